/*
 * Declares the hooks the core calls to keep a cluster in step with ADBM: registering it, adding
 * ADBM data to cluster and action details, and deleting it. Every method has an empty default, so
 * an implementation overrides only the hooks it needs.
 */
package io.arenadata.adpgc.core.adbm;

import io.arenadata.adpgc.common.ActionKind;
import io.arenadata.adpgc.core.api.model.ClusterActionDetails;
import io.arenadata.adpgc.core.api.model.ClusterDetails;
import io.arenadata.adpgc.core.model.tables.records.ClusterRecord;

import java.util.List;
import java.util.Map;

public interface AdbmSupport {
    default void syncCluster(ClusterRecord cluster) {
    }

    default void enrichClusterDetails(ClusterRecord cluster,
                                      ClusterDetails result,
                                      boolean isCompatible,
                                      Map<ActionKind.Type, List<ActionKind>> availableActionsByActionType) {
    }

    default void enrichActionDetails(ClusterActionDetails action) {
    }

    default void deleteCluster(ClusterRecord cluster) {
    }
}
