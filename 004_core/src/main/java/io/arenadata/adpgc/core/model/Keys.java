/*
 * Declares the primary, unique and foreign keys of the adpgc tables as jOOQ constraint objects,
 * built from each table's field singletons. Queries and record navigation can refer to these
 * constants. The unique keys come first because each foreign key references the primary key
 * constant of its target table, and static fields initialize in textual order.
 */
package io.arenadata.adpgc.core.model;

import io.arenadata.adpgc.core.model.tables.Action;
import io.arenadata.adpgc.core.model.tables.Cluster;
import io.arenadata.adpgc.core.model.tables.ClusterLock;
import io.arenadata.adpgc.core.model.tables.SystemSettings;
import io.arenadata.adpgc.core.model.tables.User;
import io.arenadata.adpgc.core.model.tables.records.ActionRecord;
import io.arenadata.adpgc.core.model.tables.records.ClusterLockRecord;
import io.arenadata.adpgc.core.model.tables.records.ClusterRecord;
import io.arenadata.adpgc.core.model.tables.records.SystemSettingsRecord;
import io.arenadata.adpgc.core.model.tables.records.UserRecord;

import org.jooq.ForeignKey;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;

/**
 * A class modelling foreign key relationships and constraints of tables in
 * adpgc.
 */
public class Keys {

	// -------------------------------------------------------------------------
	// UNIQUE and PRIMARY KEY definitions
	// -------------------------------------------------------------------------

	public static final UniqueKey<ActionRecord> ACTION_PKEY = Internal.createUniqueKey(Action.ACTION, DSL.name("action_pkey"), new TableField[] { Action.ACTION.ID }, true);
	/**
	 * A cluster is identified by its id alone; the lock and action foreign keys below point at
	 * this key.
	 */
	public static final UniqueKey<ClusterRecord> CLUSTER_PKEY = Internal.createUniqueKey(Cluster.CLUSTER, DSL.name("cluster_pkey"), new TableField[] { Cluster.CLUSTER.ID }, true);
	/**
	 * The composite key allows one lock row per cluster and lock type pair. A cluster can hold
	 * locks of different types at once, but never two of the same type.
	 */
	public static final UniqueKey<ClusterLockRecord> CLUSTER_LOCK_PKEY = Internal.createUniqueKey(ClusterLock.CLUSTER_LOCK, DSL.name("cluster_lock_pkey"), new TableField[] { ClusterLock.CLUSTER_LOCK.CLUSTER_ID, ClusterLock.CLUSTER_LOCK.LOCK_TYPE }, true);
	/**
	 * Settings rows are keyed by version, so each version value can appear at most once.
	 */
	public static final UniqueKey<SystemSettingsRecord> SYSTEM_SETTINGS_PKEY = Internal.createUniqueKey(SystemSettings.SYSTEM_SETTINGS, DSL.name("system_settings_pkey"), new TableField[] { SystemSettings.SYSTEM_SETTINGS.VERSION }, true);
	/**
	 * The user id is the primary key.
	 */
	public static final UniqueKey<UserRecord> USER_PKEY = Internal.createUniqueKey(User.USER, DSL.name("user_pkey"), new TableField[] { User.USER.ID }, true);
	/**
	 * A second unique key on the user table, on username, so no two users can share a name even
	 * though they have different ids.
	 */
	public static final UniqueKey<UserRecord> USER_USERNAME_KEY = Internal.createUniqueKey(User.USER, DSL.name("user_username_key"), new TableField[] { User.USER.USERNAME }, true);

	// -------------------------------------------------------------------------
	// FOREIGN KEY definitions
	// -------------------------------------------------------------------------

	public static final ForeignKey<ActionRecord, ClusterRecord> ACTION__ACTION_CLUSTER_ID_FKEY = Internal.createForeignKey(Action.ACTION, DSL.name("action_cluster_id_fkey"), new TableField[] { Action.ACTION.CLUSTER_ID }, Keys.CLUSTER_PKEY, new TableField[] { Cluster.CLUSTER.ID }, true);
	/**
	 * A self-reference: an action's parent id must be the id of another existing action, so
	 * actions can form a parent and child tree.
	 */
	public static final ForeignKey<ActionRecord, ActionRecord> ACTION__ACTION_PARENT_ID_FKEY = Internal.createForeignKey(Action.ACTION, DSL.name("action_parent_id_fkey"), new TableField[] { Action.ACTION.PARENT_ID }, Keys.ACTION_PKEY, new TableField[] { Action.ACTION.ID }, true);
	/**
	 * Each lock row may refer to an action through its action id, and that id must exist in the
	 * action table.
	 */
	public static final ForeignKey<ClusterLockRecord, ActionRecord> CLUSTER_LOCK__CLUSTER_LOCK_ACTION_ID_FKEY = Internal.createForeignKey(ClusterLock.CLUSTER_LOCK, DSL.name("cluster_lock_action_id_fkey"), new TableField[] { ClusterLock.CLUSTER_LOCK.ACTION_ID }, Keys.ACTION_PKEY, new TableField[] { Action.ACTION.ID }, true);
	/**
	 * The lock's cluster id must name an existing cluster. The same column is also the first part
	 * of the lock's primary key.
	 */
	public static final ForeignKey<ClusterLockRecord, ClusterRecord> CLUSTER_LOCK__CLUSTER_LOCK_CLUSTER_ID_FKEY = Internal.createForeignKey(ClusterLock.CLUSTER_LOCK, DSL.name("cluster_lock_cluster_id_fkey"), new TableField[] { ClusterLock.CLUSTER_LOCK.CLUSTER_ID }, Keys.CLUSTER_PKEY, new TableField[] { Cluster.CLUSTER.ID }, true);
}
