/*
 * Holds five schedule strings (differential, full and incremental backup, restore point and
 * cleanup), an update time, cluster identity and a username, as a mutable bean that Jackson maps
 * to and from JSON. Each property has a JSON key constant, a field, a fluent method that returns
 * this for chaining, and an annotated getter and setter. All fields start null and there is no
 * explicit constructor, so Jackson uses the implicit one and then the setters. Only clusterId is
 * written to JSON when null; every other null property is left out. equals, hashCode and toString
 * cover all ten fields.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Schedule
 */

@JsonPropertyOrder({
        // Fixes the order of properties in serialized JSON, so a new field should be added here as
        // well to get a set position.
        Schedule.JSON_PROPERTY_BACKUP_DIFF_CRON,
        Schedule.JSON_PROPERTY_BACKUP_FULL_CRON,
        Schedule.JSON_PROPERTY_BACKUP_INCR_CRON,
        Schedule.JSON_PROPERTY_RESTORE_POINT_CRON,
        Schedule.JSON_PROPERTY_CLEANUP_CRON,
        Schedule.JSON_PROPERTY_UPDATE_TIME,
        Schedule.JSON_PROPERTY_CLUSTER_ID,
        Schedule.JSON_PROPERTY_CLUSTER_NAME,
        Schedule.JSON_PROPERTY_CLUSTER_GUID,
        Schedule.JSON_PROPERTY_USERNAME
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Schedule {
    // Each constant is the JSON key of the field after it and is shared by the property order
    // above and by the getter and setter annotations below.
    public static final String JSON_PROPERTY_BACKUP_DIFF_CRON = "backupDiffCron";
    // Kept exactly as given; this class does not parse or check the text of any of the five
    // schedule strings.
    private String backupDiffCron;

    public static final String JSON_PROPERTY_BACKUP_FULL_CRON = "backupFullCron";
    private String backupFullCron;

    public static final String JSON_PROPERTY_BACKUP_INCR_CRON = "backupIncrCron";
    private String backupIncrCron;

    public static final String JSON_PROPERTY_RESTORE_POINT_CRON = "restorePointCron";
    private String restorePointCron;

    public static final String JSON_PROPERTY_CLEANUP_CRON = "cleanupCron";
    private String cleanupCron;

    public static final String JSON_PROPERTY_UPDATE_TIME = "updateTime";
    // Stored as a Long with no unit applied in this class; null means not set and is left out of
    // the JSON.
    private Long updateTime;

    public static final String JSON_PROPERTY_CLUSTER_ID = "clusterId";
    // A boxed Integer, so it can be null. Its getter and setter use ALWAYS, which makes it the
    // only property written as null instead of being left out.
    private Integer clusterId;

    public static final String JSON_PROPERTY_CLUSTER_NAME = "clusterName";
    private String clusterName;

    public static final String JSON_PROPERTY_CLUSTER_GUID = "clusterGuid";
    // Jackson writes a UUID as its standard hyphenated string and parses that form back. A
    // malformed string fails deserialization.
    private UUID clusterGuid;

    public static final String JSON_PROPERTY_USERNAME = "username";
    private String username;


    // Assigns the field and returns this, so calls chain, as in new
    // Schedule().clusterId(1).backupFullCron(c). Every property below has a fluent method with the
    // same shape.
    public Schedule backupDiffCron(String backupDiffCron) {
        this.backupDiffCron = backupDiffCron;
        return this;
    }

    /**
     * Get backupDiffCron
     *
     * @return backupDiffCron
     **/
    @Nullable()
    @JsonProperty(JSON_PROPERTY_BACKUP_DIFF_CRON)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public String getBackupDiffCron() {
        return backupDiffCron;
    }


    // USE_DEFAULTS defers to the class-level NON_NULL rule, so a null value is left out of the
    // JSON. Every property except clusterId uses this setting.
    @JsonProperty(JSON_PROPERTY_BACKUP_DIFF_CRON)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setBackupDiffCron(String backupDiffCron) {
        this.backupDiffCron = backupDiffCron;
    }


    public Schedule backupFullCron(String backupFullCron) {
        this.backupFullCron = backupFullCron;
        return this;
    }

    /**
     * Get backupFullCron
     *
     * @return backupFullCron
     **/
    @Nullable()
    @JsonProperty(JSON_PROPERTY_BACKUP_FULL_CRON)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public String getBackupFullCron() {
        return backupFullCron;
    }


    @JsonProperty(JSON_PROPERTY_BACKUP_FULL_CRON)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setBackupFullCron(String backupFullCron) {
        this.backupFullCron = backupFullCron;
    }


    public Schedule backupIncrCron(String backupIncrCron) {
        this.backupIncrCron = backupIncrCron;
        return this;
    }

    /**
     * Get backupIncrCron
     *
     * @return backupIncrCron
     **/
    @Nullable()
    @JsonProperty(JSON_PROPERTY_BACKUP_INCR_CRON)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public String getBackupIncrCron() {
        return backupIncrCron;
    }


    @JsonProperty(JSON_PROPERTY_BACKUP_INCR_CRON)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setBackupIncrCron(String backupIncrCron) {
        this.backupIncrCron = backupIncrCron;
    }


    public Schedule restorePointCron(String restorePointCron) {
        this.restorePointCron = restorePointCron;
        return this;
    }

    /**
     * Get restorePointCron
     *
     * @return restorePointCron
     **/
    @Nullable()
    @JsonProperty(JSON_PROPERTY_RESTORE_POINT_CRON)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public String getRestorePointCron() {
        return restorePointCron;
    }


    @JsonProperty(JSON_PROPERTY_RESTORE_POINT_CRON)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setRestorePointCron(String restorePointCron) {
        this.restorePointCron = restorePointCron;
    }


    public Schedule cleanupCron(String cleanupCron) {
        this.cleanupCron = cleanupCron;
        return this;
    }

    /**
     * Get cleanupCron
     *
     * @return cleanupCron
     **/
    @Nullable()
    @JsonProperty(JSON_PROPERTY_CLEANUP_CRON)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public String getCleanupCron() {
        return cleanupCron;
    }


    @JsonProperty(JSON_PROPERTY_CLEANUP_CRON)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setCleanupCron(String cleanupCron) {
        this.cleanupCron = cleanupCron;
    }


    public Schedule updateTime(Long updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    /**
     * Get updateTime
     *
     * @return updateTime
     **/
    @Nullable()
    @JsonProperty(JSON_PROPERTY_UPDATE_TIME)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public Long getUpdateTime() {
        return updateTime;
    }


    @JsonProperty(JSON_PROPERTY_UPDATE_TIME)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }


    public Schedule clusterId(Integer clusterId) {
        this.clusterId = clusterId;
        return this;
    }

    /**
     * Get clusterId
     *
     * @return clusterId
     **/
    @Nonnull()
    @JsonProperty(JSON_PROPERTY_CLUSTER_ID)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public Integer getClusterId() {
        // The Nonnull mark is not checked in this class. The field starts null and stays null
        // until a setter or JSON input assigns it.
        return clusterId;
    }


    // ALWAYS overrides the class-level NON_NULL rule, so a missing cluster id appears as
    // "clusterId": null in the output rather than being left out.
    @JsonProperty(JSON_PROPERTY_CLUSTER_ID)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setClusterId(Integer clusterId) {
        this.clusterId = clusterId;
    }


    public Schedule clusterName(String clusterName) {
        this.clusterName = clusterName;
        return this;
    }

    /**
     * Get clusterName
     *
     * @return clusterName
     **/
    @Nullable()
    @JsonProperty(JSON_PROPERTY_CLUSTER_NAME)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public String getClusterName() {
        return clusterName;
    }


    @JsonProperty(JSON_PROPERTY_CLUSTER_NAME)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }


    public Schedule clusterGuid(UUID clusterGuid) {
        this.clusterGuid = clusterGuid;
        return this;
    }

    /**
     * Get clusterGuid
     *
     * @return clusterGuid
     **/
    @Nullable()
    @JsonProperty(JSON_PROPERTY_CLUSTER_GUID)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public UUID getClusterGuid() {
        // Returns the same UUID instance that was stored; UUID is immutable, so sharing it cannot
        // change this schedule.
        return clusterGuid;
    }


    @JsonProperty(JSON_PROPERTY_CLUSTER_GUID)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setClusterGuid(UUID clusterGuid) {
        this.clusterGuid = clusterGuid;
    }


    public Schedule username(String username) {
        this.username = username;
        return this;
    }

    /**
     * Get username
     *
     * @return username
     **/
    @Nullable()
    @JsonProperty(JSON_PROPERTY_USERNAME)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public String getUsername() {
        return username;
    }


    @JsonProperty(JSON_PROPERTY_USERNAME)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setUsername(String username) {
        this.username = username;
    }


    @Override
    public boolean equals(Object o) {
        // The identity check comes first, so comparing an object with itself skips the ten field
        // comparisons.
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // Schedule, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Schedule schedule = (Schedule) o;
        // Objects.equals treats two nulls as equal. Two schedules that differ only in username or
        // updateTime are therefore not equal.
        return Objects.equals(this.backupDiffCron, schedule.backupDiffCron) &&
                Objects.equals(this.backupFullCron, schedule.backupFullCron) &&
                Objects.equals(this.backupIncrCron, schedule.backupIncrCron) &&
                Objects.equals(this.restorePointCron, schedule.restorePointCron) &&
                Objects.equals(this.cleanupCron, schedule.cleanupCron) &&
                Objects.equals(this.updateTime, schedule.updateTime) &&
                Objects.equals(this.clusterId, schedule.clusterId) &&
                Objects.equals(this.clusterName, schedule.clusterName) &&
                Objects.equals(this.clusterGuid, schedule.clusterGuid) &&
                Objects.equals(this.username, schedule.username);
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, in the same order, so equal schedules
        // always get equal hash codes.
        return Objects.hash(backupDiffCron, backupFullCron, backupIncrCron, restorePointCron, cleanupCron, updateTime, clusterId, clusterName, clusterGuid, username);
    }

    @Override
    public String toString() {
        // Unlike S3StorageRequest, no field is masked here, so the username is printed as is.
        StringBuilder sb = new StringBuilder();
        sb.append("class Schedule {\n");
        sb.append("    backupDiffCron: ").append(toIndentedString(backupDiffCron)).append("\n");
        sb.append("    backupFullCron: ").append(toIndentedString(backupFullCron)).append("\n");
        sb.append("    backupIncrCron: ").append(toIndentedString(backupIncrCron)).append("\n");
        sb.append("    restorePointCron: ").append(toIndentedString(restorePointCron)).append("\n");
        sb.append("    cleanupCron: ").append(toIndentedString(cleanupCron)).append("\n");
        sb.append("    updateTime: ").append(toIndentedString(updateTime)).append("\n");
        sb.append("    clusterId: ").append(toIndentedString(clusterId)).append("\n");
        sb.append("    clusterName: ").append(toIndentedString(clusterName)).append("\n");
        // UUID.toString gives the hyphenated form, so the cluster GUID prints on one line.
        sb.append("    clusterGuid: ").append(toIndentedString(clusterGuid)).append("\n");
        sb.append("    username: ").append(toIndentedString(username)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Returns the text null here, because the next line calls toString on o.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces so that a multi-line value stays
        // aligned under its field. For example, "x\ny" becomes "x\n    y".
        return o.toString().replace("\n", "\n    ");
    }

}
