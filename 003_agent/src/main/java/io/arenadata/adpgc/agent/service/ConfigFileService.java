/*
 * Serves the backup manager's request to refresh PostgreSQL's config files by running patronictl
 * reload for the whole cluster through BashExecutorService. The publisher runs the command and
 * sends the outcome, success or the command's error text, back under the request's headers.
 */
package io.arenadata.adpgc.agent.service;

import io.arenadata.adbm.grpc.common.AdbmCommon;
import io.arenadata.adpgc.agent.AdbmGrpcResponsePublisher;
import io.arenadata.adpgc.agent.configuration.properties.PatroniProperties;

import java.text.MessageFormat;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
@Slf4j
public class ConfigFileService {
    private final AdbmGrpcResponsePublisher responsePublisher;
    private final BashExecutorService bashExecutorService;
    private final PatroniProperties properties;

    /**
     * Patroni writes PostgreSQL's config files from its configuration, the global config included
     * (where applyArchiveSettings puts the archive settings). A reload of every member makes
     * Patroni write them anew from the current configuration and PostgreSQL read them.
     */
    public void updateConfigFiles(AdbmCommon.EmptyRequest request) {
        log.debug("Update config files");
        responsePublisher.executeAndPublishResponse(request.getHeaders(),
                () -> bashExecutorService.execute(MessageFormat.format("{0}patronictl reload {1} --force",
                        properties.getPath(),
                        properties.getClusterScope())));
    }
}
