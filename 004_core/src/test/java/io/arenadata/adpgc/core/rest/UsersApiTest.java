/*
 * Tests sign-in and the users API against the running application and its database. It covers
 * basic authentication, the stored password hash, creating, filtering, paging, updating and
 * deleting users, and the validation messages. Users created by one test stay in the shared
 * database, so listing checks use hasItem or narrow filters instead of exact lists. Changing calls
 * go through asAdmin, except for the direct mockMvc call that shows a request without a CSRF token
 * is refused.
 */
package io.arenadata.adpgc.core.rest;

import static io.arenadata.adpgc.core.model.tables.User.USER;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

import org.jooq.DSLContext;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

class UsersApiTest extends ApiTest {

    /**
     * Reads the user table directly, to check how the password is stored.
     */
    @Autowired
    DSLContext dsl;

    @Test
    void signIn() throws Exception {
        // A request without any credentials is refused with 401.
        mockMvc.perform(get("/api/v1/users")).andExpect(status().isUnauthorized());
        // A wrong password for an existing user also gives 401, not 403.
        call(get("/api/v1/users"), ADMIN, "wrong").andExpect(status().isUnauthorized());
        asAdmin(get("/api/v1/users")).andExpect(status().isOk())
            .andExpect(jsonPath("$[*].username", hasItem(ADMIN)));
        // The seeded admin's password is stored hashed.
        assertThat(dsl.select(USER.PASSWORD_HASH).from(USER).where(USER.USERNAME.eq(ADMIN)).fetchOne(USER.PASSWORD_HASH),
            startsWith("{bcrypt}"));
        // The reserved internal account, whose name userRules shows a new user cannot take, signs
        // in with its own credentials and may list users.
        call(get("/api/v1/users"), "adcm", "system-secret").andExpect(status().isOk());
        // A changing call without the CSRF token is refused.
        mockMvc.perform(post("/api/v1/users").with(httpBasic(ADMIN, ADMIN_PASSWORD))
                .contentType(MediaType.APPLICATION_JSON).content("{}"))
            .andExpect(status().isForbidden());
    }

    /**
     * The steps depend on their order: the id from the first creation is used to sign in, update
     * and delete, and operator.two must exist before the listing filters run.
     */
    @Test
    void createListUpdateDelete() throws Exception {
        String body = asAdmin(post("/api/v1/users")
                .content("{\"username\":\"operator.one\",\"password\":\"secret-pass-1\",\"role\":\"ADMINISTRATOR\"}"))
            .andExpect(status().isCreated())
            .andExpect(jsonPath("$.role").value("ADMINISTRATOR"))
            .andReturn().getResponse().getContentAsString();
        // The new user's id is reused by every later step, including the final 404 message.
        int id = JsonPath.read(body, "$.id");
        asAdmin(post("/api/v1/users").content("{\"username\":\"operator.two\",\"password\":\"secret-pass-2\",\"role\":\"OWNER\"}"))
            .andExpect(status().isCreated());

        // The new user signs in.
        call(get("/api/v1/users/" + id), "operator.one", "secret-pass-1")
            .andExpect(status().isOk())
            .andExpect(jsonPath("$.username").value("operator.one"));

        // The username filter ignores case, so OPERATOR finds operator.one and operator.two.
        // Sorted descending they are operator.two, then operator.one, and limit=1 with offset=1
        // keeps only operator.one.
        asAdmin(get("/api/v1/users?username=OPERATOR&sortColumn=username&sortDirection=DESC&limit=1&offset=1"))
            .andExpect(status().isOk())
            .andExpect(jsonPath("$.length()").value(1))
            .andExpect(jsonPath("$[0].username").value("operator.one"));
        // Role and creation-time filters combine: operator.two is an OWNER, while operator.one is
        // still an ADMINISTRATOR at this point, so only operator.two is listed.
        asAdmin(get("/api/v1/users?role=OWNER&createTime.from=2000-01-01T00:00:00Z"))
            .andExpect(jsonPath("$[*].username", hasItem("operator.two")))
            .andExpect(jsonPath("$[*].username", not(hasItem("operator.one"))));

        // One PATCH changes both role and password, answering 204.
        asAdmin(patch("/api/v1/users/" + id).content("{\"role\":\"OWNER\",\"password\":\"secret-pass-3\"}"))
            .andExpect(status().isNoContent());
        // Signing in with the new password and seeing the new role shows that both changes took
        // effect.
        call(get("/api/v1/users/" + id), "operator.one", "secret-pass-3")
            .andExpect(jsonPath("$.role").value("OWNER"));

        // After the deletion, a GET of the same id gives 404 with that id in the message.
        asAdmin(delete("/api/v1/users/" + id)).andExpect(status().isNoContent());
        asAdmin(get("/api/v1/users/" + id))
            .andExpect(status().isNotFound())
            .andExpect(jsonPath("$.detail").value("User with id [%d] not found".formatted(id)));
    }

    @Test
    void userRules() throws Exception {
        // Every failed username condition is joined with "; " into one message. "1ab." starts with
        // a digit, ends with a dot and has 4 characters, fewer than 6, so all three conditions
        // fail.
        asAdmin(post("/api/v1/users").content("{\"username\":\"1ab.\",\"password\":\"secret-pass-1\",\"role\":\"OWNER\"}"))
            .andExpect(status().isBadRequest())
            .andExpect(jsonPath("$.detail").value("The username does not meet the following conditions: "
                + "Username must start with latter; Username cannot end with a dot (.); "
                + "Username length must be at least 6 characters and at most 20 characters"));
        asAdmin(post("/api/v1/users").content("{\"username\":\"adcm\",\"password\":\"secret-pass-1\",\"role\":\"OWNER\"}"))
            .andExpect(status().isBadRequest())
            .andExpect(jsonPath("$.detail").value("The username [adcm] is reserved for internal use and cannot be used"));
        // The same body is sent twice: the first create succeeds, and the second gives 400 (not
        // 409) with the username in the message.
        String duplicate = "{\"username\":\"duplicate\",\"password\":\"secret-pass-1\",\"role\":\"ADMINISTRATOR\"}";
        asAdmin(post("/api/v1/users").content(duplicate)).andExpect(status().isCreated());
        asAdmin(post("/api/v1/users").content(duplicate))
            .andExpect(status().isBadRequest())
            .andExpect(jsonPath("$.detail").value("User [duplicate] already exists"));
        asAdmin(post("/api/v1/users").content("{\"username\":\"spaced\",\"password\":\"secret pass\",\"role\":\"OWNER\"}"))
            .andExpect(status().isBadRequest())
            .andExpect(jsonPath("$.detail").value("Password must not contain space symbols"));
        // Only the start of the message is checked, so the assertion holds whatever minimum length
        // the settings hold at the time.
        asAdmin(post("/api/v1/users").content("{\"username\":\"shorty\",\"password\":\"abc\",\"role\":\"OWNER\"}"))
            .andExpect(status().isBadRequest())
            .andExpect(jsonPath("$.detail").value(startsWith("Password must be longer than")));

        // The admin's own id is found by listing with username=admin and taking the first entry;
        // deleting that user as the admin is refused with 400.
        String admin = asAdmin(get("/api/v1/users?username=admin")).andReturn().getResponse().getContentAsString();
        int adminId = JsonPath.read(admin, "$[0].id");
        asAdmin(delete("/api/v1/users/" + adminId))
            .andExpect(status().isBadRequest())
            .andExpect(jsonPath("$.detail").value("User cannot delete himself"));
        // A PATCH to an id no user has gives 404.
        asAdmin(patch("/api/v1/users/999999").content("{\"role\":\"OWNER\"}")).andExpect(status().isNotFound());
    }
}
