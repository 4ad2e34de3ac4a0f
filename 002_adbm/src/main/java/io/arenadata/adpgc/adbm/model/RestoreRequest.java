package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Request object for Restore api
 */
@JsonPropertyOrder({RestoreRequest.JSON_PROPERTY_RP_NAME, RestoreRequest.JSON_PROPERTY_RESTORED_DATABASES,
        RestoreRequest.JSON_PROPERTY_IS_DELTA, RestoreRequest.JSON_PROPERTY_IS_FORCE,
        RestoreRequest.JSON_PROPERTY_PROCESS_MAX, RestoreRequest.JSON_PROPERTY_IS_RETRY,
        RestoreRequest.JSON_PROPERTY_MIRROR_RESTORE_MODE, RestoreRequest.JSON_PROPERTY_IS_RUN_VERIFY})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RestoreRequest {
    // Field initializers are the defaults a request carries when built in code or when incoming
    // JSON omits a property. An explicit JSON null goes through the setter and replaces the
    // default with null.
    public static final String JSON_PROPERTY_RP_NAME = "rpName";
    private String rpName;

    public static final String JSON_PROPERTY_RESTORED_DATABASES = "restoredDatabases";
    // Starts empty, so a new request serializes restoredDatabases as [] rather than null.
    private List<String> restoredDatabases = new ArrayList<>();

    public static final String JSON_PROPERTY_IS_DELTA = "isDelta";
    private Boolean isDelta = true;

    public static final String JSON_PROPERTY_IS_FORCE = "isForce";
    private Boolean isForce = true;

    public static final String JSON_PROPERTY_PROCESS_MAX = "processMax";
    private Integer processMax = 1;

    public static final String JSON_PROPERTY_IS_RETRY = "isRetry";
    private Boolean isRetry = true;

    public static final String JSON_PROPERTY_MIRROR_RESTORE_MODE = "mirrorRestoreMode";
    private MirrorRestoreMode mirrorRestoreMode = MirrorRestoreMode.NO;

    public static final String JSON_PROPERTY_IS_RUN_VERIFY = "isRunVerify";
    private Boolean isRunVerify = false;

    /**
     * Set rp name for restore
     *
     * @param rpName rp name
     * @return ref to object
     */
    public RestoreRequest rpName(String rpName) {
        this.rpName = rpName;
        return this;
    }

    /**
     * Get rp name
     *
     * @return rp name to restore
     */
    @JsonProperty(JSON_PROPERTY_RP_NAME)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    @Nonnull
    public String getRpName() {
        // ALWAYS overrides the class-level NON_NULL, so rpName is written even when null, as
        // "rpName": null. @Nonnull is not checked here: both setters accept null.
        return rpName;
    }

    /**
     * Set rpName
     *
     * @param rpName rp name
     */
    @JsonProperty(JSON_PROPERTY_RP_NAME)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setRpName(String rpName) {
        this.rpName = rpName;
    }


    /**
     * Set restore databases
     *
     * @param restoredDatabases databases
     * @return ref to object
     */
    public RestoreRequest restoredDatabases(List<String> restoredDatabases) {
        // Stores the caller's list as given, so later changes through either reference are seen by
        // both.
        this.restoredDatabases = restoredDatabases;
        return this;
    }

    public RestoreRequest addRestoredDatabasesItem(String restoredDatabasesItem) {
        // The list can be null after restoredDatabases(null), setRestoredDatabases(null) or a JSON
        // null, so it is recreated before adding.
        if (this.restoredDatabases == null) {
            this.restoredDatabases = new ArrayList<>();
        }
        // Duplicates are kept and order is preserved. If the stored list came from the caller and
        // is unmodifiable, add throws UnsupportedOperationException.
        this.restoredDatabases.add(restoredDatabasesItem);
        return this;
    }

    /**
     * Get restored databases
     *
     * @return list of databases
     */
    @JsonProperty(JSON_PROPERTY_RESTORED_DATABASES)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    @Nonnull
    public List<String> getRestoredDatabases() {
        // ALWAYS here too, so a null list is written as null and an empty one as [].
        return restoredDatabases;
    }

    /**
     * Set restoredDatabases
     *
     * @param restoredDatabases databases names to restore
     */
    @JsonProperty(JSON_PROPERTY_RESTORED_DATABASES)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setRestoredDatabases(List<String> restoredDatabases) {
        this.restoredDatabases = restoredDatabases;
    }


    /**
     * Set flag for delta restore
     *
     * @param isDelta delta flag (default: true)
     * @return ref to object
     */
    public RestoreRequest isDelta(Boolean isDelta) {
        this.isDelta = isDelta;
        return this;
    }

    /**
     * Get isDelta
     *
     * @return boolean
     */
    @JsonProperty(JSON_PROPERTY_IS_DELTA)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    @Nonnull
    public Boolean getIsDelta() {
        // isDelta is the third property forced into the JSON even when null. The remaining flags
        // use USE_DEFAULTS.
        return isDelta;
    }

    /**
     * Set isDelta
     *
     * @param isDelta restore all or delta
     */
    @JsonProperty(JSON_PROPERTY_IS_DELTA)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setIsDelta(Boolean isDelta) {
        this.isDelta = isDelta;
    }

    /**
     * Set force flag
     *
     * @param isForce force flag (default: true)
     * @return ref to object
     */
    public RestoreRequest isForce(Boolean isForce) {
        this.isForce = isForce;
        return this;
    }

    /**
     * Get isForce
     *
     * @return boolean
     */
    @JsonProperty(JSON_PROPERTY_IS_FORCE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    @Nullable
    public Boolean getIsForce() {
        // USE_DEFAULTS falls back to the class-level NON_NULL, so a null isForce is left out of
        // the JSON entirely rather than written as null.
        return isForce;
    }

    /**
     * Set isForce (default: true)
     *
     * @param isForce force flag
     */
    @JsonProperty(JSON_PROPERTY_IS_FORCE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setIsForce(Boolean isForce) {
        this.isForce = isForce;
    }

    /**
     * Set maximum number of processes
     *
     * @param processMax process max number
     * @return ref to object
     */
    public RestoreRequest processMax(Integer processMax) {
        this.processMax = processMax;
        return this;
    }

    /**
     * Get processMax
     *
     * @return int
     */
    @JsonProperty(JSON_PROPERTY_PROCESS_MAX)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    @Nullable
    public Integer getProcessMax() {
        // Same NON_NULL fallback applies. No range check is made, so 0 or a negative count is
        // stored and sent as given.
        return processMax;
    }

    /**
     * Set processMax (default: 1)
     *
     * @param processMax process max number
     */
    @JsonProperty(JSON_PROPERTY_PROCESS_MAX)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setProcessMax(Integer processMax) {
        this.processMax = processMax;
    }

    /**
     * Set flag about retry when restore failed
     *
     * @param isRetry retry flag (default: true)
     * @return ref to object
     */
    public RestoreRequest isRetry(Boolean isRetry) {
        this.isRetry = isRetry;
        return this;
    }

    /**
     * Get isRetry
     *
     * @return boolean
     */
    @JsonProperty(JSON_PROPERTY_IS_RETRY)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    @Nullable
    public Boolean getIsRetry() {
        return isRetry;
    }

    /**
     * Set isRetry
     *
     * @param isRetry retry when restore failed
     */
    @JsonProperty(JSON_PROPERTY_IS_RETRY)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setIsRetry(Boolean isRetry) {
        this.isRetry = isRetry;
    }

    /**
     * Set mirror restore mode
     *
     * @param mirrorRestoreMode mirror mode (default: NO)
     * @return ref to object
     */
    public RestoreRequest mirrorRestoreMode(MirrorRestoreMode mirrorRestoreMode) {
        this.mirrorRestoreMode = mirrorRestoreMode;
        return this;
    }

    /**
     * Get mirrorRestoreMode
     *
     * @return mirror restore mode
     */
    @JsonProperty(JSON_PROPERTY_MIRROR_RESTORE_MODE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    @Nullable
    public MirrorRestoreMode getMirrorRestoreMode() {
        return mirrorRestoreMode;
    }

    /**
     * Set mirrorRestoreMode (default: NO)
     *
     * @param mirrorRestoreMode mirror restore mode
     */
    @JsonProperty(JSON_PROPERTY_MIRROR_RESTORE_MODE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setMirrorRestoreMode(MirrorRestoreMode mirrorRestoreMode) {
        this.mirrorRestoreMode = mirrorRestoreMode;
    }

    /**
     * Set flag about verification after restore completed
     *
     * @param isRunVerify verification flag (default: false)
     * @return ref to object
     */
    public RestoreRequest isRunVerify(Boolean isRunVerify) {
        this.isRunVerify = isRunVerify;
        return this;
    }

    /**
     * Get isRunVerify
     *
     * @return boolean
     */
    @JsonProperty(JSON_PROPERTY_IS_RUN_VERIFY)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    @Nullable
    public Boolean getIsRunVerify() {
        return isRunVerify;
    }

    /**
     * Set isRunVerify
     *
     * @param isRunVerify run verification after restore
     */
    @JsonProperty(JSON_PROPERTY_IS_RUN_VERIFY)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setIsRunVerify(Boolean isRunVerify) {
        this.isRunVerify = isRunVerify;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass() rather than instanceof, so an instance of a subclass is never equal to a
        // plain RestoreRequest.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RestoreRequest restoreRequest = (RestoreRequest) o;
        // List comparison is order-sensitive: ["a","b"] and ["b","a"] differ. A null flag is not
        // equal to false.
        return Objects.equals(this.rpName, restoreRequest.rpName) && Objects.equals(this.restoredDatabases, restoreRequest.restoredDatabases) && Objects.equals(this.isDelta, restoreRequest.isDelta) && Objects.equals(this.isForce, restoreRequest.isForce)&& Objects.equals(this.processMax, restoreRequest.processMax)&& Objects.equals(this.isRetry, restoreRequest.isRetry) && Objects.equals(this.mirrorRestoreMode, restoreRequest.mirrorRestoreMode)&& Objects.equals(this.isRunVerify, restoreRequest.isRunVerify);
    }

    @Override
    public int hashCode() {
        // Must cover exactly the fields compared in equals, or equal requests could hash
        // differently in sets and maps.
        return Objects.hash(rpName, restoredDatabases, isDelta, isForce, processMax, isRetry, mirrorRestoreMode, isRunVerify);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RestoreRequest {\n");

        sb.append("    rpName: ").append(toIndentedString(rpName)).append("\n");
        sb.append("    restoredDatabases: ").append(toIndentedString(restoredDatabases)).append("\n");
        sb.append("    isDelta: ").append(toIndentedString(isDelta)).append("\n");
        sb.append("    isForce: ").append(toIndentedString(isForce)).append("\n");
        sb.append("    processMax: ").append(toIndentedString(processMax)).append("\n");
        sb.append("    isRetry: ").append(toIndentedString(isRetry)).append("\n");
        sb.append("    mirrorRestoreMode: ").append(toIndentedString(mirrorRestoreMode)).append("\n");
        sb.append("    isRunVerify: ").append(toIndentedString(isRunVerify)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null fields print as the text null instead of throwing.
        if (o == null) {
            return "null";
        }
        // Nested multi-line values stay aligned under their label: "x\ny" becomes "x\n    y".
        return o.toString().replace("\n", "\n    ");
    }

}
