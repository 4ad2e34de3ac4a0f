/*
 * Turns exceptions thrown while serving a request into problem-detail responses. A missing
 * resource gives 404, an illegal argument 400 and an illegal state 409. A client error from an
 * outgoing REST call keeps that call's own status. The exception's message becomes the detail
 * unchanged, so any text a service puts in these exceptions reaches the client.
 */
package io.arenadata.adpgc.core.rest;

import io.arenadata.adpgc.core.exception.ResourceNotFoundException;

import lombok.extern.slf4j.Slf4j;

import org.springframework.http.HttpStatus;
import org.springframework.http.HttpStatusCode;
import org.springframework.http.ProblemDetail;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.client.HttpClientErrorException;

/**
 * Answers the services' exceptions with their status and message (as the problem's detail).
 */
@Slf4j
@RestControllerAdvice
public class RestExceptionHandler {

    @ExceptionHandler(ResourceNotFoundException.class)
    public ProblemDetail handleNotFound(ResourceNotFoundException e) {
        return problem(HttpStatus.NOT_FOUND, e);
    }

    @ExceptionHandler(IllegalArgumentException.class)
    public ProblemDetail handleIllegalArgument(IllegalArgumentException e) {
        return problem(HttpStatus.BAD_REQUEST, e);
    }

    @ExceptionHandler(IllegalStateException.class)
    public ProblemDetail handleIllegalState(IllegalStateException e) {
        return problem(HttpStatus.CONFLICT, e);
    }

    /**
     * An error answer of the backup manager keeps its status.
     */
    @ExceptionHandler(HttpClientErrorException.class)
    public ProblemDetail handleUpstreamError(HttpClientErrorException e) {
        // HttpClientErrorException covers only 4xx answers; a 5xx from the backup manager is not
        // caught by this handler.
        return problem(e.getStatusCode(), e);
    }

    private ProblemDetail problem(HttpStatusCode status, RuntimeException e) {
        // Logged at debug only, so these failures do not show at the default log level.
        log.debug("Request failed: {}", e.getMessage());
        return ProblemDetail.forStatusAndDetail(status, e.getMessage());
    }
}
