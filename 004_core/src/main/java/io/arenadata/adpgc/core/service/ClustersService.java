/*
 * Manages cluster rows in the CLUSTER table through jOOQ: lookup, listing, create-or-replace,
 * version updates and deletion, plus a details view. A cluster counts as compatible only when its
 * services-to-upgrade array is null or empty. Incompatible clusters get no available actions and
 * fail validateClusterExistsAndCompatible. Available actions are all ActionKind values minus those
 * mapped to the lock type currently held on the cluster. Creation and deletion also pass the
 * cluster to AdbmSupport, and deletion asks an agent to clean up archive settings.
 */
package io.arenadata.adpgc.core.service;

import com.google.protobuf.Empty;

import io.arenadata.adpgc.common.ActionKind;
import io.arenadata.adpgc.core.adbm.AdbmSupport;
import io.arenadata.adpgc.core.api.model.Cluster;
import io.arenadata.adpgc.core.api.model.ClusterDetails;
import io.arenadata.adpgc.core.api.model.PostClusterRequest;
import io.arenadata.adpgc.core.api.model.PutClusterRequest;
import io.arenadata.adpgc.core.exception.ResourceNotFoundException;
import io.arenadata.adpgc.core.mappers.ActionMapper;
import io.arenadata.adpgc.core.mappers.ClusterMapper;
import io.arenadata.adpgc.core.mappers.RecordMapper;
import io.arenadata.adpgc.core.model.enums.ClusterComponent;
import io.arenadata.adpgc.core.model.enums.ClusterLockType;
import io.arenadata.adpgc.core.model.tables.Action;
import io.arenadata.adpgc.core.model.tables.ClusterLock;
import io.arenadata.adpgc.core.model.tables.records.ClusterLockRecord;
import io.arenadata.adpgc.core.model.tables.records.ClusterRecord;

import java.time.Clock;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.jooq.DSLContext;
import org.jooq.Record1;
import org.jooq.Result;
import org.springframework.stereotype.Service;

import static io.arenadata.adpgc.core.model.tables.Cluster.CLUSTER;
import static java.util.Collections.emptyList;
import static java.util.stream.Collectors.groupingBy;

@Slf4j
@Service
@RequiredArgsConstructor
public class ClustersService {

    private final ClusterMapper clusterMapper = ClusterMapper.INSTANCE;
    private final RecordMapper recordMapper = RecordMapper.INSTANCE;
    private final ActionMapper actionMapper = ActionMapper.INSTANCE;
    private final DSLContext dsl;
    private final AdbmSupport adbmSupport;
    private final Clock clock;
    private final AgentsService agentsService;

    public List<Cluster> getClusters() {
        return getClusterRecords().stream()
                .map(clusterMapper::toCluster)
                .toList();
    }

    public ClusterRecord getClusterRecord(UUID clusterId) {
        // fetchOne yields null when no row matches; that case is turned into
        // ResourceNotFoundException, so callers never receive null.
        ClusterRecord clusterRecord = dsl.selectFrom(CLUSTER)
                .where(CLUSTER.ID.eq(clusterId))
                .fetchOne();

        if (clusterRecord == null) {
            throw new ResourceNotFoundException("Cluster [%s] was not found".formatted(clusterId));
        }
        return clusterRecord;
    }

    public Cluster getCluster(UUID clusterId) {
        return clusterMapper.toCluster(getClusterRecord(clusterId));
    }

    public ClusterDetails getClusterDetails(UUID clusterId) {
        ClusterRecord cluster = getClusterRecord(clusterId);
        boolean isCompatible = isClusterVersionCompatible(cluster);
        // groupingBy creates keys only for types that have actions, so a type with none is absent
        // from the map rather than mapped to an empty list.
        Map<ActionKind.Type, List<ActionKind>> availableActionsByActionType = getAvailableActions(clusterId, isCompatible)
                .stream()
                .collect(groupingBy(ActionKind::getActionType));

        ClusterDetails result = clusterMapper.toClusterDetails(cluster, availableActionsByActionType);
        // Enrichment runs after mapping and works on the already built result, given the same
        // compatibility flag and action map.
        adbmSupport.enrichClusterDetails(cluster, result, isCompatible, availableActionsByActionType);
        return result;
    }

    private List<ActionKind> getAvailableActions(UUID clusterId, boolean isCompatible) {
        if (!isCompatible) {
            return emptyList();
        }
        // fetchOptional expects at most one lock row per cluster; jOOQ raises an error if several
        // match.
        Optional<ClusterLockRecord> clusterLock = dsl.selectFrom(ClusterLock.CLUSTER_LOCK)
                .where(ClusterLock.CLUSTER_LOCK.CLUSTER_ID.eq(clusterId))
                .fetchOptional();

        List<ActionKind> allActions = Arrays.stream(ActionKind.values()).toList();
        // With no lock, every action is available. With a lock, only actions whose mapped lock
        // type equals the held one are dropped: if X maps to the held type, X is removed and all
        // others stay.
        return clusterLock
                .map(record -> {
                    ClusterLockType lockType = record.getLockType();
                    return allActions.stream()
                            .filter(actionKind -> actionMapper.toLockType(actionKind) != lockType)
                            .toList();
                })
                .orElse(allActions);
    }

    public Cluster createCluster(PostClusterRequest request, String username) {
        ClusterRecord record = recordMapper.map(request);
        // The injected clock's instant is converted to local wall time in the clock's own zone, so
        // the registration time can be controlled through the clock.
        LocalDateTime now = clock.instant().atZone(clock.getZone()).toLocalDateTime();
        record.setRegisteredAt(now);
        record.setRegisteredBy(username);

        // This is an upsert: on a key conflict every column is overwritten with the new values, so
        // registering an existing cluster again replaces its row, including registeredAt and
        // registeredBy. returning() yields the stored row.
        ClusterRecord result = dsl.insertInto(CLUSTER)
                .set(record)
                .onDuplicateKeyUpdate()
                .setAllToExcluded()
                .returning()
                .fetchOne();

        // The sync receives the record mapped from the request, not the row returned by the
        // database.
        adbmSupport.syncCluster(record);
        return clusterMapper.toCluster(result);
    }

    public void updateCluster(UUID clusterId, PutClusterRequest request) {
        int result = dsl.update(CLUSTER)
                .set(CLUSTER.PG_MINOR_VERSION, request.getPgMinorVersion())
                .set(CLUSTER.BUNDLE_VERSION, request.getBundleVersion())
                .where(CLUSTER.ID.eq(clusterId))
                .execute();
        // Only the two version columns change. An update count of zero means no row has this id.
        if (result == 0) {
            throw new ResourceNotFoundException("Cluster [%s] was not found".formatted(clusterId));
        }
    }

    public void deleteCluster(UUID clusterId) {
        // The lookup happens before the transaction, so a missing cluster fails with
        // ResourceNotFoundException before the lock check.
        ClusterRecord cluster = getClusterRecord(clusterId);

        // The lock check, the external cleanups and both deletes share one transaction; a locked
        // cluster is refused before any external cleanup takes effect.
        dsl.transaction(configuration -> {
            Result<ClusterLockRecord> lockRecords = dsl.selectFrom(ClusterLock.CLUSTER_LOCK)
                    .where(ClusterLock.CLUSTER_LOCK.CLUSTER_ID.eq(clusterId))
                    .fetch();
            if (!lockRecords.isEmpty()) {
                dsl.rollback().execute();
                // When several locks exist, the message names only the first lock's action.
                throw new IllegalArgumentException("Cluster [%s] was locked by action [%s]".formatted(clusterId,
                        lockRecords.get(0).getActionId()));
            }

            // Both external cleanups run before the row deletes. If either throws, the transaction
            // is rolled back with the action and cluster rows still in place.
            adbmSupport.deleteCluster(cluster);

            // If no agent is found, the archive cleanup is skipped without error.
            agentsService.getAgentWithLeaderPreferred(clusterId)
                    .ifPresent(agent -> agentsService.callAgent(agent,
                            stub -> stub.cleanupArchiveSettings(Empty.getDefaultInstance())));

            // Action rows for the cluster are removed before the cluster row itself.
            dsl.deleteFrom(Action.ACTION)
                    .where(Action.ACTION.CLUSTER_ID.eq(clusterId))
                    .execute();
            dsl.deleteFrom(CLUSTER)
                    .where(CLUSTER.ID.eq(clusterId))
                    .execute();
        });
    }

    public void validateClusterExists(UUID clusterId) {
        // selectOne checks for existence without loading the row's columns.
        Record1<Integer> record = dsl.selectOne().from(CLUSTER).where(CLUSTER.ID.eq(clusterId)).fetchOne();
        if (record == null) {
            throw new ResourceNotFoundException("Cluster [%s] was not found".formatted(clusterId));
        }
    }

    public void validateClusterExistsAndCompatible(UUID clusterId) {
        // The full record is loaded because the compatibility check reads its services-to-upgrade
        // array.
        Optional<ClusterRecord> record = dsl.selectFrom(CLUSTER).where(CLUSTER.ID.eq(clusterId)).fetchOptional();
        if (record.isEmpty()) {
            throw new ResourceNotFoundException("Cluster [%s] was not found".formatted(clusterId));
        }

        if (!isClusterVersionCompatible(record.get())) {
            throw new IllegalStateException("Cluster [%s] has incompatible component version(s)".formatted(clusterId));
        }
    }

    private boolean isClusterVersionCompatible(ClusterRecord cluster) {
        ClusterComponent[] components = cluster.getServicesToUpgrade();
        // Null or empty means compatible. An array such as [ADPG] makes the cluster incompatible
        // and logs a warning, and that warning repeats on every details request and validation.
        boolean isCompatible = components == null || components.length == 0;
        if (!isCompatible) {
            log.warn("Cluster [%s] has incompatible component version(s)".formatted(cluster.getId()));
        }
        return isCompatible;
    }

    public List<ClusterRecord> getClusterRecords() {
        return dsl.fetch(CLUSTER);
    }
}
