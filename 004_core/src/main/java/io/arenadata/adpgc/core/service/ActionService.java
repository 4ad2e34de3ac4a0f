/*
 * Keeps the ACTION table and the CLUSTER_LOCK rows consistent. Actions are created either from a
 * REST request (startAction) or by importing an action already started in ADBM
 * (insertParentAndChildActions). Both write an INITIATED record and try to insert a lock row in
 * the same transaction. updateAction deletes the lock once the status leaves INITIATED and
 * RUNNING. Separately, an in-memory lock per ADBM cluster id keeps two manipulations of one
 * cluster's actions from running at once within this process.
 */
package io.arenadata.adpgc.core.service;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.arenadata.adpgc.common.ActionKind;
import io.arenadata.adpgc.core.adbm.AdbmSupport;
import io.arenadata.adpgc.core.api.model.ClusterAction;
import io.arenadata.adpgc.core.api.model.ClusterActionDetails;
import io.arenadata.adpgc.core.exception.ResourceNotFoundException;
import io.arenadata.adpgc.core.mappers.ActionMapper;
import io.arenadata.adpgc.core.model.enums.ActionStatus;
import io.arenadata.adpgc.core.model.tables.records.ActionRecord;

import java.time.Clock;
import java.time.LocalDateTime;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;

import org.jooq.DSLContext;
import org.jooq.JSONB;
import org.springframework.stereotype.Service;

import static io.arenadata.adpgc.core.model.tables.Action.ACTION;
import static io.arenadata.adpgc.core.model.tables.ClusterLock.CLUSTER_LOCK;

/**
 * Stores the cluster actions. An action holds its cluster's lock (ActionMapper.toLockType) from
 * its start while its status is INITIATED or RUNNING, so a second action and a delete are refused.
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class ActionService {
    /**
     * Statuses that count as holding the lock; any other status frees it in updateAction and
     * leaves the action out of getActiveActions.
     */
    private static final List<ActionStatus> ACTIVE_STATUSES = List.of(ActionStatus.INITIATED, ActionStatus.RUNNING);

    private final DSLContext dsl;
    private final Clock clock;
    private final ClustersService clustersService;
    private final AdbmSupport adbmSupport;
    private final ActionMapper actionMapper = ActionMapper.INSTANCE;
    /**
     * A fresh ObjectMapper with Jackson's defaults writes the stored request JSON, separate from
     * any mapper configured elsewhere.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();
    /**
     * There is one lock per ADBM cluster id, created on first use and never removed.
     */
    private final ConcurrentHashMap<Integer, ReentrantLock> locksByAdbmId = new ConcurrentHashMap<>();

    /**
     * Writes the action as INITIATED with the request's JSON and takes the cluster's lock; ActionJob
     * then drives it. A cluster already locked refuses it with IllegalStateException.
     */
    @SneakyThrows
    public ClusterAction startAction(UUID clusterId, ActionKind actionKind, Object request, String username) {
        // Checked before the transaction, so a missing or incompatible cluster fails without
        // writing anything.
        clustersService.validateClusterExistsAndCompatible(clusterId);
        ActionRecord record = newAction(clusterId, actionKind, username);
        // Serialization runs before the transaction. A Jackson failure escapes through
        // @SneakyThrows as a checked exception, and nothing is written.
        record.setRequest(JSONB.jsonb(objectMapper.writeValueAsString(request)));
        // Insert and lock share one transaction, so throwing on a held lock rolls the inserted
        // action back too and leaves no stray INITIATED record.
        return dsl.transactionResult(configuration -> {
            // returning() fetches the stored row, including the id the database assigns, which the
            // lock row needs as ACTION_ID.
            ActionRecord result = configuration.dsl().insertInto(ACTION).set(record).returning().fetchOne();
            if (!tryLockCluster(configuration.dsl(), result, actionKind)) {
                throw new IllegalStateException("Cluster [%s] is locked by another action".formatted(clusterId));
            }
            return actionMapper.toDto(result);
        });
    }

    public List<ClusterAction> getActions(UUID clusterId) {
        clustersService.validateClusterExists(clusterId);
        // Only parents (PARENT_ID null) are listed, newest start first; children appear only
        // through getAction.
        return dsl.selectFrom(ACTION)
                .where(ACTION.CLUSTER_ID.eq(clusterId).and(ACTION.PARENT_ID.isNull()))
                .orderBy(ACTION.START_TIME.desc())
                .fetch(actionMapper::toDto);
    }

    /**
     * The action, enriched by AdbmSupport, with its child actions.
     */
    public ClusterActionDetails getAction(UUID clusterId, UUID actionId) {
        // Filtering on both ids makes an action of another cluster report as not found instead of
        // being returned.
        ClusterActionDetails action = dsl.selectFrom(ACTION)
                .where(ACTION.ID.eq(actionId).and(ACTION.CLUSTER_ID.eq(clusterId)))
                .fetchOptional(actionMapper::toActionDetails)
                .orElseThrow(() -> new ResourceNotFoundException("Action [%s] of cluster [%s] was not found".formatted(actionId, clusterId)));
        adbmSupport.enrichActionDetails(action);
        // Children are found by PARENT_ID alone and attached after enrichment, oldest start first.
        action.setChildActions(dsl.selectFrom(ACTION)
                .where(ACTION.PARENT_ID.eq(actionId))
                .orderBy(ACTION.START_TIME)
                .fetch(actionMapper::toDto));
        return action;
    }

    public List<ActionRecord> getActiveActions() {
        // Spans all clusters, oldest start first, so callers get active actions in the order they
        // were started.
        return dsl.selectFrom(ACTION)
                .where(ACTION.STATUS.in(ACTIVE_STATUSES))
                .orderBy(ACTION.START_TIME)
                .fetch();
    }

    /**
     * Stores the action; once its status is no longer active, the lock it holds is released.
     */
    public void updateAction(ActionRecord record) {
        // executeUpdate writes the record by its primary key. Doing it in the same transaction as
        // the lock release means a final status is never stored while the lock stays held.
        dsl.transaction(configuration -> {
            configuration.dsl().executeUpdate(record);
            // Only lock rows whose ACTION_ID is this record's id are deleted. For an imported
            // action the lock carries the parent's id, so a final status stored on the child alone
            // does not free it.
            if (!ACTIVE_STATUSES.contains(record.getStatus())) {
                configuration.dsl().deleteFrom(CLUSTER_LOCK)
                        .where(CLUSTER_LOCK.ACTION_ID.eq(record.getId()))
                        .execute();
            }
        });
    }

    /**
     * Runs the manipulation unless another one for the same ADBM cluster is still running, in
     * which case it is skipped.
     */
    public void tryActionsManipulation(Integer adbmId, Runnable manipulation) {
        // computeIfAbsent creates the lock atomically, so two threads asking for the same new id
        // share one lock. A null adbmId throws NullPointerException, since ConcurrentHashMap takes
        // no null keys.
        ReentrantLock lock = locksByAdbmId.computeIfAbsent(adbmId, id -> new ReentrantLock());
        // tryLock never waits: a second caller returns at once instead of queuing. Being
        // reentrant, the same thread may nest calls for one id.
        if (!lock.tryLock()) {
            log.warn("Actions of ADBM cluster [{}] are being changed already", adbmId);
            return;
        }
        // The finally releases the lock even when the manipulation throws, and the exception still
        // reaches the caller.
        try {
            manipulation.run();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Records an action started in ADBM: a parent action with the request's JSON when there is one,
     * which takes the cluster's lock when it is free, and its child, whose id is the ADBM action's id.
     */
    public void insertParentAndChildActions(UUID clusterId, ActionKind actionKind, String username, UUID adbmActionId,
                                            Object request) {
        // Parent, child and lock share one transaction, so a failed child insert leaves no parent
        // behind.
        dsl.transaction(configuration -> {
            ActionRecord record = newAction(clusterId, actionKind, username);
            // The request is optional; without it the parent's request column is left unset.
            if (request != null) {
                record.setRequest(JSONB.jsonb(objectMapper.writeValueAsString(request)));
            }
            ActionRecord parent = configuration.dsl().insertInto(ACTION)
                    .set(record)
                    .returning()
                    .fetchOne();
            ActionRecord child = newAction(clusterId, actionKind, username);
            // The child reuses the ADBM action's id. A later sync finds that id among
            // getRecentAdbmActions and so does not import the action again.
            child.setId(adbmActionId);
            child.setParentId(parent.getId());
            configuration.dsl().insertInto(ACTION).set(child).execute();
            // Unlike startAction, a refused lock is ignored: the action already runs in ADBM, so
            // it is recorded even while another action holds the lock.
            tryLockCluster(configuration.dsl(), parent, actionKind);
        });
    }

    public List<ActionRecord> getRecentAdbmActions(UUID clusterId, LocalDateTime startedFrom) {
        // Parent and child get the same type from newAction, so both show up here when the kind's
        // type is ADBM.
        return dsl.selectFrom(ACTION)
                .where(ACTION.CLUSTER_ID.eq(clusterId)
                        .and(ACTION.TYPE.eq(actionMapper.map(ActionKind.Type.ADBM)))
                        .and(ACTION.START_TIME.ge(startedFrom)))
                .fetch();
    }

    private ActionRecord newAction(UUID clusterId, ActionKind actionKind, String username) {
        ActionRecord record = new ActionRecord();
        // The stored name is the enum constant's name, for example SWITCHOVER.
        record.setName(actionKind.name());
        record.setType(actionMapper.map(actionKind.getActionType()));
        record.setStatus(ActionStatus.INITIATED);
        record.setUsername(username);
        // The start time is the clock's instant in the clock's own zone, so a fixed Clock gives a
        // predictable value.
        record.setStartTime(LocalDateTime.ofInstant(clock.instant(), clock.getZone()));
        record.setClusterId(clusterId);
        return record;
    }

    /**
     * False when the cluster already holds the lock of this kind.
     */
    private boolean tryLockCluster(DSLContext tx, ActionRecord action, ActionKind actionKind) {
        // onConflictDoNothing turns a clash with an existing row into an insert of 0 rows instead
        // of an error, so the row count of 1 or 0 is the answer.
        return tx.insertInto(CLUSTER_LOCK)
                .set(CLUSTER_LOCK.CLUSTER_ID, action.getClusterId())
                .set(CLUSTER_LOCK.LOCK_TYPE, actionMapper.toLockType(actionKind))
                .set(CLUSTER_LOCK.ACTION_ID, action.getId())
                .onConflictDoNothing()
                .execute() == 1;
    }
}
