/*
 * Holds the settings for one storage target as a mutable Jackson bean. Some properties are always
 * written to JSON, and the rest are left out when null. The archive timeout, exclude path,
 * relative path and storage state start with non-null defaults, so a freshly built instance
 * already serializes them, while storageId and archiveCommand start null. Callers set values
 * through chainable methods returning this or through the setters Jackson uses on input, and a key
 * missing from input JSON leaves its field default in place. equals, hashCode and toString cover
 * all six fields.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * StorageOptions
 */
@JsonPropertyOrder({
        // Fixes key order in output; the class-level NON_NULL rule applies only to getters that
        // say USE_DEFAULTS, since three getters below override it with ALWAYS.
        StorageOptions.JSON_PROPERTY_STORAGE_ID,
        StorageOptions.JSON_PROPERTY_ARCHIVE_COMMAND,
        StorageOptions.JSON_PROPERTY_ARCHIVE_TIMEOUT,
        StorageOptions.JSON_PROPERTY_EXCLUDE_PATH,
        StorageOptions.JSON_PROPERTY_RELATIVE_PATH,
        StorageOptions.JSON_PROPERTY_STORAGE_STATE
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StorageOptions {
    public static final String JSON_PROPERTY_STORAGE_ID = "storageId";
    private Integer storageId;

    public static final String JSON_PROPERTY_ARCHIVE_COMMAND = "archiveCommand";
    // No default, so archiveCommand is null on a new instance until set.
    private String archiveCommand;

    public static final String JSON_PROPERTY_ARCHIVE_TIMEOUT = "archiveTimeout";
    // Defaults to 60000 when never set or absent from input JSON; a null set explicitly still
    // replaces it.
    private Integer archiveTimeout = 60000;

    public static final String JSON_PROPERTY_EXCLUDE_PATH = "excludePath";
    // The default exclude list is a single string whose entries are separated by semicolons;
    // setting a new value replaces the whole list rather than adding to it.
    private String excludePath = "pg_log/gp_era;log/gp_era;backups;gpperfmon/data/;gpbackup_history.yaml";

    public static final String JSON_PROPERTY_RELATIVE_PATH = "relativePath";
    // Starts as an empty string rather than null, so it is still serialized under NON_NULL until
    // someone sets it to null.
    private String relativePath = "";

    public static final String JSON_PROPERTY_STORAGE_STATE = "storageState";
    // Starts as SUFFICIENT_SPACE, so an instance built without a state reports that status.
    private StorageStateStatus storageState = StorageStateStatus.SUFFICIENT_SPACE;

    public StorageOptions storageId(Integer storageId) {
        this.storageId = storageId;
        return this;
    }

    @Nullable
    @JsonProperty(JSON_PROPERTY_STORAGE_ID)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public Integer getStorageId() {
        return storageId;
    }

    @JsonProperty(JSON_PROPERTY_STORAGE_ID)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setStorageId(Integer storageId) {
        this.storageId = storageId;
    }

    public StorageOptions archiveCommand(String archiveCommand) {
        this.archiveCommand = archiveCommand;
        return this;
    }

    // ALWAYS overrides the class NON_NULL rule, so this key is written even while the command is
    // still null, e.g. {"archiveCommand":null,...}.
    @Nonnull
    @JsonProperty(JSON_PROPERTY_ARCHIVE_COMMAND)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)

    public String getArchiveCommand() {
        return archiveCommand;
    }

    @JsonProperty(JSON_PROPERTY_ARCHIVE_COMMAND)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setArchiveCommand(String archiveCommand) {
        this.archiveCommand = archiveCommand;
    }

    public StorageOptions archiveTimeout(Integer archiveTimeout) {
        this.archiveTimeout = archiveTimeout;
        return this;
    }

    // Also ALWAYS, so archiveTimeout is written even if a caller has set it to null.
    @Nonnull
    @JsonProperty(JSON_PROPERTY_ARCHIVE_TIMEOUT)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)

    public Integer getArchiveTimeout() {
        return archiveTimeout;
    }


    @JsonProperty(JSON_PROPERTY_ARCHIVE_TIMEOUT)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setArchiveTimeout(Integer archiveTimeout) {
        this.archiveTimeout = archiveTimeout;
    }

    public StorageOptions excludePath(String excludePath) {
        this.excludePath = excludePath;
        return this;
    }

    @Nonnull
    @JsonProperty(JSON_PROPERTY_EXCLUDE_PATH)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)

    public String getExcludePath() {
        return excludePath;
    }

    @JsonProperty(JSON_PROPERTY_EXCLUDE_PATH)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setExcludePath(String excludePath) {
        this.excludePath = excludePath;
    }

    public StorageOptions relativePath(String relativePath) {
        this.relativePath = relativePath;
        return this;
    }

    // USE_DEFAULTS leaves relativePath under NON_NULL, so an empty string is written and a null is
    // dropped.
    @Nullable
    @JsonProperty(JSON_PROPERTY_RELATIVE_PATH)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public String getRelativePath() {
        return relativePath;
    }


    @JsonProperty(JSON_PROPERTY_RELATIVE_PATH)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public StorageOptions storageState(StorageStateStatus storageState) {
        this.storageState = storageState;
        return this;
    }

    @Nullable
    @JsonProperty(JSON_PROPERTY_STORAGE_STATE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public StorageStateStatus getStorageState() {
        return storageState;
    }

    @JsonProperty(JSON_PROPERTY_STORAGE_STATE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setStorageState(StorageStateStatus storageState) {
        this.storageState = storageState;
    }

    // Compares all six fields including the defaulted ones, so an untouched instance equals
    // another untouched one but not one whose timeout was changed.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass check keeps subclass instances unequal to this type.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StorageOptions storageOptions = (StorageOptions) o;
        return Objects.equals(this.storageId, storageOptions.storageId) &&
                Objects.equals(this.archiveCommand, storageOptions.archiveCommand) &&
                Objects.equals(this.archiveTimeout, storageOptions.archiveTimeout) &&
                Objects.equals(this.excludePath, storageOptions.excludePath) &&
                Objects.equals(this.relativePath, storageOptions.relativePath) &&
                Objects.equals(this.storageState, storageOptions.storageState);
    }

    @Override
    public int hashCode() {
        return Objects.hash(storageId, archiveCommand, archiveTimeout, excludePath, relativePath, storageState);
    }

    // One line per field with null values printed as null; defaults appear in the dump even when
    // never set.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class StorageOptions {\n");
        sb.append("    storageId: ").append(toIndentedString(storageId)).append("\n");
        sb.append("    archiveCommand: ").append(toIndentedString(archiveCommand)).append("\n");
        sb.append("    archiveTimeout: ").append(toIndentedString(archiveTimeout)).append("\n");
        sb.append("    excludePath: ").append(toIndentedString(excludePath)).append("\n");
        sb.append("    relativePath: ").append(toIndentedString(relativePath)).append("\n");
        sb.append("    storageState: ").append(toIndentedString(storageState)).append("\n");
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
        // Multi-line values get four extra spaces after each newline, so "a\nb" prints as "a\n
        // b".
        return o.toString().replace("\n", "\n    ");
    }

}
