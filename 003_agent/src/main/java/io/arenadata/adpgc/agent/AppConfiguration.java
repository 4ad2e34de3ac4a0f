/*
 * Wires the agent's HTTP clients. One Patroni ApiClient, built with a buffering request factory
 * and one timeout, backs the cluster, monitoring, health-check and global-config API beans, and a
 * separate RestClient targets Prometheus. It also holds, per component, the major versions the
 * agent accepts.
 */
package io.arenadata.adpgc.agent;

import io.arenadata.adpgc.agent.patroni.api.ClusterApi;
import io.arenadata.adpgc.agent.patroni.api.GlobalConfigApi;
import io.arenadata.adpgc.agent.patroni.api.HealthCheckApi;
import io.arenadata.adpgc.agent.patroni.api.MonitoringApi;
import io.arenadata.adpgc.agent.patroni.client.ApiClient;

import java.time.Duration;
import java.util.Set;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.client.ClientHttpRequestFactories;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.client.BufferingClientHttpRequestFactory;
import org.springframework.web.client.RestClient;

@Configuration
public class AppConfiguration {
    /**
     * Major versions of Patroni, Prometheus and PostgreSQL that this agent works with; a component
     * of another major version is published as unsupported.
     */
    public static final Set<String> PATRONI_COMPATIBLE_VERSIONS = Set.of("3", "4");
    /**
     * Sets made with Set.of throw NullPointerException on contains(null), so a missing version
     * must be checked first. They match exact texts: "16" is found, "16.4" is not.
     */
    public static final Set<String> PROMETHEUS_COMPATIBLE_VERSIONS = Set.of("2", "3");
    public static final Set<String> POSTGRESQL_COMPATIBLE_VERSIONS = Set.of("14", "15", "16", "17");

    /**
     * One client for this node's Patroni REST API at patroni.url. Spring's JSON mapping skips the
     * fields that the models lack.
     */
    @Bean
    public ApiClient patroniApiClient(RestTemplateBuilder restTemplateBuilder,
                                      @Value("${patroni.url}") String patroniUrl,
                                      @Value("${patroni.timeout:10s}") Duration timeout) {
        // Buffered, so that each body goes with its Content-Length: Patroni refuses a chunked PATCH.
        return new ApiClient(restTemplateBuilder
                .requestFactory(settings -> new BufferingClientHttpRequestFactory(ClientHttpRequestFactories.get(settings)))
                .setConnectTimeout(timeout)
                .setReadTimeout(timeout)
                .build())
                .setBasePath(patroniUrl);
    }

    /**
     * Prometheus's HTTP API at prometheus.url.
     */
    @Bean
    public RestClient prometheusRestClient(RestClient.Builder restClientBuilder,
                                           @Value("${prometheus.url}") String prometheusUrl) {
        // Builds on Spring Boot's auto-configured RestClient.Builder; baseUrl makes every request
        // path relative to prometheus.url. Unlike the Patroni client, it sets no timeout of its
        // own here.
        return restClientBuilder.baseUrl(prometheusUrl).build();
    }

    /**
     * All four Patroni API beans wrap the same ApiClient, so they share its base path, timeout and
     * buffering.
     */
    @Bean
    public ClusterApi patroniClusterApi(ApiClient patroniApiClient) {
        return new ClusterApi(patroniApiClient);
    }

    @Bean
    public MonitoringApi monitoringApi(ApiClient patroniApiClient) {
        return new MonitoringApi(patroniApiClient);
    }

    @Bean
    public HealthCheckApi patroniHealthCheckApi(ApiClient patroniApiClient) {
        return new HealthCheckApi(patroniApiClient);
    }

    @Bean
    public GlobalConfigApi globalConfigApi(ApiClient patroniApiClient) {
        return new GlobalConfigApi(patroniApiClient);
    }
}
