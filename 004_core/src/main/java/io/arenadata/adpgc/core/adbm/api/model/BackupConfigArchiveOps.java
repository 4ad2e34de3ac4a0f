/*
 * JSON and validation model for backup archiving options: a required stanza name and an archive
 * timeout in milliseconds. Fluent methods and setters change the same two fields, and equals,
 * hashCode and toString all cover both.
 */
package io.arenadata.adpgc.core.adbm.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotNull;

import java.util.Objects;

/**
 * Null fields are omitted when serialized, so a timeout explicitly set to null disappears from the
 * output rather than being sent as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Schema(name = "BackupConfigArchiveOps", description = "Backup configuration archiving options")
public class BackupConfigArchiveOps {
    private String stanzaName;

    /**
     * Defaults to 60000 ms, one minute, so objects built by either constructor already carry a
     * timeout within the 100 to 86400000 range checked on the getter.
     */
    private Integer archiveTimeout = 60000;

    public BackupConfigArchiveOps() {    }

    /**
     * Sets only the name; the timeout keeps its default.
     */
    public BackupConfigArchiveOps(String stanzaName) {
        this.stanzaName = stanzaName;
    }

    /**
     * Returns this so calls can be chained, e.g. new
     * BackupConfigArchiveOps().stanzaName(n).archiveTimeout(5000).
     */
    public BackupConfigArchiveOps stanzaName(String stanzaName) {
        this.stanzaName = stanzaName;
        return this;
    }

    @NotNull
    @Schema(name = "stanzaName", description = "Stanza configuration name prefix",
            example = "ef24aefb-51ca-4989-92d5-81e56b63cc95", requiredMode = Schema.RequiredMode.REQUIRED)
    @JsonProperty("stanzaName")
    public String getStanzaName() {
        return stanzaName;
    }

    public void setStanzaName(String stanzaName) {
        this.stanzaName = stanzaName;
    }

    public BackupConfigArchiveOps archiveTimeout(Integer archiveTimeout) {
        this.archiveTimeout = archiveTimeout;
        return this;
    }

    @Min(100L)
    @Max(86400000L)
    @Schema(name = "archiveTimeout", description = "Archive timeout (in milliseconds)",
            example = "60000", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
    @JsonProperty("archiveTimeout")
    public Integer getArchiveTimeout() {
        return archiveTimeout;
    }

    public void setArchiveTimeout(Integer archiveTimeout) {
        this.archiveTimeout = archiveTimeout;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison means a subclass instance is never equal to this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BackupConfigArchiveOps backupConfigArchiveOps = (BackupConfigArchiveOps) o;
        return Objects.equals(this.stanzaName, backupConfigArchiveOps.stanzaName) &&
               Objects.equals(this.archiveTimeout, backupConfigArchiveOps.archiveTimeout);
    }

    @Override
    public int hashCode() {
        return Objects.hash(stanzaName, archiveTimeout);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class BackupConfigArchiveOps {\n");
        
        sb.append("    stanzaName: ").append(toIndentedString(stanzaName)).append("\n");
        sb.append("    archiveTimeout: ").append(toIndentedString(archiveTimeout)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents continuation lines of a nested value's text by four spaces so it lines up under
        // its field.
        return o.toString().replace("\n", "\n    ");
    }
}
