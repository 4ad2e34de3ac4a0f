/*
 * Base class for the REST integration tests. Before the Spring context starts, it creates the test
 * database and points the datasource at it. Subclasses then call the core through call or asAdmin,
 * which send MockMvc requests with Basic credentials, the CSRF token and a JSON content type.
 */
package io.arenadata.adpgc.core.rest;

import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import jakarta.servlet.http.Cookie;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The core as it starts, on a fresh database of the local PostgreSQL (adpgc_test, or the name in
 * ADPGC_TEST_DB; dropped and created again once per test run), called over HTTP with Basic sign-in
 * and the CSRF cookie.
 */
@SpringBootTest(properties = {
    "adpgc.system-user.password={noop}system-secret"
})
@AutoConfigureMockMvc
abstract class ApiTest {
    // The credentials asAdmin signs in with, for every admin call in the subclasses.
    static final String ADMIN = "admin";
    static final String ADMIN_PASSWORD = "1234";
    private static final String SERVER = "jdbc:postgresql://127.0.0.1:5432/";
    private static final String DATABASE = System.getenv().getOrDefault("ADPGC_TEST_DB", "adpgc_test");
    // Static, so the database is dropped and created only once per JVM, although the property
    // source runs for every context that is built.
    private static boolean created;

    @Autowired
    MockMvc mockMvc;

    // Runs before its context is built, so the database exists before the datasource first
    // connects.
    @DynamicPropertySource
    static void freshDatabase(DynamicPropertyRegistry registry) throws SQLException {
        createDatabase();
        registry.add("spring.datasource.url", () -> SERVER + DATABASE);
    }

    // synchronized so that two contexts starting at once cannot both drop the database.
    private static synchronized void createDatabase() throws SQLException {
        if (created) {
            return;
        }
        // Connects to the postgres maintenance database as the postgres user with an empty
        // password, since the test database itself cannot be dropped from inside it.
        try (Connection connection = DriverManager.getConnection(SERVER + "postgres", "postgres", "");
             Statement statement = connection.createStatement()) {
            // WITH (FORCE) ends sessions still connected to the database, which would otherwise
            // block the drop. The name is pasted into the SQL as is, so ADPGC_TEST_DB must be a
            // plain identifier.
            statement.execute("DROP DATABASE IF EXISTS " + DATABASE + " WITH (FORCE)");
            statement.execute("CREATE DATABASE " + DATABASE);
        }
        created = true;
    }

    /**
     * Signs in as the given user; a changing call also sends the XSRF-TOKEN cookie that a first
     * call received, in the X-XSRF-TOKEN header.
     */
    ResultActions call(MockHttpServletRequestBuilder request, String username, String password) throws Exception {
        // An unsigned GET is sent first only to get the XSRF-TOKEN cookie; the call depends on
        // that response setting it.
        Cookie token = mockMvc.perform(get("/api/v1/users")).andReturn().getResponse().getCookie("XSRF-TOKEN");
        // Every request, GET included, carries the cookie, the matching header and the JSON
        // content type.
        return mockMvc.perform(request.with(httpBasic(username, password))
            .cookie(token)
            .header("X-XSRF-TOKEN", token.getValue())
            .contentType(MediaType.APPLICATION_JSON));
    }

    ResultActions asAdmin(MockHttpServletRequestBuilder request) throws Exception {
        return call(request, ADMIN, ADMIN_PASSWORD);
    }
}
