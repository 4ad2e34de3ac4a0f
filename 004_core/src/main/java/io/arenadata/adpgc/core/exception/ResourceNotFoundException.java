/*
 * Unchecked exception that carries only a message, built without a stack trace or suppression.
 */
package io.arenadata.adpgc.core.exception;

public class ResourceNotFoundException extends RuntimeException {

    public ResourceNotFoundException(String message) {
        super(message, null, false, false);
    }

}
