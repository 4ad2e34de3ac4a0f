/*
 * Gives the detailed view of one backup storage, its name, numeric id, path, type, an S3Storage
 * section and a state, as a mutable object that Jackson reads and writes. type starts at POSIX and
 * every other field starts at null. Values are set through chaining methods that return the
 * instance or through setters Jackson calls on input. Output follows the declared order and drops
 * null values, so the s3 and state keys appear only once they are set. equals, hashCode and
 * toString cover all six fields, and they compare, hash and print the S3Storage through its own
 * methods.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Lists the JSON key order through the same constants the accessors use, so the order and the keys
 * agree.
 */
@JsonPropertyOrder({
        BackupStorageDetails.JSON_PROPERTY_NAME,
        BackupStorageDetails.JSON_PROPERTY_BACKUP_STORAGE_ID,
        BackupStorageDetails.JSON_PROPERTY_PATH,
        BackupStorageDetails.JSON_PROPERTY_TYPE,
        BackupStorageDetails.JSON_PROPERTY_S3,
        BackupStorageDetails.JSON_PROPERTY_STATE
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BackupStorageDetails {
    public static final String JSON_PROPERTY_NAME = "name";
    private String name;

    public static final String JSON_PROPERTY_BACKUP_STORAGE_ID = "backupStorageId";
    // A boxed Integer, so an absent id is null and its key is omitted from the output.
    private Integer backupStorageId;

    public static final String JSON_PROPERTY_PATH = "path";
    private String path;

    public static final String JSON_PROPERTY_TYPE = "type";
    // Constructed objects start at POSIX. Jackson overwrites the value when the input has a type
    // key.
    private BackupStorageType type = BackupStorageType.POSIX;

    public static final String JSON_PROPERTY_S3 = "s3";
    // Nested S3Storage with no default. It stays null, and is left out of the JSON, until a caller
    // or the input sets it.
    private S3Storage s3;

    public static final String JSON_PROPERTY_STATE = "state";
    // No default, so the state key is absent until a value is assigned.
    private StorageState state;

    public BackupStorageDetails() {
    }

    // Chaining form, for example new BackupStorageDetails().name("n").s3(cfg) sets both fields on
    // one instance and returns it.
    public BackupStorageDetails name(String name) {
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

    // Jackson binds the name key here. USE_DEFAULTS defers to the class NON_NULL rule.
    @JsonProperty(JSON_PROPERTY_NAME)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setName(String name) {
        this.name = name;
    }

    public BackupStorageDetails backupStorageId(Integer backupStorageId) {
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

    @JsonProperty(JSON_PROPERTY_BACKUP_STORAGE_ID)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setBackupStorageId(Integer backupStorageId) {
        this.backupStorageId = backupStorageId;
    }

    public BackupStorageDetails path(String path) {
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

    public BackupStorageDetails type(BackupStorageType type) {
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

    // Bound to the type key. A JSON null replaces the POSIX default and then drops the key from
    // later output.
    @JsonProperty(JSON_PROPERTY_TYPE)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setType(BackupStorageType type) {
        this.type = type;
    }

    // Attaches the nested S3Storage by reference. Later changes made to the same S3Storage object
    // show up through this instance too.
    public BackupStorageDetails s3(S3Storage s3) {
        this.s3 = s3;
        return this;
    }

    /**
     * Get s3
     *
     * @return s3
     **/
    @Nullable
    @JsonProperty(JSON_PROPERTY_S3)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public S3Storage getS3() {
        return s3;
    }

    // Jackson binds the s3 key here, building the nested S3Storage from its JSON object.
    @JsonProperty(JSON_PROPERTY_S3)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setS3(S3Storage s3) {
        this.s3 = s3;
    }

    public BackupStorageDetails state(StorageState state) {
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


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A getClass check, so only instances of exactly this class can be equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BackupStorageDetails backupStorageDetails = (BackupStorageDetails) o;
        // Compares all six fields. The s3 field is compared through S3Storage's own equals, so
        // whether two details objects match depends on that class too.
        return Objects.equals(this.name, backupStorageDetails.name) &&
                Objects.equals(this.backupStorageId, backupStorageDetails.backupStorageId) &&
                Objects.equals(this.path, backupStorageDetails.path) &&
                Objects.equals(this.type, backupStorageDetails.type) &&
                Objects.equals(this.s3, backupStorageDetails.s3) &&
                Objects.equals(this.state, backupStorageDetails.state);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals uses, including S3Storage's own hashCode.
        return Objects.hash(name, backupStorageId, path, type, s3, state);
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class BackupStorageDetails {\n");

        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    backupStorageId: ").append(toIndentedString(backupStorageId)).append("\n");
        sb.append("    path: ").append(toIndentedString(path)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        // If S3Storage prints across several lines, toIndentedString shifts its inner lines so
        // that they nest under the s3 label.
        sb.append("    s3: ").append(toIndentedString(s3)).append("\n");
        sb.append("    state: ").append(toIndentedString(state)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null fields print as null rather than failing.
        if (o == null) {
            return "null";
        }
        // Adds four spaces after each newline, so "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

}
