/*
 * Holds the result of a stream creation as a mutable Jackson bean that is written to and read from
 * JSON. Each property has a fluent method that assigns the field and returns this for chaining,
 * plus a getter and setter whose @JsonProperty names come from the JSON_PROPERTY constants. The
 * class-level NON_NULL rule drops null properties from output, but getters marked ALWAYS override
 * it so their keys appear even when null. Several fields start with a default value, so an
 * instance built without setting them still serializes those values. equals, hashCode and toString
 * each cover all twenty-two fields.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The response to the stream creation request
 */

@JsonPropertyOrder({
        // Fixes the key order Jackson uses when writing JSON; the list refers to the constants
        // rather than literal strings, so renaming a key in its constant keeps this order, the
        // getters and the setters in step. A property missing from this list is still written,
        // after the listed ones.
        CreatedStream.JSON_PROPERTY_ID,
        CreatedStream.JSON_PROPERTY_SOURCE_CLUSTER_ID,
        CreatedStream.JSON_PROPERTY_SOURCE_CLUSTER_GUID,
        CreatedStream.JSON_PROPERTY_SOURCE_CLUSTER_NAME,
        CreatedStream.JSON_PROPERTY_TARGET_CLUSTER_ID,
        CreatedStream.JSON_PROPERTY_TARGET_CLUSTER_GUID,
        CreatedStream.JSON_PROPERTY_TARGET_CLUSTER_NAME,
        CreatedStream.JSON_PROPERTY_STREAM_STATUS,
        CreatedStream.JSON_PROPERTY_START_TIME,
        CreatedStream.JSON_PROPERTY_RESTORE_POINT_ID,
        CreatedStream.JSON_PROPERTY_RESTORE_TYPE,
        CreatedStream.JSON_PROPERTY_DATABASES,
        CreatedStream.JSON_PROPERTY_IS_DELTA,
        CreatedStream.JSON_PROPERTY_IS_FORCE_RESTORE,
        CreatedStream.JSON_PROPERTY_IS_FORCE,
        CreatedStream.JSON_PROPERTY_PROCESS_MAX,
        CreatedStream.JSON_PROPERTY_USERNAME,
        CreatedStream.JSON_PROPERTY_ACTION_DATA,
        CreatedStream.JSON_PROPERTY_MIRROR_RESTORE_MODE,
        CreatedStream.JSON_PROPERTY_ERROR_HANDLING_MODE,
        CreatedStream.JSON_PROPERTY_RESUME_HANDLER,
        CreatedStream.JSON_PROPERTY_IS_RUN_VERIFY
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreatedStream {
    // Each JSON_PROPERTY constant is the wire name of the field declared right after it and is
    // shared by the property order list and by both accessors' @JsonProperty annotations.
    public static final String JSON_PROPERTY_ID = "id";
    private Integer id;

    public static final String JSON_PROPERTY_SOURCE_CLUSTER_ID = "sourceClusterId";
    private Integer sourceClusterId;

    public static final String JSON_PROPERTY_SOURCE_CLUSTER_GUID = "sourceClusterGuid";
    private UUID sourceClusterGuid;

    public static final String JSON_PROPERTY_SOURCE_CLUSTER_NAME = "sourceClusterName";
    private String sourceClusterName;

    public static final String JSON_PROPERTY_TARGET_CLUSTER_ID = "targetClusterId";
    private Integer targetClusterId;

    public static final String JSON_PROPERTY_TARGET_CLUSTER_GUID = "targetClusterGuid";
    private UUID targetClusterGuid;

    public static final String JSON_PROPERTY_TARGET_CLUSTER_NAME = "targetClusterName";
    private String targetClusterName;

    public static final String JSON_PROPERTY_STREAM_STATUS = "streamStatus";
    // Starts as INIT so a freshly constructed object already carries a status; Jackson only calls
    // setStreamStatus when the key is present, so JSON without streamStatus keeps INIT, while an
    // explicit null replaces it.
    private StreamStatus streamStatus = StreamStatus.INIT;

    public static final String JSON_PROPERTY_START_TIME = "startTime";
    private Long startTime;

    public static final String JSON_PROPERTY_RESTORE_POINT_ID = "restorePointId";
    private Integer restorePointId;

    public static final String JSON_PROPERTY_RESTORE_TYPE = "restoreType";
    private StreamingRestoreType restoreType;

    public static final String JSON_PROPERTY_DATABASES = "databases";
    private List<String> databases;

    public static final String JSON_PROPERTY_IS_DELTA = "isDelta";
    private Boolean isDelta;

    public static final String JSON_PROPERTY_IS_FORCE_RESTORE = "isForceRestore";
    // Defaults to false, unlike isForce and isDelta, which start null; with USE_DEFAULTS on its
    // getter, the key is written as false unless something sets it to null, and then NON_NULL
    // drops it.
    private Boolean isForceRestore = false;

    public static final String JSON_PROPERTY_IS_FORCE = "isForce";
    private Boolean isForce;

    public static final String JSON_PROPERTY_PROCESS_MAX = "processMax";
    private Integer processMax;

    public static final String JSON_PROPERTY_USERNAME = "username";
    private String username;

    public static final String JSON_PROPERTY_ACTION_DATA = "actionData";
    private ActionData actionData;

    public static final String JSON_PROPERTY_MIRROR_RESTORE_MODE = "mirrorRestoreMode";
    // This field and the errorHandlingMode and resumeHandler fields below start from the NO or
    // NOOP constants of their types, so they survive JSON input that omits them, just as
    // streamStatus does.
    private MirrorRestoreMode mirrorRestoreMode = MirrorRestoreMode.NO;

    public static final String JSON_PROPERTY_ERROR_HANDLING_MODE = "errorHandlingMode";
    private StreamingErrorHandlingMode errorHandlingMode = StreamingErrorHandlingMode.NO;

    public static final String JSON_PROPERTY_RESUME_HANDLER = "resumeHandler";
    private StreamingResumeHandler resumeHandler = StreamingResumeHandler.NOOP;

    public static final String JSON_PROPERTY_IS_RUN_VERIFY = "isRunVerify";
    // Defaults to false like isForceRestore; a null set through the fluent method or the setter
    // removes the key from output because its getter uses USE_DEFAULTS.
    private Boolean isRunVerify = false;


    // Assigns the field and returns this so calls chain, e.g. new
    // CreatedStream().id(5).sourceClusterName("a") yields one object with both fields set. Every
    // other fluent method in the class follows the same pattern and does no validation.
    public CreatedStream id(Integer id) {

        this.id = id;
        return this;
    }

    /**
     * Stream identifier
     *
     * @return id
     **/

    @Nonnull
    @JsonProperty(JSON_PROPERTY_ID)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)

    public Integer getId() {
        // @Nonnull is not checked at runtime: this returns null until id is assigned, and the
        // ALWAYS inclusion then writes "id": null instead of omitting the key.
        return id;
    }


    // Jackson calls this setter when reading the id key; it accepts null, as every setter in the
    // class does.
    @JsonProperty(JSON_PROPERTY_ID)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setId(Integer id) {
        this.id = id;
    }


    public CreatedStream sourceClusterId(Integer sourceClusterId) {

        this.sourceClusterId = sourceClusterId;
        return this;
    }

    /**
     * Get sourceClusterId
     *
     * @return sourceClusterId
     **/

    @Nullable
    @JsonProperty(JSON_PROPERTY_SOURCE_CLUSTER_ID)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public Integer getSourceClusterId() {
        // USE_DEFAULTS falls back to the class-level NON_NULL rule, so a null sourceClusterId is
        // left out of the JSON entirely; every other USE_DEFAULTS getter here behaves the same
        // way.
        return sourceClusterId;
    }


    @JsonProperty(JSON_PROPERTY_SOURCE_CLUSTER_ID)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setSourceClusterId(Integer sourceClusterId) {
        this.sourceClusterId = sourceClusterId;
    }


    public CreatedStream sourceClusterGuid(UUID sourceClusterGuid) {

        this.sourceClusterGuid = sourceClusterGuid;
        return this;
    }

    /**
     * Get sourceClusterGuid
     *
     * @return sourceClusterGuid
     **/

    @Nullable
    @JsonProperty(JSON_PROPERTY_SOURCE_CLUSTER_GUID)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public UUID getSourceClusterGuid() {
        return sourceClusterGuid;
    }


    @JsonProperty(JSON_PROPERTY_SOURCE_CLUSTER_GUID)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setSourceClusterGuid(UUID sourceClusterGuid) {
        this.sourceClusterGuid = sourceClusterGuid;
    }


    public CreatedStream sourceClusterName(String sourceClusterName) {

        this.sourceClusterName = sourceClusterName;
        return this;
    }

    /**
     * Get sourceClusterName
     *
     * @return sourceClusterName
     **/

    @Nonnull
    @JsonProperty(JSON_PROPERTY_SOURCE_CLUSTER_NAME)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)

    public String getSourceClusterName() {
        // Marked ALWAYS, so the sourceClusterName key is written even when the value is null; the
        // same holds for id, targetClusterName, streamStatus, restoreType, isDelta, isForce and
        // mirrorRestoreMode.
        return sourceClusterName;
    }


    @JsonProperty(JSON_PROPERTY_SOURCE_CLUSTER_NAME)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setSourceClusterName(String sourceClusterName) {
        this.sourceClusterName = sourceClusterName;
    }


    public CreatedStream targetClusterId(Integer targetClusterId) {

        this.targetClusterId = targetClusterId;
        return this;
    }

    /**
     * Get targetClusterId
     *
     * @return targetClusterId
     **/

    @Nullable
    @JsonProperty(JSON_PROPERTY_TARGET_CLUSTER_ID)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public Integer getTargetClusterId() {
        return targetClusterId;
    }


    @JsonProperty(JSON_PROPERTY_TARGET_CLUSTER_ID)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setTargetClusterId(Integer targetClusterId) {
        this.targetClusterId = targetClusterId;
    }


    public CreatedStream targetClusterGuid(UUID targetClusterGuid) {

        this.targetClusterGuid = targetClusterGuid;
        return this;
    }

    /**
     * Get targetClusterGuid
     *
     * @return targetClusterGuid
     **/

    @Nullable
    @JsonProperty(JSON_PROPERTY_TARGET_CLUSTER_GUID)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public UUID getTargetClusterGuid() {
        return targetClusterGuid;
    }


    @JsonProperty(JSON_PROPERTY_TARGET_CLUSTER_GUID)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setTargetClusterGuid(UUID targetClusterGuid) {
        this.targetClusterGuid = targetClusterGuid;
    }


    public CreatedStream targetClusterName(String targetClusterName) {

        this.targetClusterName = targetClusterName;
        return this;
    }

    /**
     * Get targetClusterName
     *
     * @return targetClusterName
     **/

    @Nonnull
    @JsonProperty(JSON_PROPERTY_TARGET_CLUSTER_NAME)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)

    public String getTargetClusterName() {
        return targetClusterName;
    }


    @JsonProperty(JSON_PROPERTY_TARGET_CLUSTER_NAME)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setTargetClusterName(String targetClusterName) {
        this.targetClusterName = targetClusterName;
    }


    public CreatedStream streamStatus(StreamStatus streamStatus) {

        // Overwrites the INIT default; passing null clears it, and since the getter is ALWAYS the
        // output then shows "streamStatus": null.
        this.streamStatus = streamStatus;
        return this;
    }

    /**
     * Get streamStatus
     *
     * @return streamStatus
     **/

    @Nonnull
    @JsonProperty(JSON_PROPERTY_STREAM_STATUS)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)

    public StreamStatus getStreamStatus() {
        return streamStatus;
    }


    @JsonProperty(JSON_PROPERTY_STREAM_STATUS)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setStreamStatus(StreamStatus streamStatus) {
        this.streamStatus = streamStatus;
    }


    public CreatedStream startTime(Long startTime) {

        this.startTime = startTime;
        return this;
    }

    /**
     * Get startTime
     *
     * @return startTime
     **/

    @Nullable
    @JsonProperty(JSON_PROPERTY_START_TIME)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public Long getStartTime() {
        return startTime;
    }


    @JsonProperty(JSON_PROPERTY_START_TIME)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }


    public CreatedStream restorePointId(Integer restorePointId) {

        this.restorePointId = restorePointId;
        return this;
    }

    /**
     * Get restorePointId
     *
     * @return restorePointId
     **/

    @Nullable
    @JsonProperty(JSON_PROPERTY_RESTORE_POINT_ID)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public Integer getRestorePointId() {
        return restorePointId;
    }


    @JsonProperty(JSON_PROPERTY_RESTORE_POINT_ID)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setRestorePointId(Integer restorePointId) {
        this.restorePointId = restorePointId;
    }


    public CreatedStream restoreType(StreamingRestoreType restoreType) {

        this.restoreType = restoreType;
        return this;
    }

    /**
     * Streaming restore type
     *
     * @return restoreType
     **/

    @Nonnull
    @JsonProperty(JSON_PROPERTY_RESTORE_TYPE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)

    public StreamingRestoreType getRestoreType() {
        // No default is assigned to restoreType, so unlike streamStatus it serializes as null
        // until set.
        return restoreType;
    }


    @JsonProperty(JSON_PROPERTY_RESTORE_TYPE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setRestoreType(StreamingRestoreType restoreType) {
        this.restoreType = restoreType;
    }


    public CreatedStream databases(List<String> databases) {

        // Stores the caller's list reference as given, without copying, so later changes made
        // through either reference are seen by both; addDatabasesItem appends to this same list,
        // so the list must accept additions if that method is used afterwards.
        this.databases = databases;
        return this;
    }

    // Appends one database name and returns this; e.g. two calls with "a" then "b" on a fresh
    // object give [a, b]. Duplicate and null names are appended as given.
    public CreatedStream addDatabasesItem(String databasesItem) {
        // Creating the list only on the first add keeps databases null, and so absent from the
        // JSON, until a name is added, and lets callers skip calling databases first.
        if (this.databases == null) {
            this.databases = new ArrayList<>();
        }
        this.databases.add(databasesItem);
        return this;
    }

    /**
     * Get databases
     *
     * @return databases
     **/

    @Nullable
    @JsonProperty(JSON_PROPERTY_DATABASES)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public List<String> getDatabases() {
        // Returns the held list rather than a copy, so changes the caller makes through it alter
        // this object's JSON output and its equals and hashCode results.
        return databases;
    }


    @JsonProperty(JSON_PROPERTY_DATABASES)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setDatabases(List<String> databases) {
        this.databases = databases;
    }


    public CreatedStream isDelta(Boolean isDelta) {

        this.isDelta = isDelta;
        return this;
    }

    /**
     * Get isDelta
     *
     * @return isDelta
     **/

    @Nonnull
    @JsonProperty(JSON_PROPERTY_IS_DELTA)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)

    public Boolean getIsDelta() {
        // A Boolean rather than a boolean, so there are three states: true, false and null, and
        // null is written as null because of ALWAYS.
        return isDelta;
    }


    @JsonProperty(JSON_PROPERTY_IS_DELTA)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setIsDelta(Boolean isDelta) {
        this.isDelta = isDelta;
    }


    public CreatedStream isForceRestore(Boolean isForceRestore) {

        this.isForceRestore = isForceRestore;
        return this;
    }

    /**
     * Get isForceRestore
     *
     * @return isForceRestore
     **/

    @Nullable
    @JsonProperty(JSON_PROPERTY_IS_FORCE_RESTORE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public Boolean getIsForceRestore() {
        // Returns false if never set, because of the field initializer.
        return isForceRestore;
    }


    @JsonProperty(JSON_PROPERTY_IS_FORCE_RESTORE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setIsForceRestore(Boolean isForceRestore) {
        this.isForceRestore = isForceRestore;
    }


    public CreatedStream isForce(Boolean isForce) {

        this.isForce = isForce;
        return this;
    }

    /**
     * Get isForce
     *
     * @return isForce
     **/

    @Nonnull
    @JsonProperty(JSON_PROPERTY_IS_FORCE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)

    public Boolean getIsForce() {
        // Has no initializer, so a new instance writes "isForce": null under the ALWAYS rule until
        // a value is set.
        return isForce;
    }


    @JsonProperty(JSON_PROPERTY_IS_FORCE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setIsForce(Boolean isForce) {
        this.isForce = isForce;
    }


    public CreatedStream processMax(Integer processMax) {

        this.processMax = processMax;
        return this;
    }

    /**
     * Get processMax
     *
     * @return processMax
     **/

    @Nullable
    @JsonProperty(JSON_PROPERTY_PROCESS_MAX)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public Integer getProcessMax() {
        return processMax;
    }


    @JsonProperty(JSON_PROPERTY_PROCESS_MAX)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setProcessMax(Integer processMax) {
        this.processMax = processMax;
    }


    public CreatedStream username(String username) {

        this.username = username;
        return this;
    }

    /**
     * Get username
     *
     * @return username
     **/

    @Nullable
    @JsonProperty(JSON_PROPERTY_USERNAME)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public String getUsername() {
        return username;
    }


    @JsonProperty(JSON_PROPERTY_USERNAME)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setUsername(String username) {
        this.username = username;
    }


    public CreatedStream actionData(ActionData actionData) {

        this.actionData = actionData;
        return this;
    }

    /**
     * Get actionData
     *
     * @return actionData
     **/

    @Nullable
    @JsonProperty(JSON_PROPERTY_ACTION_DATA)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public ActionData getActionData() {
        // toString prints this value through toIndentedString, so a multi-line toString of the
        // nested value is indented under its key.
        return actionData;
    }


    @JsonProperty(JSON_PROPERTY_ACTION_DATA)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setActionData(ActionData actionData) {
        this.actionData = actionData;
    }


    public CreatedStream mirrorRestoreMode(MirrorRestoreMode mirrorRestoreMode) {

        this.mirrorRestoreMode = mirrorRestoreMode;
        return this;
    }

    /**
     * Streaming mirror restore mode
     *
     * @return mirrorRestoreMode
     **/

    @Nonnull
    @JsonProperty(JSON_PROPERTY_MIRROR_RESTORE_MODE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)

    public MirrorRestoreMode getMirrorRestoreMode() {
        // Keeps the NO default unless replaced; under the ALWAYS rule a null assigned here still
        // appears as a key with a null value.
        return mirrorRestoreMode;
    }


    @JsonProperty(JSON_PROPERTY_MIRROR_RESTORE_MODE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setMirrorRestoreMode(MirrorRestoreMode mirrorRestoreMode) {
        this.mirrorRestoreMode = mirrorRestoreMode;
    }


    public CreatedStream errorHandlingMode(StreamingErrorHandlingMode errorHandlingMode) {

        this.errorHandlingMode = errorHandlingMode;
        return this;
    }

    /**
     * Error handling mode
     *
     * @return errorHandlingMode
     **/

    @Nullable
    @JsonProperty(JSON_PROPERTY_ERROR_HANDLING_MODE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public StreamingErrorHandlingMode getErrorHandlingMode() {
        // Like resumeHandler below, this pairs USE_DEFAULTS with a non-null default: the key is
        // written with the default constant unless set to null, and is then omitted.
        return errorHandlingMode;
    }


    @JsonProperty(JSON_PROPERTY_ERROR_HANDLING_MODE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setErrorHandlingMode(StreamingErrorHandlingMode errorHandlingMode) {
        this.errorHandlingMode = errorHandlingMode;
    }


    public CreatedStream resumeHandler(StreamingResumeHandler resumeHandler) {

        this.resumeHandler = resumeHandler;
        return this;
    }

    /**
     * Get resumeHandler
     *
     * @return resumeHandler
     **/

    @Nullable
    @JsonProperty(JSON_PROPERTY_RESUME_HANDLER)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public StreamingResumeHandler getResumeHandler() {
        return resumeHandler;
    }


    @JsonProperty(JSON_PROPERTY_RESUME_HANDLER)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setResumeHandler(StreamingResumeHandler resumeHandler) {
        this.resumeHandler = resumeHandler;
    }


    public CreatedStream isRunVerify(Boolean isRunVerify) {

        this.isRunVerify = isRunVerify;
        return this;
    }

    /**
     * Get isRunVerify
     *
     * @return isRunVerify
     **/

    @Nullable
    @JsonProperty(JSON_PROPERTY_IS_RUN_VERIFY)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public Boolean getIsRunVerify() {
        return isRunVerify;
    }


    @JsonProperty(JSON_PROPERTY_IS_RUN_VERIFY)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setIsRunVerify(Boolean isRunVerify) {
        this.isRunVerify = isRunVerify;
    }


    // Two objects are equal only when both are exactly CreatedStream and all twenty-two fields
    // match by Objects.equals, which treats two nulls as equal.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a
        // CreatedStream; a null argument returns false before the cast below.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CreatedStream createdStream = (CreatedStream) o;
        // databases compares by List.equals, so element order matters: [a, b] and [b, a] make two
        // otherwise identical objects unequal.
        return Objects.equals(this.id, createdStream.id) &&
                Objects.equals(this.sourceClusterId, createdStream.sourceClusterId) &&
                Objects.equals(this.sourceClusterGuid, createdStream.sourceClusterGuid) &&
                Objects.equals(this.sourceClusterName, createdStream.sourceClusterName) &&
                Objects.equals(this.targetClusterId, createdStream.targetClusterId) &&
                Objects.equals(this.targetClusterGuid, createdStream.targetClusterGuid) &&
                Objects.equals(this.targetClusterName, createdStream.targetClusterName) &&
                Objects.equals(this.streamStatus, createdStream.streamStatus) &&
                Objects.equals(this.startTime, createdStream.startTime) &&
                Objects.equals(this.restorePointId, createdStream.restorePointId) &&
                Objects.equals(this.restoreType, createdStream.restoreType) &&
                Objects.equals(this.databases, createdStream.databases) &&
                Objects.equals(this.isDelta, createdStream.isDelta) &&
                Objects.equals(this.isForceRestore, createdStream.isForceRestore) &&
                Objects.equals(this.isForce, createdStream.isForce) &&
                Objects.equals(this.processMax, createdStream.processMax) &&
                Objects.equals(this.username, createdStream.username) &&
                Objects.equals(this.actionData, createdStream.actionData) &&
                Objects.equals(this.mirrorRestoreMode, createdStream.mirrorRestoreMode) &&
                Objects.equals(this.errorHandlingMode, createdStream.errorHandlingMode) &&
                Objects.equals(this.resumeHandler, createdStream.resumeHandler) &&
                Objects.equals(this.isRunVerify, createdStream.isRunVerify);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals so equal objects share a hash; because every field is
        // mutable, changing one after the object is used as a HashSet element or HashMap key
        // leaves it filed under its old hash.
        return Objects.hash(id, sourceClusterId, sourceClusterGuid, sourceClusterName, targetClusterId, targetClusterGuid, targetClusterName, streamStatus, startTime, restorePointId, restoreType, databases, isDelta, isForceRestore, isForce, processMax, username, actionData, mirrorRestoreMode, errorHandlingMode, resumeHandler, isRunVerify);
    }

    @Override
    public String toString() {

        // Builds a one-field-per-line description; each value goes through toIndentedString so
        // nulls print as null and nested multi-line values stay aligned.
        StringBuilder sb = new StringBuilder();
        // Field labels follow the same order as the JSON property order list.
        sb.append("class CreatedStream {\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    sourceClusterId: ").append(toIndentedString(sourceClusterId)).append("\n");
        sb.append("    sourceClusterGuid: ").append(toIndentedString(sourceClusterGuid)).append("\n");
        sb.append("    sourceClusterName: ").append(toIndentedString(sourceClusterName)).append("\n");
        sb.append("    targetClusterId: ").append(toIndentedString(targetClusterId)).append("\n");
        sb.append("    targetClusterGuid: ").append(toIndentedString(targetClusterGuid)).append("\n");
        sb.append("    targetClusterName: ").append(toIndentedString(targetClusterName)).append("\n");
        sb.append("    streamStatus: ").append(toIndentedString(streamStatus)).append("\n");
        sb.append("    startTime: ").append(toIndentedString(startTime)).append("\n");
        sb.append("    restorePointId: ").append(toIndentedString(restorePointId)).append("\n");
        sb.append("    restoreType: ").append(toIndentedString(restoreType)).append("\n");
        sb.append("    databases: ").append(toIndentedString(databases)).append("\n");
        sb.append("    isDelta: ").append(toIndentedString(isDelta)).append("\n");
        sb.append("    isForceRestore: ").append(toIndentedString(isForceRestore)).append("\n");
        sb.append("    isForce: ").append(toIndentedString(isForce)).append("\n");
        sb.append("    processMax: ").append(toIndentedString(processMax)).append("\n");
        sb.append("    username: ").append(toIndentedString(username)).append("\n");
        sb.append("    actionData: ").append(toIndentedString(actionData)).append("\n");
        sb.append("    mirrorRestoreMode: ").append(toIndentedString(mirrorRestoreMode)).append("\n");
        sb.append("    errorHandlingMode: ").append(toIndentedString(errorHandlingMode)).append("\n");
        sb.append("    resumeHandler: ").append(toIndentedString(resumeHandler)).append("\n");
        sb.append("    isRunVerify: ").append(toIndentedString(isRunVerify)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Handles null first so o.toString() below is never called on null.
        if (o == null) {
            return "null";
        }
        // Inserts four spaces after every newline so nested lines sit one level deeper; e.g.
        // "class X {\n    y: 1\n}" becomes "class X {\n        y: 1\n    }". The first line gets
        // no indent because the caller has already written the key in front of it.
        return o.toString().replace("\n", "\n    ");
    }

}
