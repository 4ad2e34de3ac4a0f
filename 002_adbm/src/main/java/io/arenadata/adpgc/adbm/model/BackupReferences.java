/*
 * Holds three optional references for a backup, a UUID and two Integer values, as a mutable object
 * that Jackson reads and writes. Each value can be set through a chaining method that returns the
 * same instance, or through a plain setter that Jackson calls when it reads JSON. The getters
 * supply the JSON output, which is written in the order backupId, backupConfigVersion,
 * backupConfigId, and any null value is left out.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;

/**
 * Sets the order in which Jackson writes the properties. The entries are the name constants below,
 * so the order list and the JSON keys share one source.
 */
@JsonPropertyOrder({
        BackupReferences.JSON_PROPERTY_BACKUP_ID,
        BackupReferences.JSON_PROPERTY_BACKUP_CONFIG_VERSION,
        BackupReferences.JSON_PROPERTY_BACKUP_CONFIG_ID
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BackupReferences {
    // The getter, the setter and the order list all use this one key, so renaming it here changes
    // the JSON key in every place at once.
    public static final String JSON_PROPERTY_BACKUP_ID = "backupId";
    private UUID backupId;

    public static final String JSON_PROPERTY_BACKUP_CONFIG_VERSION = "backupConfigVersion";
    private Integer backupConfigVersion;

    public static final String JSON_PROPERTY_BACKUP_CONFIG_ID = "backupConfigId";
    private Integer backupConfigId;

    public BackupReferences() {
    }

    // Chaining form of the setter that returns this, for example new
    // BackupReferences().backupId(id).backupConfigId(3) builds an object in one expression.
    public BackupReferences backupId(UUID backupId) {
        this.backupId = backupId;
        return this;
    }

    /**
     * Backup ID
     *
     * @return backupId
     **/
    @Nullable
    @JsonProperty(JSON_PROPERTY_BACKUP_ID)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public UUID getBackupId() {
        return backupId;
    }

    // Jackson binds the backupId key here on input. USE_DEFAULTS defers to the class-level
    // NON_NULL rule, so a null value is omitted on output.
    @JsonProperty(JSON_PROPERTY_BACKUP_ID)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setBackupId(UUID backupId) {
        this.backupId = backupId;
    }

    public BackupReferences backupConfigVersion(Integer backupConfigVersion) {
        this.backupConfigVersion = backupConfigVersion;
        return this;
    }

    /**
     * Backup Config Version
     *
     * @return backupConfigVersion
     **/
    @Nullable
    @JsonProperty(JSON_PROPERTY_BACKUP_CONFIG_VERSION)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public Integer getBackupConfigVersion() {
        return backupConfigVersion;
    }

    @JsonProperty(JSON_PROPERTY_BACKUP_CONFIG_VERSION)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setBackupConfigVersion(Integer backupConfigVersion) {
        this.backupConfigVersion = backupConfigVersion;
    }

    public BackupReferences backupConfigId(Integer backupConfigId) {
        this.backupConfigId = backupConfigId;
        return this;
    }

    /**
     * Backup Config ID
     *
     * @return backupConfigId
     **/
    @Nullable
    @JsonProperty(JSON_PROPERTY_BACKUP_CONFIG_ID)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public Integer getBackupConfigId() {
        return backupConfigId;
    }

    @JsonProperty(JSON_PROPERTY_BACKUP_CONFIG_ID)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setBackupConfigId(Integer backupConfigId) {
        this.backupConfigId = backupConfigId;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses a getClass comparison rather than instanceof, so an instance never equals an
        // instance of a subclass, even when every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BackupReferences backupReferences = (BackupReferences) o;
        // Objects.equals counts two nulls as equal, so two freshly constructed objects compare
        // equal.
        return Objects.equals(this.backupId, backupReferences.backupId) &&
                Objects.equals(this.backupConfigVersion, backupReferences.backupConfigVersion) &&
                Objects.equals(this.backupConfigId, backupReferences.backupConfigId);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects get equal hash
        // codes.
        return Objects.hash(backupId, backupConfigVersion, backupConfigId);
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class BackupReferences {\n");

        sb.append("    backupId: ").append(toIndentedString(backupId)).append("\n");
        sb.append("    backupConfigVersion: ").append(toIndentedString(backupConfigVersion)).append("\n");
        sb.append("    backupConfigId: ").append(toIndentedString(backupConfigId)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as the word null instead of throwing on toString.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first in a multi-line value by four spaces. For example,
        // "a\nb" becomes "a\n    b", which keeps a nested value lined up under its label.
        return o.toString().replace("\n", "\n    ");
    }

}
