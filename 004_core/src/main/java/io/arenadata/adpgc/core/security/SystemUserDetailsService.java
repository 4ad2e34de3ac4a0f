/*
 * Resolves exactly one account, the configured system user (username default "adcm"), and rejects
 * every other name with UsernameNotFoundException. The account comes back with the configured
 * password and the single OWNER authority. isSystemUser is public, so callers can test a name
 * without handling the exception.
 */
package io.arenadata.adpgc.core.security;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Component;

@Component
public class SystemUserDetailsService implements UserDetailsService {

    private static final String ROLE = "OWNER";

    private final String systemUsername;
    private final String systemUserPassword;

    public SystemUserDetailsService(
        @Value("${adpgc.system-user.username:adcm}") String systemUsername,
        @Value("${adpgc.system-user.password:}") String systemUserPassword
    ) {
        this.systemUsername = systemUsername;
        this.systemUserPassword = systemUserPassword;
    }

    @Override
    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
        if (isSystemUser(username)) {
            // The configured password is the stored credential the PasswordEncoder checks against,
            // so it must be in the encoder's format.
            return new User(systemUsername, systemUserPassword, List.of(new SimpleGrantedAuthority(ROLE)));
        }
        throw new UsernameNotFoundException(username);
    }

    public boolean isSystemUser(String username) {
        // Calling equals on the configured name makes the match exact and case-sensitive, and a
        // null username simply gives false.
        return systemUsername.equals(username);
    }
}
