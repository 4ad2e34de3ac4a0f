/*
 * Converts action records to and from a JSON document with the fields actionId, actionKind,
 * request, response and status, so that an action and its protobuf request and response can be
 * stored as text and rebuilt later. actionToJson prints the protobuf messages with protobuf's
 * JsonFormat and nests them as objects in a Gson tree. actionFromJson reads the same fields back,
 * asks the action kind for fresh builders, merges the nested JSON into them and picks the
 * ActionData subtype by kind. The mapper keeps no state between calls.
 */
package io.arenadata.adpgc.agent.mappers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonWriter;
import com.google.protobuf.util.JsonFormat;

import io.arenadata.adbm.grpc.common.AdbmCommon;
import io.arenadata.adpgc.agent.service.actions.ActionData;
import io.arenadata.adpgc.agent.service.actions.AwaitClusterHealthActionData;
import io.arenadata.adpgc.agent.service.actions.FailoverActionData;
import io.arenadata.adpgc.agent.service.actions.PauseClusterActionData;
import io.arenadata.adpgc.agent.service.actions.ReinitActionData;
import io.arenadata.adpgc.agent.service.actions.ResumeClusterActionData;
import io.arenadata.adpgc.agent.service.actions.ResumePatroniActionData;
import io.arenadata.adpgc.agent.service.actions.SwitchoverActionData;
import io.arenadata.adpgc.common.ActionKind;
import io.arenadata.adpgc.common.ActionStatus;
import io.arenadata.adpgc.grpc.common.Common;

import java.io.StringWriter;
import java.util.UUID;

import lombok.SneakyThrows;

public class ActionDataJsonMapper {
    /**
     * Shared instance; the mapper has no fields besides constants, so one object can serve every
     * caller.
     */
    public static final ActionDataJsonMapper INSTANCE = new ActionDataJsonMapper();

    /**
     * These names are written by actionToJson and read by actionFromJson, so both methods must
     * keep using the same constants for stored JSON to be readable.
     */
    private static final String ACTION_ID_PROPERTY_NAME = "actionId";
    private static final String ACTION_KIND_PROPERTY_NAME = "actionKind";
    private static final String REQUEST_PROPERTY_NAME = "request";
    private static final String RESPONSE_PROPERTY_NAME = "response";
    private static final String STATUS_PROPERTY_NAME = "status";

    @SneakyThrows
    public String actionToJson(ActionData<?, ?> actionData) {
        String actionId = actionData.getActionId().toString();
        String actionKind = actionData.getActionKind().name();
        var printer = JsonFormat.printer();
        // The printer yields a JSON string; parsing it back into a JsonElement embeds the message
        // as a nested object rather than an escaped string, which actionFromJson depends on when
        // it calls getAsJsonObject.
        JsonElement requestJson = JsonParser.parseString(printer.print(actionData.getRequest()));
        JsonElement responseJson = JsonParser.parseString(printer.print(actionData.getResponse()));
        String status = actionData.getStatus().name();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(ACTION_ID_PROPERTY_NAME, actionId);
        jsonObject.addProperty(ACTION_KIND_PROPERTY_NAME, actionKind);
        jsonObject.add(REQUEST_PROPERTY_NAME, requestJson);
        jsonObject.add(RESPONSE_PROPERTY_NAME, responseJson);
        jsonObject.addProperty(STATUS_PROPERTY_NAME, status);

        StringWriter stringWriter = new StringWriter();
        JsonWriter jsonWriter = new JsonWriter(stringWriter);
        // The two-space indent makes the output multi-line pretty JSON; Streams.write then sends
        // the whole tree through this writer into the StringWriter.
        jsonWriter.setLenient(true);
        jsonWriter.setIndent("  ");
        Streams.write(jsonObject, jsonWriter);

        return stringWriter.toString();
    }

    /**
     * This is the inverse of actionToJson. A missing field gives a NullPointerException from
     * json.get(...), an unknown kind or status name gives an IllegalArgumentException from
     * valueOf, and a request or response that isn't a JSON object gives an IllegalStateException.
     */
    @SneakyThrows
    public ActionData<?, ?> actionFromJson(String actionJson) {
        JsonObject json = JsonParser.parseString(actionJson).getAsJsonObject();
        UUID actionId = UUID.fromString(json.get(ACTION_ID_PROPERTY_NAME).getAsString());
        ActionKind actionKind = ActionKind.valueOf(json.get(ACTION_KIND_PROPERTY_NAME).getAsString());
        // The nested objects are turned back into text because JsonFormat's parser merges from a
        // string, not from a Gson tree.
        String requestJson = json.get(REQUEST_PROPERTY_NAME).getAsJsonObject().toString();
        String responseJson = json.get(RESPONSE_PROPERTY_NAME).getAsJsonObject().toString();
        String statusString = json.get(STATUS_PROPERTY_NAME).getAsString();

        var parser = JsonFormat.parser();

        // The builder's class depends on the kind, and the casts in the switch below rely on that.
        // For example, actionKind REINIT has to yield a Common.ReinitRequest.Builder, or the cast
        // throws ClassCastException.
        var requestBuilder = actionKind.newRequestBuilder();
        parser.merge(requestJson, requestBuilder);

        var responseBuilder = actionKind.newResponseBuilder();
        parser.merge(responseJson, responseBuilder);

        ActionStatus actionStatus = ActionStatus.valueOf(statusString);

        // This switch expression must list every ActionKind. Of the kinds without an ActionData
        // class, those without builders already threw above, and the others yield null.
        return switch (actionKind) {
            case START_SWITCHOVER ->
                    new SwitchoverActionData(actionId,
                            actionStatus,
                            (Common.SwitchoverRequest.Builder) requestBuilder,
                            (Common.SwitchoverResponse.Builder) responseBuilder);
            case START_FAILOVER ->
                    new FailoverActionData(actionId,
                            actionStatus,
                            (Common.FailoverRequest.Builder) requestBuilder,
                            (Common.FailoverResponse.Builder) responseBuilder);
            case REINIT ->
                    new ReinitActionData(actionId,
                            actionStatus,
                            (Common.ReinitRequest.Builder) requestBuilder,
                            (Common.ReinitResponse.Builder) responseBuilder);
            case AWAIT_CLUSTER_HEALTH ->
                    new AwaitClusterHealthActionData(actionId,
                            actionStatus,
                            (AdbmCommon.EmptyRequest.Builder) requestBuilder,
                            (Common.AwaitClusterHealthResponse.Builder) responseBuilder);
            case RESUME_PATRONI -> new ResumePatroniActionData(
                    actionId,
                    actionStatus,
                    (Common.CommonActionRequest.Builder) requestBuilder,
                    (Common.ResumePatroniResponse.Builder) responseBuilder);
            case RESUME_CLUSTER ->
                    new ResumeClusterActionData(actionId,
                            actionStatus,
                            (Common.CommonActionRequest.Builder) requestBuilder,
                            (Common.ResumeClusterResponse.Builder) responseBuilder);
            case PAUSE_CLUSTER ->
                    new PauseClusterActionData(actionId,
                            actionStatus,
                            (Common.CommonActionRequest.Builder) requestBuilder,
                            (Common.PauseClusterResponse.Builder) responseBuilder);
            case APPLY_BACKUP_CONFIG,
                    RESUME,
                    AWAIT_CLUSTER_READY,
                    SWITCHOVER,
                    FAILOVER,
                    CLEANUP,
                    CREATE_RESTORE_POINT,
                    BACKUP,
                    VERIFY,
                    CLEANUP_JOB ->
                null;

            case RESTORE -> null;
            case BACKUP_JOB -> null;
            case DELETE_BACKUP -> null;
        };
    }

}
