/*
 * Authenticates username and password logins against the accounts loaded by
 * DatabaseUserDetailsService, checking passwords with the injected PasswordEncoder; the
 * constructor does all of the configuration.
 */
package io.arenadata.adpgc.core.security;

import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Component;

@Component
public class DatabaseAuthenticationProvider extends DaoAuthenticationProvider {

    public DatabaseAuthenticationProvider(
        PasswordEncoder passwordEncoder,
        DatabaseUserDetailsService databaseUserDetailsService
    ) {
        super(passwordEncoder);
        setUserDetailsService(databaseUserDetailsService);
    }
}
