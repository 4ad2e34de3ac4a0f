/*
 * Refreshes a local action that stands for a backup manager action. It finds the child record
 * among the cluster's recent backup manager actions and asks the backup manager for the action
 * with the child's id. It then maps that status and applies it to both records. The child is saved
 * here, while the updated parent is only returned.
 */
package io.arenadata.adpgc.core.adbm;

import io.arenadata.adpgc.core.model.enums.ActionStatus;
import io.arenadata.adpgc.core.model.tables.records.ActionRecord;
import io.arenadata.adpgc.core.service.ActionService;
import io.arenadata.adpgc.core.workflow.ActionHandler;
import io.arenadata.adpgc.core.workflow.CommonActionHandler;

import java.util.Optional;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

/**
 * Follows a backup manager action: the parent action takes the status of the backup manager's
 * action that its child stands for, and so does the child.
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class ADBMActionHandler implements ActionHandler {
    private final ActionService actionService;
    private final AdbmService adbmService;
    private final CommonActionHandler common;
    private final AdbmMapper mapper = AdbmMapper.INSTANCE;

    @Override
    @SneakyThrows
    public ActionRecord retry(ActionRecord record) {
        // Searches only actions since the parent's start time, and the child is the one whose
        // parent id is this record's id.
        Optional<ActionRecord> child = actionService.getRecentAdbmActions(record.getClusterId(), record.getStartTime()).stream()
                .filter(action -> record.getId().equals(action.getParentId()))
                .findFirst();
        if (child.isEmpty()) {
            // A missing child fails the parent at once, without asking the backup manager.
            return common.toFailedAction(record, "ADBM action of action [%s] was not found".formatted(record.getId()));
        }

        // While the backup manager does not answer, the action stays as it is until the next run.
        Optional<ActionStatus> status = adbmService.getAction(child.get().getId(), record.getUsername())
                .map(adbmAction -> mapper.map(adbmAction.getStatus()));
        if (status.isEmpty()) {
            log.warn("ADBM action [{}] is not available", child.get().getId());
            return record;
        }

        // The child is updated before the parent is returned, so both records carry the same
        // mapped status.
        actionService.updateAction(common.updateActionStatus(child.get(), status.get()));
        return common.updateActionStatus(record, status.get());
    }
}
