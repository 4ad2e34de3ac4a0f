/*
 * Serves cluster tuning requests: one endpoint returns a cluster's tuning parameters from
 * TuningService, the other computes a recommended config text from a posted request. For the post,
 * the injected request's Accept header is reduced to the two types this controller can produce. If
 * JSON is not among them, MustAcceptJsonException is thrown and handled as a 406. If plain text is
 * also acceptable, the config travels in UnwrapTextException, so its handler can send a raw String
 * body even though the method is declared to return Text. Otherwise the config is wrapped in a
 * Text model and returned as JSON with 200.
 */
package io.arenadata.adpgc.core.rest;

import io.arenadata.adpgc.core.api.TuningApi;
import io.arenadata.adpgc.core.api.model.PostTuningRequest;
import io.arenadata.adpgc.core.api.model.Text;
import io.arenadata.adpgc.core.api.model.TuningParams;
import io.arenadata.adpgc.core.service.TuningService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.validation.Valid;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import lombok.RequiredArgsConstructor;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;

@Controller
@RequiredArgsConstructor
public class TuningController implements TuningApi {

    private final TuningService tuningService;
    private final HttpServletRequest request;


    @Override
    public ResponseEntity<TuningParams> getTuningParams(UUID clusterId) {
        TuningParams tuningParams = tuningService.getTuningParameters(clusterId);
        return new ResponseEntity<>(tuningParams, HttpStatus.OK);
    }

    @Override
    public ResponseEntity<Text> postTuning(@Valid PostTuningRequest postTuningRequest) {
        // The config is computed before the Accept check, so a request later rejected with 406
        // still does the full work.
        String resultConfig = tuningService.getRecommendedConfig(postTuningRequest);

        // Holds at most APPLICATION_JSON and TEXT_PLAIN, the exact constants that the contains
        // checks below look for.
        Set<MediaType> types = getRequestAcceptableMediaTypes();

        if (!types.contains(MediaType.APPLICATION_JSON)) {
            throw new MustAcceptJsonException();
        }

        // Plain text is returned unwrapped through the exception handler below
        if (types.contains(MediaType.TEXT_PLAIN)) {
            throw new UnwrapTextException(resultConfig);
        }

        return new ResponseEntity<>(new Text(resultConfig), HttpStatus.OK);
    }

    private Set<MediaType> getRequestAcceptableMediaTypes() {
        var acceptHeader = request.getHeader(HttpHeaders.ACCEPT);
        if (acceptHeader == null) {
            // A request without an Accept header counts as accepting both types, so it passes the
            // JSON check and gets plain text.
            return Set.of(MediaType.APPLICATION_JSON, MediaType.TEXT_PLAIN);
        }

        List<MediaType> mediaTypes = MediaType.parseMediaTypes(acceptHeader);
        Set<MediaType> result = new HashSet<>();
        if (mediaTypes.stream().anyMatch(mediaType -> mediaType.isCompatibleWith(MediaType.APPLICATION_JSON))) {
            result.add(MediaType.APPLICATION_JSON);
        }
        if (mediaTypes.stream().anyMatch(mediaType -> mediaType.isCompatibleWith(MediaType.TEXT_PLAIN))) {
            result.add(MediaType.TEXT_PLAIN);
        }

        return result;
    }

    /**
     * Turns the rejection into a 406 with a plain-text message body.
     */
    @ExceptionHandler(MustAcceptJsonException.class)
    public ResponseEntity<String> handleMustAcceptJsonException(MustAcceptJsonException e) {
        return ResponseEntity.status(HttpStatus.NOT_ACCEPTABLE)
            .contentType(MediaType.TEXT_PLAIN)
            .body(e.getMessage());
    }

    /**
     * Completes the plain-text path: the exception's message is the config itself, sent with
     * status 200.
     */
    @ExceptionHandler(UnwrapTextException.class)
    public ResponseEntity<String> handleUnwrapTextException(UnwrapTextException e) {
        return ResponseEntity.status(HttpStatus.OK)
            .contentType(MediaType.TEXT_PLAIN)
            .body(e.getMessage());
    }

    /**
     * Both exceptions are built with suppression and stack-trace capture turned off, so throwing
     * them as control flow records no stack trace. The fixed message becomes the 406 body.
     */
    public static final class MustAcceptJsonException extends RuntimeException {
        public MustAcceptJsonException() {
            super("You must accept the 'application/json' content type to handle possible errors",
                null, false, false);
        }
    }

    public static final class UnwrapTextException extends RuntimeException {
        public UnwrapTextException(final String text) {
            super(text, null, false, false);
        }
    }
}
