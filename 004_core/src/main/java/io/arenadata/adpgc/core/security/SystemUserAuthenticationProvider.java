/*
 * Authenticates logins for the single configured system account through SystemUserDetailsService,
 * checking the password with the injected PasswordEncoder; the constructor does all of the
 * configuration.
 */
package io.arenadata.adpgc.core.security;

import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Component;

@Component
public class SystemUserAuthenticationProvider extends DaoAuthenticationProvider {

    public SystemUserAuthenticationProvider(
        PasswordEncoder passwordEncoder,
        SystemUserDetailsService systemUserDetailsService
    ) {
        super(passwordEncoder);
        setUserDetailsService(systemUserDetailsService);
    }
}
