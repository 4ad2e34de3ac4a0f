package io.arenadata.adpgc.core.security;

import org.springframework.security.web.csrf.CsrfTokenRequestAttributeHandler;
import org.springframework.security.web.csrf.CsrfTokenRequestHandler;

/**
 * Wraps a single handler instance. build() returns that same instance every time, so calling a
 * setter after build() changes handlers already handed out.
 */
public class CsrfTokenRequestHandlerBuilder {
    private final CsrfTokenRequestAttributeHandler handler = new CsrfTokenRequestAttributeHandler();

    /**
     * Use this if you want to resolve the {@link org.springframework.security.web.csrf.CsrfToken} from the current
     * request every time {@link org.springframework.security.web.csrf.CsrfToken#getToken()} is called
     * <p>
     * Invokes {@link #withCsrfRequestAttributeName(String)} with <code>csrfRequestAttributeName = null</code>.
     * </p>
     * @return {@link CsrfTokenRequestAttributeHandler} instance
     */
    public static CsrfTokenRequestHandler withLoadTokenOnEveryRequest() {
        // A null attribute name applies the per-call token resolution described above.
        return new CsrfTokenRequestHandlerBuilder()
            .withCsrfRequestAttributeName(null)
            .build();
    }

    /**
     * Set the {@link jakarta.servlet.http.HttpServletRequest} attribute name that the {@code CsrfToken} should be
     * saved under.
     * @param csrfRequestAttributeName the attribute name to save the {@code CsrfToken}.
     *                                 If {@code null} will force the {@code CsrfToken} to be resolved on every call to
     *                                 {@link org.springframework.security.web.csrf.CsrfToken#getToken()}
     * @return this builder
     */
    public CsrfTokenRequestHandlerBuilder withCsrfRequestAttributeName(String csrfRequestAttributeName) {
        handler.setCsrfRequestAttributeName(csrfRequestAttributeName);
        return this;
    }

    /**
     * @return {@link CsrfTokenRequestAttributeHandler} instance
     */
    public CsrfTokenRequestHandler build() {
        return handler;
    }
}
