package io.arenadata.adpgc.stubs.eureka;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.netflix.eureka.server.EnableEurekaServer;

/**
 * Host runner: the Eureka registry in which each agent registers and from which the core finds
 * a cluster's agents. It does the host's part and no more.
 */
@SpringBootApplication
@EnableEurekaServer
public class EurekaRegistry {

    public static void main(String[] args) {
        SpringApplication.run(EurekaRegistry.class, args);
    }
}
