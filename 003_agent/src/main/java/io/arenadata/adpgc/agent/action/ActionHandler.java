/*
 * Contract between ActionService and the per-kind handlers: start sends the request, and getStatus
 * polls the cluster. The two static helpers serve the handlers that drive patronictl through a
 * shell.
 */
package io.arenadata.adpgc.agent.action;

import io.arenadata.adpgc.agent.model.ExecutionResult;
import io.arenadata.adpgc.agent.service.actions.ActionData;
import io.arenadata.adpgc.common.ActionStatus;

/**
 * Runs one kind of action on the cluster. ActionService calls start once per action, on the first
 * request with its id, and getStatus on the later requests.
 */
public interface ActionHandler {
    /**
     * Asks the cluster for the action and returns when the request was taken; throws when it was
     * refused.
     */
    void start(ActionData<?, ?> actionData);

    /**
     * Reads the cluster: DONE once it shows the action's new state, RUNNING until then.
     */
    ActionStatus getStatus(ActionData<?, ?> actionData);

    /**
     * patronictl prints Success (switchover, failover, reinit) only when Patroni took the request,
     * and exits with 0 also when Patroni refused it.
     */
    static void checkAccepted(ExecutionResult result) {
        // The exception message is patronictl's whole output, which ActionService stores as the
        // FAILED action's message.
        if (!result.output().contains("Success")) {
            throw new IllegalStateException(result.output());
        }
    }

    /**
     * Wraps a value from a request in single quotes, so the shell takes it as one literal
     * argument: a'b becomes 'a'\''b'.
     */
    static String quoteForShell(String value) {
        // The failover, switchover and reinit handlers pass every request or node name through
        // this before formatting their command.
        return "'" + value.replace("'", "'\\''") + "'";
    }
}
