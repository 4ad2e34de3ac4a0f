/*
 * Exposes user management over REST and delegates every operation to UserService, mapping results
 * to status codes: 200 for reads, 201 for create and 204 for delete and patch. The constructor
 * registers a String-to-UsersSortColumn converter with the injected FormatterRegistry, so the
 * sortColumn query parameter binds through UsersSortColumn.fromValue. Delete also passes the
 * current Authentication, read from the thread-bound security context, on to the service. The list
 * endpoint spreads its filter object into separate service arguments.
 */
package io.arenadata.adpgc.core.rest;

import io.arenadata.adpgc.core.api.UsersApi;
import io.arenadata.adpgc.core.api.model.GetUsersGetUsersFilterParameter;
import io.arenadata.adpgc.core.api.model.PatchUserRequest;
import io.arenadata.adpgc.core.api.model.PostUserRequest;
import io.arenadata.adpgc.core.api.model.TableSortDirection;
import io.arenadata.adpgc.core.api.model.User;
import io.arenadata.adpgc.core.api.model.UsersSortColumn;
import io.arenadata.adpgc.core.service.UserService;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.Parameters;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import org.springdoc.core.annotations.ParameterObject;
import org.springframework.core.convert.converter.Converter;
import org.springframework.format.FormatterRegistry;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;

@Controller
public class UsersController implements UsersApi {
    private final UserService userService;

    /**
     * The converter is registered while this bean is being constructed, so it is already in the
     * registry before the sortColumn parameter is bound.
     */
    public UsersController(UserService userService, FormatterRegistry registry) {
        this.userService = userService;
        registry.addConverter(new StringToUsersSortColumnConverter());
    }

    public static class StringToUsersSortColumnConverter implements Converter<String, UsersSortColumn> {
        @Override
        public UsersSortColumn convert(String source) {
            return UsersSortColumn.fromValue(source);
        }
    }

    @Override
    public ResponseEntity<Void> deleteUser(Integer userId) {
        // The caller's identity comes from the security context of the current thread, so this
        // must run on the request's thread. It is passed along with the id.
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        userService.deleteUser(userId, authentication);
        return new ResponseEntity<>(HttpStatus.NO_CONTENT);
    }

    @Override
    public ResponseEntity<User> getUser(Integer userId) {
        User user = userService.getUser(userId);
        return new ResponseEntity<>(user, HttpStatus.OK);
    }

    @Override
    @Parameters({
        // These annotations only document the filter's nested fields under dotted names such as
        // createTime.from for the generated API docs. Binding itself goes through the
        // ParameterObject.
        @Parameter(name = "username", description = "Filter by inclusion for the user name"),
        @Parameter(name = "role", description = "Filter by user role"),
        @Parameter(name = "createTime.from",
            description = "The beginning of the range for the user creation date and time",
            schema = @Schema(example = "2025-01-30T01:21:31.123Z")),
        @Parameter(name = "createTime.to",
            description = "The end of the range for the user creation date and time",
            schema = @Schema(example = "2025-01-31T01:21:31.123Z")),
        @Parameter(name = "updateTime.from",
            description = "The beginning of the range for the user last update date and time",
            schema = @Schema(example = "2025-01-30T01:21:31.123Z")),
        @Parameter(name = "updateTime.to",
            description = "The end of the range for the user last update date and time",
            schema = @Schema(example = "2025-01-31T01:21:31.123Z"))
    })
    public ResponseEntity<List<User>> getUsers(
        Integer limit,
        Integer offset,
        TableSortDirection sortDirection,
        UsersSortColumn sortColumn,
        @ParameterObject GetUsersGetUsersFilterParameter filter
    ) {
        // The creation and update ranges are handed over whole, as the filter's own range objects.
        // Paging, sorting and filtering are left to the service.
        List<User> users = userService.getUsers(
            limit,
            offset,
            sortDirection,
            sortColumn,
            filter.getUsername(),
            filter.getRole(),
            filter.getCreateTime(),
            filter.getUpdateTime()
        );

        return new ResponseEntity<>(users, HttpStatus.OK);
    }

    @Override
    public ResponseEntity<Void> patchUser(Integer userId, PatchUserRequest patchUserRequest) {
        userService.updateUser(userId, patchUserRequest);
        return new ResponseEntity<>(HttpStatus.NO_CONTENT);
    }

    @Override
    public ResponseEntity<User> postUser(PostUserRequest postUserRequest) {
        User user = userService.createUser(postUserRequest);
        // Returns the user the service created, with status 201 rather than the 200 used for
        // reads.
        return new ResponseEntity<>(user, HttpStatus.CREATED);
    }
}
