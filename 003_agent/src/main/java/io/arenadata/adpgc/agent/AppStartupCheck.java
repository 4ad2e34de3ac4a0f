/*
 * Runs once after the Spring context starts and checks the Patroni settings; throwing from run
 * stops application startup. No check runs when Patroni is disabled. Otherwise a blank cluster
 * scope adds a message, and so does a failing patronictl probe when that probe is enabled.
 */
package io.arenadata.adpgc.agent;

import io.arenadata.adpgc.agent.configuration.properties.PatroniProperties;
import io.arenadata.adpgc.agent.service.PatroniService;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@RequiredArgsConstructor
public class AppStartupCheck implements ApplicationRunner {
    private final PatroniProperties patroniProperties;
    private final PatroniService patroniService;

    @Override
    public void run(ApplicationArguments args) throws Exception{
        // Messages are collected, not thrown one by one, so a single failure can report both
        // problems.
        List<String> issues = new ArrayList<>();

        if(patroniProperties.isEnabled()) {
            if(StringUtils.isBlank(patroniProperties.getClusterScope())) {
                issues.add("The [patroni.api.cluster-scope] property cannot be empty. Check the environment variable [PATRONI_CLUSTER_SCOPE] or (if this is not specified) [ADPG_CLUSTER_UUID]");
            }
            else {
                log.info("The [patroni.api.cluster-scope] property check done: [{}]", patroniProperties.getClusterScope());
            }

            // The probe runs even when the cluster scope is blank, because that check only adds a
            // message.
            if(patroniProperties.isPatronictlCheckEnabled()) {
                if(patroniService.patronictlCheck()) {
                    log.info("The patronictl command check done.");
                }
                else {
                    issues.add("The patronictl command failed. Check the PATRONI_BIN_PATH variable value [%s]".formatted(patroniProperties.getPath()));
                }
            }
        }

        if(issues.isEmpty()) {
            log.info("Application startup check done!");
        }
        else {
            // All messages are joined with newlines into one exception message under a common
            // heading.
            throw new Exception("Application startup check failed:\n" + StringUtils.join(issues, "\n"));
        }
    }
}
