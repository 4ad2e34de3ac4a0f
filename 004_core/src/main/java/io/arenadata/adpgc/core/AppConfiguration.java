/*
 * Provides beans the rest of the core injects: the clock for time-dependent code and the
 * delegating password encoder.
 */
package io.arenadata.adpgc.core;

import java.time.Clock;
import java.util.List;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.crypto.factory.PasswordEncoderFactories;
import org.springframework.security.crypto.password.PasswordEncoder;

@Configuration
public class AppConfiguration {

    /**
     * Major versions of agents that this core works with besides its own version.
     */
    public static final List<String> AGENT_COMPATIBLE_VERSIONS = List.of();

    @Bean
    public Clock clock() {
        // Uses the system default zone, which callers use to turn instants into local times, as
        // AdbmActionTemplate does.
        return Clock.systemDefaultZone();
    }

    /**
     * Stored hashes carry their encoder id ("{noop}", "{bcrypt}", ...); new passwords are encoded
     * with bcrypt.
     */
    @Bean
    public PasswordEncoder passwordEncoder() {
        return PasswordEncoderFactories.createDelegatingPasswordEncoder();
    }
}
