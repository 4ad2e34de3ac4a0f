/*
 * Supplies Spring Security with accounts stored in the USER table and seeds an administrator
 * account at startup. loadUserByUsername looks up a row by exact username and builds a User from
 * the stored hash, with one authority named by the role's literal. A missing row raises
 * UsernameNotFoundException. insertAdminUser runs once after construction and writes the
 * configured admin with the OWNER role.
 */
package io.arenadata.adpgc.core.security;

import static io.arenadata.adpgc.core.model.tables.User.USER;

import io.arenadata.adpgc.core.model.enums.UserRole;
import io.arenadata.adpgc.core.model.tables.records.UserRecord;

import java.time.Clock;
import java.time.LocalDateTime;
import java.util.List;

import javax.annotation.PostConstruct;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Component;

@Component
public class DatabaseUserDetailsService implements UserDetailsService {

    private final DSLContext dsl;
    private final Clock clock;

    private final String adminUsernameDefault;
    private final String adminUserPasswordDefault;

    /**
     * The configured password is stored as the hash exactly as given, so it must be in a form the
     * PasswordEncoder accepts: an encoder id prefix such as "{bcrypt}" or "{noop}", then the hash.
     */
    public DatabaseUserDetailsService(
        DSLContext dsl,
        Clock clock,
        @Value("${adpgc.admin-user.username:admin}") String adminUsernameDefault,
        @Value("${adpgc.admin-user.password}") String adminUserPasswordDefault
    ) {
        this.dsl = dsl;
        this.clock = clock;
        this.adminUsernameDefault = adminUsernameDefault;
        this.adminUserPasswordDefault = adminUserPasswordDefault;
    }

    @Override
    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
        return dsl.selectFrom(USER)
            .where(USER.USERNAME.eq(username))
            .fetchOptional()
            .map(userRecord -> new User(
                userRecord.getUsername(),
                userRecord.getPasswordHash(),
                List.of(new SimpleGrantedAuthority(userRecord.getRole().getLiteral()))
            ))
            .orElseThrow(() -> new UsernameNotFoundException(username));
    }

    /**
     * Runs during bean initialisation, so the database and table must be reachable at startup, or
     * bean creation fails. When the insert conflicts with an existing row, nothing is written, so
     * a stored row keeps its values.
     */
    @PostConstruct
    public void insertAdminUser() {
        // Takes the wall-clock time in the clock's own zone. The same value is used for both the
        // creation and update times.
        LocalDateTime now = LocalDateTime.ofInstant(clock.instant(), clock.getZone());

        UserRecord admin = new UserRecord();
        admin.setUsername(adminUsernameDefault);
        admin.setPasswordHash(adminUserPasswordDefault);
        admin.setRole(UserRole.OWNER);
        admin.setCreateTime(now);
        admin.setUpdateTime(now);

        dsl.insertInto(USER)
            .set(admin)
            .onConflictDoNothing()
            .execute();
    }
}
