/*
 * Builds the single security filter chain. Paths under /api/v1 require authentication and all
 * other paths are open. Both authentication providers sit behind HTTP Basic. The CSRF cookie is
 * written with HttpOnly off, so browser scripts can read it and copy it into the header.
 */
package io.arenadata.adpgc.core.security;

import static org.springframework.security.config.Customizer.withDefaults;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.csrf.CookieCsrfTokenRepository;

/**
 * Every /api/v1 call needs a user signed in with HTTP Basic: a user of the USER table or the
 * system user. Changing calls also need the CSRF token: the XSRF-TOKEN cookie, which every
 * response sets when it is missing, sent back in the X-XSRF-TOKEN header.
 */
@Configuration
@EnableWebSecurity
public class SecurityConfiguration {

    @Bean
    public SecurityFilterChain securityFilterChain(
        HttpSecurity http,
        DatabaseAuthenticationProvider databaseAuthenticationProvider,
        SystemUserAuthenticationProvider systemUserAuthenticationProvider
    ) throws Exception {
        // Providers are tried in registration order, the database one before the system-user one,
        // until one of them authenticates the request.
        return http
            .authorizeHttpRequests(requests -> requests
                .requestMatchers("/api/v1/**").authenticated()
                .anyRequest().permitAll())
            .authenticationProvider(databaseAuthenticationProvider)
            .authenticationProvider(systemUserAuthenticationProvider)
            .httpBasic(withDefaults())
            .csrf(csrf -> csrf
                .csrfTokenRepository(CookieCsrfTokenRepository.withHttpOnlyFalse())
                .csrfTokenRequestHandler(CsrfTokenRequestHandlerBuilder.withLoadTokenOnEveryRequest()))
            .build();
    }
}
