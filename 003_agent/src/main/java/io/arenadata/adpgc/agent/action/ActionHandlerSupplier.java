/*
 * Maps an action kind to the injected handler that performs it. Seven kinds have a dedicated
 * handler. Every other kind returns null, so callers must check the result before dispatching. The
 * fields are final, so each call hands back the same injected instance.
 */
package io.arenadata.adpgc.agent.action;

import io.arenadata.adpgc.common.ActionKind;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class ActionHandlerSupplier {
    private final SwitchoverActionHandler switchoverActionHandler;
    private final FailoverActionHandler failoverActionHandler;
    private final ReinitActionHandler reinitActionHandler;
    private final AwaitClusterHealthActionHandler awaitClusterHealthActionHandler;
    private final ResumePatroniActionHandler resumePatroniActionHandler;
    private final ResumeClusterActionHandler resumeClusterActionHandler;
    private final PauseClusterActionHandler pauseClusterActionHandler;

    public ActionHandler chooseActionHandler(ActionKind actionKind) {
        // A null actionKind makes the enum switch throw NullPointerException rather than return
        // null.
        switch (actionKind) {
            case START_SWITCHOVER:
                return switchoverActionHandler;
            case START_FAILOVER:
                return failoverActionHandler;
            case REINIT:
                return reinitActionHandler;
            case AWAIT_CLUSTER_HEALTH:
                return awaitClusterHealthActionHandler;
            case RESUME_PATRONI:
                return resumePatroniActionHandler;
            case RESUME_CLUSTER:
                return resumeClusterActionHandler;
            case PAUSE_CLUSTER:
                return pauseClusterActionHandler;
            // These kinds have no handler in this agent. Any enum constant not named above also
            // reaches default, so it returns null too.
            case APPLY_BACKUP_CONFIG:
            case BACKUP:
            case CREATE_RESTORE_POINT:
            case VERIFY:
            case CLEANUP:
            case DELETE_BACKUP:
            case RESTORE:
            case BACKUP_JOB:
            case SWITCHOVER:
            case AWAIT_CLUSTER_READY:
            case FAILOVER:
            case RESUME:
            case CLEANUP_JOB:
            default:
                return null;
        }
    }
}
