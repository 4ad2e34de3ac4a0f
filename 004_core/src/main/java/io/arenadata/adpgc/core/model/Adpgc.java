/*
 * Describes the adpgc schema to jOOQ as one shared instance. It exposes its five tables as fields,
 * reports the default catalog as its owner, and lists the same tables for schema-wide use.
 */
package io.arenadata.adpgc.core.model;

import io.arenadata.adpgc.core.model.tables.Action;
import io.arenadata.adpgc.core.model.tables.Cluster;
import io.arenadata.adpgc.core.model.tables.ClusterLock;
import io.arenadata.adpgc.core.model.tables.SystemSettings;
import io.arenadata.adpgc.core.model.tables.User;

import java.util.Arrays;
import java.util.List;

import org.jooq.Catalog;
import org.jooq.Table;
import org.jooq.impl.SchemaImpl;

/**
 * The schema <code>adpgc</code>.
 */
public class Adpgc extends SchemaImpl {

	private static final long serialVersionUID = 1L;

	/**
	 * The reference instance of <code>adpgc</code>
	 */
	public static final Adpgc ADPGC = new Adpgc();

	/**
	 * The table <code>adpgc.action</code>.
	 */
	public final Action ACTION = Action.ACTION;

	/**
	 * The table <code>adpgc.cluster</code>.
	 */
	public final Cluster CLUSTER = Cluster.CLUSTER;

	/**
	 * The table <code>adpgc.cluster_lock</code>.
	 */
	public final ClusterLock CLUSTER_LOCK = ClusterLock.CLUSTER_LOCK;

	/**
	 * The table <code>adpgc.system_settings</code>.
	 */
	public final SystemSettings SYSTEM_SETTINGS = SystemSettings.SYSTEM_SETTINGS;

	/**
	 * The table <code>adpgc.user</code>.
	 */
	public final User USER = User.USER;

	/**
	 * No further instances allowed
	 */
	private Adpgc() {
		// The catalog passed here is null, so getCatalog is overridden below to supply the default
		// catalog.
		super("adpgc", null);
	}


	@Override
	public Catalog getCatalog() {
		return DefaultCatalog.DEFAULT_CATALOG;
	}

	@Override
	public final List<Table<?>> getTables() {
		// Arrays.asList builds a new fixed-size list on each call. A table added to the schema
		// must be added both here and as a field above.
		return Arrays.asList(
			Action.ACTION,
			Cluster.CLUSTER,
			ClusterLock.CLUSTER_LOCK,
			SystemSettings.SYSTEM_SETTINGS,
			User.USER);
	}
}
