/*
 * Wraps the backup manager's cluster, control panel and action calls, each passing an acting
 * username. A RestClientException becomes a logged error and an empty result, so callers cannot
 * tell a failed call from an empty answer. Other runtime exceptions are not caught and reach the
 * caller. createCluster returns the adbm id that the other methods take.
 */
package io.arenadata.adpgc.core.adbm;

import io.arenadata.adpgc.adbm.model.Action;
import io.arenadata.adpgc.adbm.model.Cluster;
import io.arenadata.adpgc.adbm.model.ClusterAction;
import io.arenadata.adpgc.adbm.model.CreateClusterRequestV2;
import io.arenadata.adpgc.core.model.tables.records.ClusterRecord;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;

/**
 * Calls of the backup manager on behalf of a cluster's jobs. A failed call is logged and answered
 * as "nothing" (empty), so the caller goes on without the backup manager's data.
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class AdbmService {
    /**
     * All calls go through AdbmApiFactory's API objects, which share one client and one base path.
     */
    private final AdbmApiFactory api;

    /**
     * Registers the cluster under its UUID and returns its adbm id; a cluster registered before
     * gets its id again.
     */
    public Optional<Integer> createCluster(ClusterRecord cluster) {
        // The request carries the core's cluster id as guid, the name, and the minor version as
        // version. The cluster's registeredBy value goes as the call's first argument.
        CreateClusterRequestV2 request = new CreateClusterRequestV2()
                .guid(cluster.getId())
                .name(cluster.getName())
                .version(cluster.getPgMinorVersion());
        try {
            // A null response and a response without an id both give empty, the same as a failure.
            return Optional.ofNullable(api.getClusterApi().postClustersV2(cluster.getRegisteredBy(), request))
                    .map(Cluster::getId);
        } catch (RestClientException e) {
            log.error("Failed to register cluster [{}] in ADBM: {}", cluster.getId(), e.getMessage());
            return Optional.empty();
        }
    }

    /**
     * The cluster's state in the backup manager; empty for a cluster not registered there.
     */
    public Optional<ClusterAction> getClusterDetails(Integer adbmId, String username) {
        // A null adbm id returns empty without any remote call.
        if (adbmId == null) {
            return Optional.empty();
        }
        try {
            return Optional.ofNullable(api.getControlPanelApi().getClusterAction(adbmId, username));
        } catch (RestClientException e) {
            log.error("Failed to get ADBM cluster [{}]: {}", adbmId, e.getMessage());
            return Optional.empty();
        }
    }

    public Optional<Action> getAction(UUID actionId, String username) {
        try {
            return Optional.ofNullable(api.getActionsApi().getAction(actionId, username));
        } catch (RestClientException e) {
            log.error("Failed to get ADBM action [{}]: {}", actionId, e.getMessage());
            return Optional.empty();
        }
    }

    /**
     * The cluster's actions, newest first.
     */
    public List<Action> getActions(Integer adbmId, String username) {
        try {
            List<Action> actions = api.getActionsApi().getActions(adbmId, username);
            // A null list becomes an immutable empty one, so callers can iterate without a null
            // check but cannot add to it.
            return actions == null ? List.of() : actions;
        } catch (RestClientException e) {
            log.error("Failed to get actions of ADBM cluster [{}]: {}", adbmId, e.getMessage());
            return List.of();
        }
    }

    public void deleteCluster(Integer adbmId, String username) {
        try {
            // A failure is only logged and the method returns normally either way, so the caller
            // cannot tell whether the deletion happened.
            api.getClusterApi().deleteCluster(adbmId, username);
        } catch (RestClientException e) {
            log.error("Failed to delete ADBM cluster [{}]: {}", adbmId, e.getMessage());
        }
    }
}
