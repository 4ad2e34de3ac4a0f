/*
 * Describes a backup manager service as a mutable JSON data object with a status, a since value,
 * an address and a version. No field has a default, so a new instance, or one read from empty
 * JSON, holds only nulls. Even so, status and since are written as null, because their getters are
 * ALWAYS, while a null address or version is left out of the output. Values are set through fluent
 * methods that return this or through the setters Jackson calls, and equals, hashCode and toString
 * cover all four fields.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@JsonPropertyOrder({
        BackupManager.JSON_PROPERTY_STATUS,
        BackupManager.JSON_PROPERTY_SINCE,
        BackupManager.JSON_PROPERTY_ADDRESS,
        BackupManager.JSON_PROPERTY_VERSION
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BackupManager {
    public static final String JSON_PROPERTY_STATUS = "status";
    private ServiceStatus status;

    public static final String JSON_PROPERTY_SINCE = "since";
    // Boxed Long, so it can hold null; Jackson reads and writes it as a plain JSON integer.
    private Long since;

    public static final String JSON_PROPERTY_ADDRESS = "address";
    // address and version are optional: under the class-level NON_NULL rule a null value leaves
    // out the key entirely.
    private String address;

    public static final String JSON_PROPERTY_VERSION = "version";
    private String version;

    public BackupManager() {
    }

    // The fluent setters let a caller build an instance in one expression, e.g. new
    // BackupManager().status(...).since(...); each call only stores its argument.
    public BackupManager status(ServiceStatus status) {
        this.status = status;
        return this;
    }

    @Nonnull
    @JsonProperty(JSON_PROPERTY_STATUS)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public ServiceStatus getStatus() {
        return status;
    }


    @JsonProperty(JSON_PROPERTY_STATUS)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setStatus(ServiceStatus status) {
        this.status = status;
    }


    public BackupManager since(Long since) {
        this.since = since;
        return this;
    }

    @Nonnull
    @JsonProperty(JSON_PROPERTY_SINCE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public Long getSince() {
        return since;
    }


    @JsonProperty(JSON_PROPERTY_SINCE)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setSince(Long since) {
        this.since = since;
    }


    public BackupManager address(String address) {
        this.address = address;
        return this;
    }

    @Nullable
    @JsonProperty(JSON_PROPERTY_ADDRESS)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public String getAddress() {
        return address;
    }


    @JsonProperty(JSON_PROPERTY_ADDRESS)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setAddress(String address) {
        this.address = address;
    }


    public BackupManager version(String version) {
        this.version = version;
        return this;
    }

    @Nullable
    @JsonProperty(JSON_PROPERTY_VERSION)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public String getVersion() {
        return version;
    }


    @JsonProperty(JSON_PROPERTY_VERSION)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setVersion(String version) {
        this.version = version;
    }


    // Equal when the runtime classes match exactly and all four fields match under Objects.equals,
    // where two nulls count as equal.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BackupManager backupManager = (BackupManager) o;
        return Objects.equals(this.status, backupManager.status) &&
                Objects.equals(this.since, backupManager.since) &&
                Objects.equals(this.address, backupManager.address) &&
                Objects.equals(this.version, backupManager.version);
    }

    // Hashes the same four fields that equals compares, so equal instances give equal hash codes.
    @Override
    public int hashCode() {
        return Objects.hash(status, since, address, version);
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class BackupManager {\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("    since: ").append(toIndentedString(since)).append("\n");
        sb.append("    address: ").append(toIndentedString(address)).append("\n");
        sb.append("    version: ").append(toIndentedString(version)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    // null becomes "null", and each newline in a value's text gets four spaces after it, so
    // multi-line values stay indented under their field.
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
