/*
 * Unchecked exception with no message, cause or stack trace, so it is cheap to throw.
 */
package io.arenadata.adpgc.core.exception;

public class UnauthorizedException extends RuntimeException {

    public UnauthorizedException() {
        super(null, null, false, false);
    }

}
