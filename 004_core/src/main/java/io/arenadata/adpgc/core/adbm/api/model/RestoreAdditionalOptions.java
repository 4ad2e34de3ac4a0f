/*
 * Carries optional restore settings as a mutable bean for Jackson, built with the implicit
 * no-argument constructor and then filled by setters or by chained fluent methods that return the
 * same object. The fields start at defaults, with delta and force on and one process, while
 * isRetry and the database list start null and are left out of JSON output until set. Only
 * processMax carries value constraints, which are checked when a validator runs. equals, hashCode
 * and toString cover all five fields.
 */
package io.arenadata.adpgc.core.adbm.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.Valid;
import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Additional options for restore
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class RestoreAdditionalOptions {

    /**
     * Stays null until it is set or until the first addRestoredDatabasesItem call. The fluent
     * method and the setter keep the passed list as it is, without copying it.
     */
    @Valid
    private List<String> restoredDatabases;
    private Boolean isDelta = true;
    private Boolean isForce = true;
    /**
     * Unlike isDelta and isForce, this has no default, so it stays out of JSON output until set.
     */
    private Boolean isRetry;
    private Integer processMax = 1;

    public RestoreAdditionalOptions restoredDatabases(List<String> restoredDatabases) {
        this.restoredDatabases = restoredDatabases;
        return this;
    }

    /**
     * Creates an ArrayList on first use so that items can be added to a fresh object. If a list
     * was set earlier, the item goes into that same list, so the caller's list changes too, and a
     * list that does not support add throws UnsupportedOperationException. Duplicates and null
     * items are appended as given.
     */
    public RestoreAdditionalOptions addRestoredDatabasesItem(String restoredDatabasesItem) {
        if (this.restoredDatabases == null) {
            this.restoredDatabases = new ArrayList<String>();
        }
        this.restoredDatabases.add(restoredDatabasesItem);
        return this;
    }

    /**
     * List of databases for restore
     *
     * @return restoredDatabases
     **/
    @Schema(name = "restoredDatabases", description = "List of databases for restore", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
    @JsonProperty(value = "restoredDatabases")
    public List<String> getRestoredDatabases() {
        return restoredDatabases;
    }

    public void setRestoredDatabases(List<String> restoredDatabases) {
        this.restoredDatabases = restoredDatabases;
    }

    public RestoreAdditionalOptions isDelta(Boolean isDelta) {
        this.isDelta = isDelta;
        return this;
    }

    /**
     * Delta option. Restore using checksums
     *
     * @return isDelta
     **/
    @Schema(name = "isDelta", description = "Delta option. Restore using checksums", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
    @JsonProperty(value = "isDelta")
    public Boolean getIsDelta() {
        return isDelta;
    }

    public void setIsDelta(Boolean isDelta) {
        this.isDelta = isDelta;
    }

    public RestoreAdditionalOptions isForce(Boolean isForce) {
        this.isForce = isForce;
        return this;
    }

    /**
     * Force option. The option forces the PostgreSQL data and tablespace paths to be completely overwritten.
     *
     * @return isForce
     **/
    @Schema(name = "isForce", description = "Force option. The option forces the PostgreSQL data and tablespace paths to be completely overwritten.", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
    @JsonProperty(value = "isForce")
    public Boolean getIsForce() {
        return isForce;
    }

    public void setIsForce(Boolean isForce) {
        this.isForce = isForce;
    }

    public RestoreAdditionalOptions isRetry(Boolean isRetry) {
        this.isRetry = isRetry;
        return this;
    }

    /**
     * Retry option. The option is responsible for retry restore logic
     *
     * @return isRetry
     **/
    @Schema(name = "isRetry", description = "Retry option. The option is responsible for retry restore logic", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
    @JsonProperty(value = "isRetry")
    public Boolean getIsRetry() {
        return isRetry;
    }

    public void setIsRetry(Boolean isRetry) {
        this.isRetry = isRetry;
    }

    public RestoreAdditionalOptions processMax(Integer processMax) {
        this.processMax = processMax;
        return this;
    }

    /**
     * Max processes to use in restore
     * minimum: 1
     * maximum: 999
     *
     * @return processMax
     **/
    @Min(1L)
    @Max(999L)
    @Schema(name = "processMax", description = "Max processes to use in restore", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
    @JsonProperty(value = "processMax")
    public Integer getProcessMax() {
        return processMax;
    }

    public void setProcessMax(Integer processMax) {
        this.processMax = processMax;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RestoreAdditionalOptions restoreAdditionalOptions = (RestoreAdditionalOptions) o;
        // The database lists are compared with List.equals, so the same names in a different order
        // make the objects unequal, as do differing nulls in any field.
        return Objects.equals(this.restoredDatabases, restoreAdditionalOptions.restoredDatabases) &&
                Objects.equals(this.isDelta, restoreAdditionalOptions.isDelta) &&
                Objects.equals(this.isForce, restoreAdditionalOptions.isForce) &&
                Objects.equals(this.isRetry, restoreAdditionalOptions.isRetry) &&
                Objects.equals(this.processMax, restoreAdditionalOptions.processMax);
    }

    @Override
    public int hashCode() {
        return Objects.hash(restoredDatabases, isDelta, isForce, isRetry, processMax);
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class RestoreAdditionalOptions {\n");

        sb.append("    restoredDatabases: ").append(toIndentedString(restoredDatabases)).append("\n");
        sb.append("    isDelta: ").append(toIndentedString(isDelta)).append("\n");
        sb.append("    isForce: ").append(toIndentedString(isForce)).append("\n");
        sb.append("    isRetry: ").append(toIndentedString(isRetry)).append("\n");
        sb.append("    processMax: ").append(toIndentedString(processMax)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null value becomes the text null; otherwise four spaces follow each newline, so a
        // multi-line value stays indented under its field name.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
