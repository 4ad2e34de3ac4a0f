/*
 * Manages application user accounts in the USER table through jOOQ: lookup by name or id,
 * filtered, sorted and paged listing, creation, partial update and deletion. Passwords are checked
 * against length limits from the system settings and stored only as hashes from the
 * PasswordEncoder, and timestamps come from the injected Clock. Missing rows become
 * ResourceNotFoundException, while rule violations and duplicate names become
 * IllegalArgumentException.
 */
package io.arenadata.adpgc.core.service;

import static io.arenadata.adpgc.core.model.tables.User.USER;

import io.arenadata.adpgc.core.api.model.DateTimeRange;
import io.arenadata.adpgc.core.api.model.PatchUserRequest;
import io.arenadata.adpgc.core.api.model.PostUserRequest;
import io.arenadata.adpgc.core.api.model.SystemSettings;
import io.arenadata.adpgc.core.api.model.TableSortDirection;
import io.arenadata.adpgc.core.api.model.User;
import io.arenadata.adpgc.core.api.model.UserRole;
import io.arenadata.adpgc.core.api.model.UsersSortColumn;
import io.arenadata.adpgc.core.exception.ResourceNotFoundException;
import io.arenadata.adpgc.core.mappers.CommonMapper;
import io.arenadata.adpgc.core.mappers.UserMapper;
import io.arenadata.adpgc.core.model.tables.records.UserRecord;
import io.arenadata.adpgc.core.security.SystemUserDetailsService;
import io.arenadata.adpgc.core.utils.SqlUtil;

import java.time.Clock;
import java.time.LocalDateTime;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.SortField;
import org.jooq.TableField;
import org.jooq.UpdateSetMoreStep;
import org.jooq.impl.DSL;
import org.springframework.security.core.Authentication;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class UserService {

  private final DSLContext dsl;
  private final Clock clock;
  private final PasswordEncoder passwordEncoder;
  /**
   * Initialised fields are left out of the Lombok constructor, so only the other final fields are
   * injected.
   */
  private final UserMapper userMapper = UserMapper.INSTANCE;
  private final CommonMapper commonMapper = CommonMapper.INSTANCE;
  private final SystemSettingsService systemSettingsService;
  private final SystemUserDetailsService systemUserDetailsService;

  /**
   * fetchOne returns null when no row matches, which is turned into a not-found error.
   */
  public User getUser(String username) {
    UserRecord userRecord =
        dsl.selectFrom(USER).where(USER.USERNAME.eq(username)).fetchOne();
    if (userRecord == null) {
      throw getUserNotFoundException(username);
    }
    return userMapper.toUser(userRecord);
  }

  public User getUser(Integer userId) {
    UserRecord userRecord =
        dsl.selectFrom(USER).where(USER.ID.eq(userId)).fetchOne();
    if (userRecord == null) {
      throw getUserNotFoundException(userId);
    }
    return userMapper.toUser(userRecord);
  }

  /**
   * The caller is resolved by authentication name, so an unknown caller fails with not-found
   * before anything is deleted; comparing ids blocks self-deletion.
   */
  public void deleteUser(Integer userId, Authentication authentication) {
    User authenticatedUser = this.getUser(authentication.getName());
    if (authenticatedUser.getId().equals(userId)) {
      throw new IllegalArgumentException("User cannot delete himself");
    }

    // Zero deleted rows means no user had this id.
    int executed = dsl.deleteFrom(USER).where(USER.ID.eq(userId)).execute();
    if (executed == 0) {
      throw getUserNotFoundException(userId);
    }
  }

  /**
   * Each non-null filter is ANDed onto the condition; when all are null, noCondition selects every
   * row.
   */
  public List<User> getUsers(
      Integer limit,
      Integer offset,
      TableSortDirection sortDirection,
      UsersSortColumn sortColumn,
      String username,
      UserRole userRole,
      DateTimeRange createTime,
      DateTimeRange updateTime) {

    var query = dsl.selectFrom(USER);
    Condition condition = DSL.noCondition();

    if (username != null) {
      condition = condition.and(USER.USERNAME.likeIgnoreCase(SqlUtil.likeParam(username)));
    }

    if (userRole != null) {
      condition = condition.and(USER.ROLE.eq(userMapper.map(userRole)));
    }

    // Range bounds are inclusive, and either end may be left open by passing null.
    if (createTime != null) {
      if (createTime.getFrom() != null) {
        condition =
            condition.and(USER.CREATE_TIME.greaterOrEqual(commonMapper.map(createTime.getFrom())));
      }

      if (createTime.getTo() != null) {
        condition =
            condition.and(USER.CREATE_TIME.lessOrEqual(commonMapper.map(createTime.getTo())));
      }
    }

    if (updateTime != null) {
      if (updateTime.getFrom() != null) {
        condition =
            condition.and(USER.UPDATE_TIME.greaterOrEqual(commonMapper.map(updateTime.getFrom())));
      }

      if (updateTime.getTo() != null) {
        condition =
            condition.and(USER.UPDATE_TIME.lessOrEqual(commonMapper.map(updateTime.getTo())));
      }
    }

    var whereStep = query.where(condition);

    // When no sort column is given the list is empty, so no sort field is added.
    var sortFields = getSortFields(sortDirection, sortColumn);
    var orderByStep = whereStep.orderBy(sortFields);

    var offsetStep = SqlUtil.applyLimitOffset(orderByStep, limit, offset);

    return offsetStep.fetch().map(userMapper::toUser);
  }

  /**
   * The name and password are validated before hashing, so invalid requests never reach the
   * encoder or the database.
   */
  public User createUser(PostUserRequest request) {
    String username = request.getUsername();
    validateUsername(username);
    validateUserPassword(request.getPassword());
    String encodedPassword = passwordEncoder.encode(request.getPassword());
    io.arenadata.adpgc.core.model.enums.UserRole userRole = userMapper.map(request.getRole());
    // Creation and update time are set to the same instant, taken in the clock's zone.
    LocalDateTime now = LocalDateTime.ofInstant(clock.instant(), clock.getZone());

    // No record is returned when a user with this name already exists
    UserRecord user =
        dsl.insertInto(USER)
            .set(new UserRecord(
                null, username, encodedPassword, userRole, now, now))
            .onConflictDoNothing()
            .returning()
            .fetchOne();

    // A null record means the insert hit a conflict and nothing was written.
    if (user == null) {
      throw new IllegalArgumentException("User [%s] already exists".formatted(username));
    }
    return userMapper.toUser(user);
  }

  /**
   * Only non-null request fields are changed; if neither is set no statement runs, so an unknown
   * id passes silently.
   */
  public void updateUser(Integer userId, PatchUserRequest request) {
    boolean changed = false;
    // noField gives a set step with no real column, so the following set calls can each be added
    // or skipped independently.
    UpdateSetMoreStep<UserRecord> update =
        dsl.update(USER).setNull(DSL.noField()); // Trick to use conditional set

    if (request.getPassword() != null) {
      validateUserPassword(request.getPassword());
      String encodedPassword = passwordEncoder.encode(request.getPassword());
      update = update.set(USER.PASSWORD_HASH, encodedPassword);
      changed = true;
    }

    if (request.getRole() != null) {
      io.arenadata.adpgc.core.model.enums.UserRole userRole = userMapper.map(request.getRole());
      update = update.set(USER.ROLE, userRole);
      changed = true;
    }

    if (changed) {
      LocalDateTime now = LocalDateTime.ofInstant(clock.instant(), clock.getZone());
      // The update time moves only when at least one field changed.
      update = update.set(USER.UPDATE_TIME, now);

      int executed = update.where(USER.ID.eq(userId)).execute();

      if (executed == 0) {
        throw getUserNotFoundException(userId);
      }
    }
  }

  /**
   * The direction defaults to ascending, e.g. CREATETIME with a null direction sorts by create
   * time ascending.
   */
  private List<SortField<?>> getSortFields(
      TableSortDirection sortDirection, UsersSortColumn sortColumn) {
    List<SortField<?>> sortFields = List.of();
    if (sortColumn != null) {

      TableField<UserRecord, ?> field =
          switch (sortColumn) {
            case USERNAME -> USER.USERNAME;
            case ROLE -> USER.ROLE;
            case CREATETIME -> USER.CREATE_TIME;
            case UPDATETIME -> USER.UPDATE_TIME;
          };

      SortField<?> sortField = field.asc();
      if (sortDirection != null) {
        sortField =
            switch (sortDirection) {
              case ASC -> field.asc();
              case DESC -> field.desc();
            };
      }
      sortFields = List.of(sortField);
    }
    return sortFields;
  }

  private ResourceNotFoundException getUserNotFoundException(String username) {
    return new ResourceNotFoundException("User [%s] not found".formatted(username));
  }

  private ResourceNotFoundException getUserNotFoundException(Integer userId) {
    return new ResourceNotFoundException("User with id [%d] not found".formatted(userId));
  }

  /**
   * Reserved system names are rejected first with their own message; the remaining rules are all
   * checked so one message lists every failure.
   */
  private void validateUsername(String username) {
    if (systemUserDetailsService.isSystemUser(username)) {
      throw new IllegalArgumentException("The username [%s] is reserved for internal use and cannot be used".formatted(username));
    }

    StringBuilder sb = new StringBuilder("The username does not meet the following conditions: ");
    boolean isValid = true;
    if (!username.matches("^[A-Za-z].*")) {
      sb.append("Username must start with latter; ");
      isValid = false;
    }
    // For "ab." both the dot rule and the length rule fail, giving "...: Username cannot end with
    // a dot (.); Username length must be ... 20 characters" once the trailing "; " is stripped.
    if (username.endsWith(".")) {
      sb.append("Username cannot end with a dot (.); ");
      isValid = false;
    }
    if (username.length() < 6 || username.length() > 20) {
      sb.append("Username length must be at least 6 characters and at most 20 characters; ");
      isValid = false;
    }
    // matches requires the whole string to match, so any character outside the set fails.
    if (!username.matches("[A-Za-z0-9._-]+$")) {
      sb.append("Username can consist only Latin letters, numbers, dots (.), underscores (_) and dashes (-)");
      isValid = false;
    }

    if (!isValid) {
      // trim removes the trailing space and the regex removes the final semicolon left by the last
      // appended reason.
      throw new IllegalArgumentException(sb.toString().trim().replaceAll(";$", ""));
    }
  }

  /**
   * Limits are read from the system settings on every call, so changes there apply to the next
   * create or update.
   */
  private void validateUserPassword(String password) {
    SystemSettings settings = systemSettingsService.getSettings();
    Integer minPwdLen = settings.getMinPwdLen();
    Integer maxPwdLen = settings.getMaxPwdLen();
    int pwdLen = password.length();

    // Only the literal space character is checked, and this runs before the length check.
    if (password.contains(" ")) {
      throw new IllegalArgumentException("Password must not contain space symbols");
    }
    // Both bounds are inclusive: with limits 8 and 64, a password of length 8 or 64 passes and 7
    // fails.
    if (pwdLen < minPwdLen || pwdLen > maxPwdLen) {
      throw new IllegalArgumentException(
          "Password must be longer than [%d] and shorter than [%d]"
              .formatted(minPwdLen, maxPwdLen));
    }
  }
}
