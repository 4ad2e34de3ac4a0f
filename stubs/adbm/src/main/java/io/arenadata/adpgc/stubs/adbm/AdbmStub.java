package io.arenadata.adpgc.stubs.adbm;

import org.openapitools.jackson.nullable.JsonNullableModule;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * Stand-in of the backup manager server, which no registry serves. It answers the REST endpoints
 * that the 002_adbm client calls, keeping what it is sent in memory until it stops; a started
 * action moves on to DONE by itself. Port: ADBM_PORT (8090).
 */
@SpringBootApplication
public class AdbmStub {

    public static void main(String[] args) {
        SpringApplication.run(AdbmStub.class, args);
    }

    /**
     * The client's models hold JsonNullable fields.
     */
    @Bean
    public JsonNullableModule jsonNullableModule() {
        return new JsonNullableModule();
    }
}
