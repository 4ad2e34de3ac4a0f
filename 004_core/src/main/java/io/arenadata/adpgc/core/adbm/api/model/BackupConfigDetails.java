/*
 * JSON and validation model grouping one backup configuration: its id, its status and five option
 * groups for archiving, general, timeout, compression and run settings. The nested groups carry
 * @Valid, so validating this object also checks their own constraints, such as the archive timeout
 * range. Each field has a fluent method returning this, a plain setter and an annotated getter.
 * equals, hashCode and toString cover all seven fields.
 */
package io.arenadata.adpgc.core.adbm.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.util.Objects;

/**
 * Null fields, such as an unset timeoutOps or compressionOps, are left out of serialized JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Schema(name = "BackupConfigDetails", description = "Backup configuration detailed information")
public class BackupConfigDetails {
    /**
     * Marked required on its getter, so a null id fails validation.
     */
    private Integer backupConfigId;

    private BackupConfigArchiveOps archiveOps;

    private BackupConfigGeneralOps generalOps;

    /**
     * Optional, like compressionOps; both may stay null and still pass validation.
     */
    private BackupConfigTimeoutOps timeoutOps;

    private BackupConfigCompressionOps compressionOps;

    private BackupConfigRunOps runOps;

    private BackupConfigStatus status;

    /**
     * Leaves every field null, so an object built this way fails validation until the required
     * fields are set.
     */
    public BackupConfigDetails() {    }

    /**
     * Takes the five required fields in the order id, archive, general, run, status. timeoutOps
     * and compressionOps stay null and must be set afterwards if needed.
     */
    public BackupConfigDetails(Integer backupConfigId, BackupConfigArchiveOps archiveOps,
                               BackupConfigGeneralOps generalOps, BackupConfigRunOps runOps,
                               BackupConfigStatus status) {
        this.backupConfigId = backupConfigId;
        this.archiveOps = archiveOps;
        this.generalOps = generalOps;
        this.runOps = runOps;
        this.status = status;
    }

    /**
     * Fluent form of setBackupConfigId, returning this so calls can be chained, e.g. new
     * BackupConfigDetails().backupConfigId(1).status(s).
     */
    public BackupConfigDetails backupConfigId(Integer backupConfigId) {
        this.backupConfigId = backupConfigId;
        return this;
    }

    @NotNull
    @Schema(name = "backupConfigId", description = "Backup configuration id", requiredMode = Schema.RequiredMode.REQUIRED)
    @JsonProperty("backupConfigId")
    public Integer getBackupConfigId() {
        return backupConfigId;
    }

    public void setBackupConfigId(Integer backupConfigId) {
        this.backupConfigId = backupConfigId;
    }

    public BackupConfigDetails archiveOps(BackupConfigArchiveOps archiveOps) {
        this.archiveOps = archiveOps;
        return this;
    }

    @NotNull
    @Valid
    @Schema(name = "archiveOps", requiredMode = Schema.RequiredMode.REQUIRED)
    @JsonProperty("archiveOps")
    public BackupConfigArchiveOps getArchiveOps() {
        return archiveOps;
    }

    public void setArchiveOps(BackupConfigArchiveOps archiveOps) {
        this.archiveOps = archiveOps;
    }

    public BackupConfigDetails generalOps(BackupConfigGeneralOps generalOps) {
        this.generalOps = generalOps;
        return this;
    }

    @NotNull
    @Valid
    @Schema(name = "generalOps", requiredMode = Schema.RequiredMode.REQUIRED)
    @JsonProperty("generalOps")
    public BackupConfigGeneralOps getGeneralOps() {
        return generalOps;
    }

    public void setGeneralOps(BackupConfigGeneralOps generalOps) {
        this.generalOps = generalOps;
    }

    public BackupConfigDetails timeoutOps(BackupConfigTimeoutOps timeoutOps) {
        this.timeoutOps = timeoutOps;
        return this;
    }

    @Valid
    @Schema(name = "timeoutOps", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
    @JsonProperty("timeoutOps")
    public BackupConfigTimeoutOps getTimeoutOps() {
        return timeoutOps;
    }

    public void setTimeoutOps(BackupConfigTimeoutOps timeoutOps) {
        this.timeoutOps = timeoutOps;
    }

    public BackupConfigDetails compressionOps(BackupConfigCompressionOps compressionOps) {
        this.compressionOps = compressionOps;
        return this;
    }

    @Valid
    @Schema(name = "compressionOps", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
    @JsonProperty("compressionOps")
    public BackupConfigCompressionOps getCompressionOps() {
        return compressionOps;
    }

    public void setCompressionOps(BackupConfigCompressionOps compressionOps) {
        this.compressionOps = compressionOps;
    }

    public BackupConfigDetails runOps(BackupConfigRunOps runOps) {
        this.runOps = runOps;
        return this;
    }

    @NotNull
    @Valid
    @Schema(name = "runOps", requiredMode = Schema.RequiredMode.REQUIRED)
    @JsonProperty("runOps")
    public BackupConfigRunOps getRunOps() {
        return runOps;
    }

    public void setRunOps(BackupConfigRunOps runOps) {
        this.runOps = runOps;
    }

    public BackupConfigDetails status(BackupConfigStatus status) {
        this.status = status;
        return this;
    }

    @NotNull
    @Valid
    @Schema(name = "status", requiredMode = Schema.RequiredMode.REQUIRED)
    @JsonProperty("status")
    public BackupConfigStatus getStatus() {
        return status;
    }

    public void setStatus(BackupConfigStatus status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison means a subclass instance never equals this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BackupConfigDetails backupConfigDetails = (BackupConfigDetails) o;
        // Nested groups are compared with their own equals, so two details are equal only when
        // every group matches field by field; for BackupConfigArchiveOps that means stanzaName and
        // archiveTimeout.
        return Objects.equals(this.backupConfigId, backupConfigDetails.backupConfigId) &&
               Objects.equals(this.archiveOps, backupConfigDetails.archiveOps) &&
               Objects.equals(this.generalOps, backupConfigDetails.generalOps) &&
               Objects.equals(this.timeoutOps, backupConfigDetails.timeoutOps) &&
               Objects.equals(this.compressionOps, backupConfigDetails.compressionOps) &&
               Objects.equals(this.runOps, backupConfigDetails.runOps) &&
               Objects.equals(this.status, backupConfigDetails.status);
    }

    @Override
    public int hashCode() {
        // Built from the same seven fields as equals, so equal objects always have equal hash
        // codes.
        return Objects.hash(backupConfigId, archiveOps, generalOps, timeoutOps, compressionOps, runOps, status);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class BackupConfigDetails {\n");
        
        sb.append("    backupConfigId: ").append(toIndentedString(backupConfigId)).append("\n");
        // A nested group's multi-line text is indented by toIndentedString, so its fields appear
        // four spaces deeper than this object's own fields.
        sb.append("    archiveOps: ").append(toIndentedString(archiveOps)).append("\n");
        sb.append("    generalOps: ").append(toIndentedString(generalOps)).append("\n");
        sb.append("    timeoutOps: ").append(toIndentedString(timeoutOps)).append("\n");
        sb.append("    compressionOps: ").append(toIndentedString(compressionOps)).append("\n");
        sb.append("    runOps: ").append(toIndentedString(runOps)).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as the word null rather than being skipped, unlike in the JSON
        // output.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
