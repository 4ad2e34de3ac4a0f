/*
 * Shared steps for action handlers: choosing the agent host an action runs on, stamping status,
 * result and update time onto an ActionRecord, and checking the action timeout. Host lookup fills
 * in the record's hostname on first use, so later calls with the same record reuse that host
 * instead of choosing again. Status updates take either a local ActionStatus or a gRPC ActionState
 * mapped through ActionMapper, and every timestamp comes from the injected Clock in its zone. The
 * methods mutate and return the record passed in; they do not persist it.
 */
package io.arenadata.adpgc.core.workflow;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.util.JsonFormat;

import io.arenadata.adpgc.common.ApplicationInfoMetadataProperties;
import io.arenadata.adpgc.core.mappers.ActionMapper;
import io.arenadata.adpgc.core.model.enums.ActionStatus;
import io.arenadata.adpgc.core.model.tables.records.ActionRecord;
import io.arenadata.adpgc.core.service.AgentsService;
import io.arenadata.adpgc.core.service.SystemSettingsService;
import io.arenadata.adpgc.grpc.common.Common;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Optional;
import java.util.UUID;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.jooq.JSONB;
import org.springframework.cloud.client.ServiceInstance;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@RequiredArgsConstructor
public class CommonActionHandler {
    private final AgentsService agentsService;
    private final SystemSettingsService settingsService;
    private final Clock clock;
    private final ActionMapper actionMapper = ActionMapper.INSTANCE;

    /**
     * Uses the stored hostname if present; otherwise it asks for the cluster leader and writes its
     * node name into the record. With a stored hostname, that agent is returned whether or not it
     * is still the leader.
     */
    public Optional<ServiceInstance> getOrDetermineLeader(ActionRecord record) {
        UUID clusterId = record.getClusterId();

        if (record.getHostname() != null) {
            String hostname = record.getHostname();
            return agentsService.getAgent(clusterId, hostname);
        } else {
            return agentsService.getLeaderOptional(clusterId)
                    .map(leader -> {
                        record.setHostname(ApplicationInfoMetadataProperties.NODE_NAME.from(leader.getMetadata()));
                        return leader;
                    });
        }
    }

    /**
     * Works like the leader lookup, except that without a stored hostname any agent may be picked,
     * with the leader preferred.
     */
    public Optional<ServiceInstance> getOrDetermineAgent(ActionRecord record) {
        UUID clusterId = record.getClusterId();

        if (record.getHostname() != null) {
            String hostname = record.getHostname();
            return agentsService.getAgent(clusterId, hostname);
        } else {
            return agentsService.getAgentWithLeaderPreferred(clusterId)
                    .map(agent -> {
                        record.setHostname(ApplicationInfoMetadataProperties.NODE_NAME.from(agent.getMetadata()));
                        return agent;
                    });
        }
    }

    public ActionRecord updateActionStatus(ActionRecord record, ActionStatus actionStatus) throws InvalidProtocolBufferException {
        return updateActionStatus(record, null, actionStatus);
    }

    /**
     * The gRPC status is mapped to the stored ActionStatus before the update.
     */
    public ActionRecord updateActionStatus(ActionRecord record, MessageOrBuilder response, Common.ActionState actionState) throws InvalidProtocolBufferException {
        ActionStatus actionStatus = actionMapper.map(actionState.getStatus());
        return updateActionStatus(record, response, actionStatus);
    }

    public ActionRecord updateActionStatus(ActionRecord record,
                                           MessageOrBuilder response,
                                           ActionStatus actionStatus) throws InvalidProtocolBufferException {
        LocalDateTime now = LocalDateTime.ofInstant(clock.instant(), clock.getZone());
        record.setStatus(actionStatus);
        record.setUpdateTime(now);
        // A null response keeps any earlier result in the record; only the status and update time
        // change.
        if (response != null) {
            record.setResult(JSONB.jsonb(JsonFormat.printer().print(response)));
        }
        return record;
    }

    /**
     * Sets the status to FAILED and the result to the form {"error": "..."}. A null message ends
     * up as the text null inside the quotes.
     */
    public ActionRecord toFailedAction(ActionRecord record, String errMsg) {
        record.setStatus(ActionStatus.FAILED);
        record.setResult(JSONB.jsonb("""
                {
                  "error": "%s"
                }
                """.formatted(escapeJson(errMsg))));
        LocalDateTime now = LocalDateTime.ofInstant(clock.instant(), clock.getZone());
        record.setUpdateTime(now);
        return record;
    }

    // Escapes characters that would break out of a JSON string literal
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
    }

    public boolean isTimeoutExpired(UUID actionId, LocalDateTime startTime) {
        // The setting is an ISO-8601 duration such as PT10M, and a malformed value makes
        // Duration.parse throw.
        Duration actionTimeout = Duration.parse(settingsService.getSettings().getActionTimeout());
        LocalDateTime now = LocalDateTime.ofInstant(clock.instant(), clock.getZone());
        // The comparison is strictly after: with a start of 10:00 and PT5M, 10:05 is not expired
        // but 10:05:01 is.
        boolean isTimeoutExpired = now.isAfter(startTime.plus(actionTimeout));
        if (isTimeoutExpired) {
            log.error("Action %s has exceeded the timeout of %s seconds"
                    .formatted(actionId, actionTimeout.toSeconds()));
        }
        return isTimeoutExpired;
    }

    /**
     * Falls back to STATUS_UNKNOWN when either mapping step yields null, so callers can call
     * isFinal on the result without a null check.
     */
    public io.arenadata.adpgc.common.ActionStatus getStatus(Common.ActionState actionState) {
        ActionStatus actionStatus = actionMapper.map(actionState.getStatus());

        if (actionStatus == null) {
            return io.arenadata.adpgc.common.ActionStatus.STATUS_UNKNOWN;
        }

        io.arenadata.adpgc.common.ActionStatus status = actionMapper.toCommonActionStatus(actionStatus);

        if (status == null) {
            return io.arenadata.adpgc.common.ActionStatus.STATUS_UNKNOWN;
        }

        return status;
    }
}
