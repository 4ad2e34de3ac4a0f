/*
 * Lifecycle states of a cluster action, from INITIATED through RUNNING to a final state, plus
 * STATUS_UNKNOWN.
 */
package io.arenadata.adpgc.common;

/**
 * Status of an action as the agent reports it and the core's workflow reads it.
 */
public enum ActionStatus {
    INITIATED, RUNNING, DONE, FAILED, STATUS_UNKNOWN;

    /**
     * DONE and FAILED end an action: the core stops asking the agent about it.
     */
    public boolean isFinal() {
        return this == DONE || this == FAILED;
    }
}
