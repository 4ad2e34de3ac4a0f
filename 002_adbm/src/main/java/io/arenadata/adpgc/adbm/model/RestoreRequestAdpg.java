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
@JsonPropertyOrder({RestoreRequestAdpg.JSON_PROPERTY_RESTORE_TARGET, RestoreRequestAdpg.JSON_PROPERTY_RESTORED_DATABASES,
        RestoreRequestAdpg.JSON_PROPERTY_IS_DELTA, RestoreRequestAdpg.JSON_PROPERTY_IS_FORCE,
        RestoreRequestAdpg.JSON_PROPERTY_PROCESS_MAX, RestoreRequestAdpg.JSON_PROPERTY_IS_RETRY,
        RestoreRequestAdpg.JSON_PROPERTY_MIRROR_RESTORE_MODE, RestoreRequestAdpg.JSON_PROPERTY_IS_RUN_VERIFY})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RestoreRequestAdpg {
    // restoreTarget takes the place of rpName in RestoreRequest; the other properties and their
    // defaults match that class.
    public static final String JSON_PROPERTY_RESTORE_TARGET = "restoreTarget";
    private RestoreTarget restoreTarget;

    public static final String JSON_PROPERTY_RESTORED_DATABASES = "restoredDatabases";
    // Starts empty, so a new request serializes restoredDatabases as [] rather than null.
    private List<String> restoredDatabases = new ArrayList<>();

    public static final String JSON_PROPERTY_IS_DELTA = "isDelta";
    // The defaults apply when built in code or when JSON omits the property. An explicit JSON null
    // replaces them through the setter.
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
     * Set restoreTarget for restore
     *
     * @param restoreTarget target of restore from
     * @return ref to object
     */
    public RestoreRequestAdpg restoreTarget(RestoreTarget restoreTarget) {
        // Stores the reference as given, with no copy.
        this.restoreTarget = restoreTarget;
        return this;
    }

    /**
     * Get restoreTarget
     *
     * @return target of restore from
     */
    @JsonProperty(JSON_PROPERTY_RESTORE_TARGET)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    @Nonnull
    public RestoreTarget getRestoreTarget() {
        // ALWAYS overrides the class-level NON_NULL, so a missing target is written as
        // "restoreTarget": null rather than dropped. @Nonnull is not enforced by the setters.
        return restoreTarget;
    }

    /**
     * Set restoreTarget
     *
     * @param restoreTarget target of restore from
     */
    @JsonProperty(JSON_PROPERTY_RESTORE_TARGET)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setRestoreTarget(RestoreTarget restoreTarget) {
        this.restoreTarget = restoreTarget;
    }


    /**
     * Set restore databases
     *
     * @param restoredDatabases databases
     * @return ref to object
     */
    public RestoreRequestAdpg restoredDatabases(List<String> restoredDatabases) {
        // Stores the caller's list itself; later edits through either reference affect this
        // request.
        this.restoredDatabases = restoredDatabases;
        return this;
    }

    public RestoreRequestAdpg addRestoredDatabasesItem(String restoredDatabasesItem) {
        // A null list is possible after restoredDatabases(null), the setter, or a JSON null, so it
        // is recreated before adding.
        if (this.restoredDatabases == null) {
            this.restoredDatabases = new ArrayList<>();
        }
        // Duplicates are kept in insertion order. Adding to an unmodifiable list supplied by the
        // caller throws UnsupportedOperationException.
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
        // Written even when null because of ALWAYS; an empty list is written as [].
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
    public RestoreRequestAdpg isDelta(Boolean isDelta) {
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
        // isDelta is always written. The flags after it use USE_DEFAULTS and are dropped when
        // null.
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
    public RestoreRequestAdpg isForce(Boolean isForce) {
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
        // USE_DEFAULTS means the class-level NON_NULL applies, so a null isForce is omitted from
        // the JSON.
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
    public RestoreRequestAdpg processMax(Integer processMax) {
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
        // Omitted when null. No bounds are checked, so 0 or a negative value passes through
        // unchanged.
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
    public RestoreRequestAdpg isRetry(Boolean isRetry) {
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
    public RestoreRequestAdpg mirrorRestoreMode(MirrorRestoreMode mirrorRestoreMode) {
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
    public RestoreRequestAdpg isRunVerify(Boolean isRunVerify) {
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
        // getClass() comparison means subclasses never compare equal to this class or to each
        // other.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RestoreRequestAdpg restoreRequestAdpg = (RestoreRequestAdpg) o;
        // The target is compared with its own equals. The database list must match in order, and a
        // null flag differs from false.
        return Objects.equals(this.restoreTarget, restoreRequestAdpg.restoreTarget) && Objects.equals(this.restoredDatabases, restoreRequestAdpg.restoredDatabases) && Objects.equals(this.isDelta, restoreRequestAdpg.isDelta) && Objects.equals(this.isForce, restoreRequestAdpg.isForce)&& Objects.equals(this.processMax, restoreRequestAdpg.processMax)&& Objects.equals(this.isRetry, restoreRequestAdpg.isRetry) && Objects.equals(this.mirrorRestoreMode, restoreRequestAdpg.mirrorRestoreMode)&& Objects.equals(this.isRunVerify, restoreRequestAdpg.isRunVerify);
    }

    @Override
    public int hashCode() {
        // Keep this field list identical to the one in equals so that equal requests hash alike.
        return Objects.hash(restoreTarget, restoredDatabases, isDelta, isForce, processMax, isRetry, mirrorRestoreMode, isRunVerify);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RestoreRequestAdpg {\n");

        // toIndentedString shifts any multi-line toString of the target so its lines sit under
        // this label.
        sb.append("    restoreTarget: ").append(toIndentedString(restoreTarget)).append("\n");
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
        // A null field prints as the text null.
        if (o == null) {
            return "null";
        }
        // Each embedded newline gains four spaces: "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

}
