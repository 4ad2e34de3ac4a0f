/*
 * Picks the ActionHandler bean that retries a given kind of action. The four handlers arrive by
 * constructor injection, and the switch maps each kind to one of them.
 */
package io.arenadata.adpgc.core.workflow;

import io.arenadata.adpgc.common.ActionKind;
import io.arenadata.adpgc.core.adbm.ADBMActionHandler;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class ActionHandlerSupplier {
    private final SwitchoverActionHandler switchoverActionHandler;
    private final FailoverActionHandler failoverActionHandler;
    private final ReinitActionHandler reinitActionHandler;
    private final ADBMActionHandler adbmActionHandler;

    public ActionHandler getActionHandler(ActionKind actionKind) {
        // A kind without a handler throws IllegalArgumentException. A null kind throws
        // NullPointerException.
        return switch (actionKind) {
            case SWITCHOVER -> switchoverActionHandler;
            case FAILOVER -> failoverActionHandler;
            case REINIT -> reinitActionHandler;
            // The backup, restore, backup job and backup configuration kinds all go to the same
            // handler.
            case BACKUP, RESTORE, BACKUP_JOB, APPLY_BACKUP_CONFIG -> adbmActionHandler;
            default -> throw new IllegalArgumentException("No handler for action kind [%s]".formatted(actionKind));
        };
    }
}
