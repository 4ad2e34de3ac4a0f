/*
 * Describes one backup storage, its name, numeric id, path, update time, state, status and type,
 * as a mutable object that Jackson reads and writes. status starts at DRAFT and type starts at
 * POSIX, while the other five fields start at null. Each field can be set through a chaining
 * method that returns the instance or through a setter Jackson uses on input. Output follows the
 * declared property order and omits null values. equals, hashCode and toString all cover the same
 * seven fields, so two objects count as the same only when every field matches.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Sets the JSON key order, name first and type last. It lists the same constants that the
 * accessors use, so the order and the keys cannot name different properties.
 */
@JsonPropertyOrder({
        BackupStorage.JSON_PROPERTY_NAME,
        BackupStorage.JSON_PROPERTY_BACKUP_STORAGE_ID,
        BackupStorage.JSON_PROPERTY_PATH,
        BackupStorage.JSON_PROPERTY_UPDATE_TIME,
        BackupStorage.JSON_PROPERTY_STATE,
        BackupStorage.JSON_PROPERTY_STATUS,
        BackupStorage.JSON_PROPERTY_TYPE
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BackupStorage {
    // A JSON key constant shared by the order list and by both accessors' annotations.
    public static final String JSON_PROPERTY_NAME = "name";
    private String name;

    public static final String JSON_PROPERTY_BACKUP_STORAGE_ID = "backupStorageId";
    // A boxed Integer, so a storage that has no id yet is null and its key is left out of the
    // output.
    private Integer backupStorageId;

    public static final String JSON_PROPERTY_PATH = "path";
    private String path;

    public static final String JSON_PROPERTY_UPDATE_TIME = "updateTime";
    // A boxed Long, so a missing timestamp is null and omitted rather than written as 0.
    private Long updateTime;

    public static final String JSON_PROPERTY_STATE = "state";
    // Unlike status and type, this field has no default, so a new object writes no state key until
    // it is set.
    private StorageState state;

    public static final String JSON_PROPERTY_STATUS = "status";
    // Constructed objects start at DRAFT. Jackson replaces the value when the input carries a
    // status key, and an explicit null removes the key from later output.
    private BackupStorageStatus status = BackupStorageStatus.DRAFT;

    public static final String JSON_PROPERTY_TYPE = "type";
    // Constructed objects start at POSIX, which means type is present in the output even when the
    // caller never set it.
    private BackupStorageType type = BackupStorageType.POSIX;

    public BackupStorage() {
    }

    // Chaining form, for example new BackupStorage().name("n").path("/p") returns one instance
    // with both fields set and the defaults kept.
    public BackupStorage name(String name) {
        this.name = name;
        return this;
    }

    /**
     * Backup Storage Name
     *
     * @return name
     **/
    @Nullable
    @JsonProperty(JSON_PROPERTY_NAME)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public String getName() {
        return name;
    }

    // Jackson binds the name key here. USE_DEFAULTS defers to the class NON_NULL rule, so a null
    // name is left out of the output.
    @JsonProperty(JSON_PROPERTY_NAME)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setName(String name) {
        this.name = name;
    }

    public BackupStorage backupStorageId(Integer backupStorageId) {
        this.backupStorageId = backupStorageId;
        return this;
    }

    /**
     * Backup Storage ID
     *
     * @return backupStorageId
     **/
    @Nullable
    @JsonProperty(JSON_PROPERTY_BACKUP_STORAGE_ID)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public Integer getBackupStorageId() {
        return backupStorageId;
    }

    // Bound to the backupStorageId key. A missing key leaves the id null.
    @JsonProperty(JSON_PROPERTY_BACKUP_STORAGE_ID)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setBackupStorageId(Integer backupStorageId) {
        this.backupStorageId = backupStorageId;
    }

    public BackupStorage path(String path) {
        this.path = path;
        return this;
    }

    /**
     * Backup Storage Path
     *
     * @return path
     **/
    @Nullable
    @JsonProperty(JSON_PROPERTY_PATH)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public String getPath() {
        return path;
    }

    @JsonProperty(JSON_PROPERTY_PATH)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setPath(String path) {
        this.path = path;
    }

    public BackupStorage updateTime(Long updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    /**
     * Update timestamp
     *
     * @return updateTime
     **/
    @Nullable
    @JsonProperty(JSON_PROPERTY_UPDATE_TIME)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public Long getUpdateTime() {
        return updateTime;
    }

    // Bound to the updateTime key. The value is stored as given, with no conversion.
    @JsonProperty(JSON_PROPERTY_UPDATE_TIME)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public BackupStorage state(StorageState state) {
        this.state = state;
        return this;
    }

    /**
     * Get state
     *
     * @return state
     **/
    @Nullable
    @JsonProperty(JSON_PROPERTY_STATE)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public StorageState getState() {
        return state;
    }

    @JsonProperty(JSON_PROPERTY_STATE)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setState(StorageState state) {
        this.state = state;
    }

    public BackupStorage status(BackupStorageStatus status) {
        this.status = status;
        return this;
    }

    /**
     * Get status
     *
     * @return status
     **/
    @Nullable
    @JsonProperty(JSON_PROPERTY_STATUS)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public BackupStorageStatus getStatus() {
        return status;
    }

    // Bound to the status key. A JSON null here replaces the DRAFT default with null.
    @JsonProperty(JSON_PROPERTY_STATUS)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setStatus(BackupStorageStatus status) {
        this.status = status;
    }

    public BackupStorage type(BackupStorageType type) {
        this.type = type;
        return this;
    }

    /**
     * Get type
     *
     * @return type
     **/
    @Nullable
    @JsonProperty(JSON_PROPERTY_TYPE)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public BackupStorageType getType() {
        return type;
    }

    // Bound to the type key. Unless the input supplies a type, the POSIX default stays.
    @JsonProperty(JSON_PROPERTY_TYPE)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setType(BackupStorageType type) {
        this.type = type;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A getClass check, so an instance of a subclass never equals a BackupStorage.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BackupStorage backupStorage = (BackupStorage) o;
        // Compares all seven fields, defaults included. Two fresh objects with the same name and
        // path are equal, since their status is DRAFT and their type is POSIX on both.
        return Objects.equals(this.name, backupStorage.name) &&
                Objects.equals(this.backupStorageId, backupStorage.backupStorageId) &&
                Objects.equals(this.path, backupStorage.path) &&
                Objects.equals(this.updateTime, backupStorage.updateTime) &&
                Objects.equals(this.state, backupStorage.state) &&
                Objects.equals(this.status, backupStorage.status) &&
                Objects.equals(this.type, backupStorage.type);
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields as equals, which keeps equal objects on equal hash codes.
        return Objects.hash(name, backupStorageId, path, updateTime, state, status, type);
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class BackupStorage {\n");

        // Writes one labelled line per field, in the same order as the JSON property list.
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    backupStorageId: ").append(toIndentedString(backupStorageId)).append("\n");
        sb.append("    path: ").append(toIndentedString(path)).append("\n");
        sb.append("    updateTime: ").append(toIndentedString(updateTime)).append("\n");
        sb.append("    state: ").append(toIndentedString(state)).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null fields print as null instead of failing.
        if (o == null) {
            return "null";
        }
        // Indents the continuation lines of a multi-line value by four spaces, so "a\nb" becomes
        // "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

}
