/*
 * Models the backup details reported for one segment as a mutable bean that Jackson reads from and
 * writes to JSON. Callers fill it in one of two ways: the chainable methods assign a field and
 * return the same instance, and the plain setters are what Jackson calls while deserializing.
 * Jackson reads the values back through the annotated getters. No field has a default or any
 * check, so each stays null until set, and null fields are left out of the JSON.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Fixes the key order in serialized output to segId, host, databaseSize, repoSize, backupLabel,
 * role, whatever order fields were set in; the class-level NON_NULL rule drops any property whose
 * value is null when writing.
 */
@JsonPropertyOrder({
    SegmentBackupInfo.JSON_PROPERTY_SEG_ID,
    SegmentBackupInfo.JSON_PROPERTY_HOST,
    SegmentBackupInfo.JSON_PROPERTY_DATABASE_SIZE,
    SegmentBackupInfo.JSON_PROPERTY_REPO_SIZE,
    SegmentBackupInfo.JSON_PROPERTY_BACKUP_LABEL,
    SegmentBackupInfo.JSON_PROPERTY_ROLE
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SegmentBackupInfo {
    // Each JSON key is a public constant, so the order list above and the getter and setter
    // annotations share one spelling; renaming a key means changing only this value.
    public static final String JSON_PROPERTY_SEG_ID = "segId";
    private Integer segId;

    public static final String JSON_PROPERTY_HOST = "host";
    private String host;

    public static final String JSON_PROPERTY_DATABASE_SIZE = "databaseSize";
    // Wrapper Long rather than long, so an unknown size can stay null and be omitted from JSON
    // instead of appearing as 0.
    private Long databaseSize;

    public static final String JSON_PROPERTY_REPO_SIZE = "repoSize";
    private Long repoSize;

    public static final String JSON_PROPERTY_BACKUP_LABEL = "backupLabel";
    private String backupLabel;

    public static final String JSON_PROPERTY_ROLE = "role";
    private String role;

    // Chainable form of setSegId that assigns and returns this, e.g. new
    // SegmentBackupInfo().segId(3).host(h) sets two fields in one expression.
    public SegmentBackupInfo segId(Integer segId) {
        this.segId = segId;
        return this;
    }

    // USE_DEFAULTS defers to the class-level NON_NULL setting, so a null segId is omitted from
    // output rather than written as null.
    @Nullable
    @JsonProperty(JSON_PROPERTY_SEG_ID)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public Integer getSegId() {
        return segId;
    }

    // Setter Jackson uses when reading the segId key; unlike the chainable form it returns
    // nothing.
    @JsonProperty(JSON_PROPERTY_SEG_ID)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setSegId(Integer segId) {
        this.segId = segId;
    }

    public SegmentBackupInfo host(String host) {
        this.host = host;
        return this;
    }

    @Nullable
    @JsonProperty(JSON_PROPERTY_HOST)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public String getHost() {
        return host;
    }

    @JsonProperty(JSON_PROPERTY_HOST)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setHost(String host) {
        this.host = host;
    }

    public SegmentBackupInfo databaseSize(Long databaseSize) {
        this.databaseSize = databaseSize;
        return this;
    }

    @Nullable
    @JsonProperty(JSON_PROPERTY_DATABASE_SIZE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public Long getDatabaseSize() {
        return databaseSize;
    }

    @JsonProperty(JSON_PROPERTY_DATABASE_SIZE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setDatabaseSize(Long databaseSize) {
        this.databaseSize = databaseSize;
    }

    public SegmentBackupInfo repoSize(Long repoSize) {
        this.repoSize = repoSize;
        return this;
    }

    @Nullable
    @JsonProperty(JSON_PROPERTY_REPO_SIZE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public Long getRepoSize() {
        return repoSize;
    }

    @JsonProperty(JSON_PROPERTY_REPO_SIZE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setRepoSize(Long repoSize) {
        this.repoSize = repoSize;
    }

    public SegmentBackupInfo backupLabel(String backupLabel) {
        this.backupLabel = backupLabel;
        return this;
    }

    @Nullable
    @JsonProperty(JSON_PROPERTY_BACKUP_LABEL)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public String getBackupLabel() {
        return backupLabel;
    }

    @JsonProperty(JSON_PROPERTY_BACKUP_LABEL)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setBackupLabel(String backupLabel) {
        this.backupLabel = backupLabel;
    }

    public SegmentBackupInfo role(String role) {
        this.role = role;
        return this;
    }

    @Nullable
    @JsonProperty(JSON_PROPERTY_ROLE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public String getRole() {
        return role;
    }

    @JsonProperty(JSON_PROPERTY_ROLE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setRole(String role) {
        this.role = role;
    }

    // Value equality over all six fields; it must stay in step with hashCode so instances behave
    // correctly as map keys or set members.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match rather than instanceof, so an instance of a subclass never equals a
        // SegmentBackupInfo even with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SegmentBackupInfo segmentBackupInfo = (SegmentBackupInfo) o;
        return Objects.equals(this.segId, segmentBackupInfo.segId) &&
               Objects.equals(this.host, segmentBackupInfo.host) &&
               Objects.equals(this.databaseSize, segmentBackupInfo.databaseSize) &&
               Objects.equals(this.repoSize, segmentBackupInfo.repoSize) &&
               Objects.equals(this.backupLabel, segmentBackupInfo.backupLabel) &&
               Objects.equals(this.role, segmentBackupInfo.role);
    }

    // Hashes the same fields equals compares, so equal instances always yield equal hashes.
    @Override
    public int hashCode() {
        return Objects.hash(segId, host, databaseSize, repoSize, backupLabel, role);
    }

    // Produces a multi-line dump with one "name: value" line per field, printing unset fields as
    // the word null.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class SegmentBackupInfo {\n");
        sb.append("    segId: ").append(toIndentedString(segId)).append("\n");
        sb.append("    host: ").append(toIndentedString(host)).append("\n");
        sb.append("    databaseSize: ").append(toIndentedString(databaseSize)).append("\n");
        sb.append("    repoSize: ").append(toIndentedString(repoSize)).append("\n");
        sb.append("    backupLabel: ").append(toIndentedString(backupLabel)).append("\n");
        sb.append("    role: ").append(toIndentedString(role)).append("\n");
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
        // Adds four spaces after each newline in a value's text so nested lines sit under their
        // field name; for example "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

}
