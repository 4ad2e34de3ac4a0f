package io.arenadata.adpgc.core.model;

import io.arenadata.adpgc.core.model.tables.Action;
import io.arenadata.adpgc.core.model.tables.Cluster;
import io.arenadata.adpgc.core.model.tables.ClusterLock;
import io.arenadata.adpgc.core.model.tables.SystemSettings;
import io.arenadata.adpgc.core.model.tables.User;

/**
 * Convenience access to all tables in adpgc
 */
public class Tables {

	/**
	 * The table <code>adpgc.action</code>.
	 */
	public static final Action ACTION = Action.ACTION;

	/**
	 * The table <code>adpgc.cluster</code>.
	 */
	public static final Cluster CLUSTER = Cluster.CLUSTER;

	/**
	 * The table <code>adpgc.cluster_lock</code>.
	 */
	public static final ClusterLock CLUSTER_LOCK = ClusterLock.CLUSTER_LOCK;

	/**
	 * The table <code>adpgc.system_settings</code>.
	 */
	public static final SystemSettings SYSTEM_SETTINGS = SystemSettings.SYSTEM_SETTINGS;

	/**
	 * The table <code>adpgc.user</code>.
	 */
	public static final User USER = User.USER;
}
