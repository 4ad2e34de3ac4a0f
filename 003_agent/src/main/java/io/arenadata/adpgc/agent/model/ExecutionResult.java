package io.arenadata.adpgc.agent.model;

/**
 * What a successful bash command printed (stdout and stderr together), trimmed.
 */
public record ExecutionResult(String output) {
}
