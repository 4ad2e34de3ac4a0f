/*
 * Records one status change of a backup, a Long change time, a BackupStatus and an ActionData
 * payload, as a mutable object that Jackson reads and writes. status starts at INIT and the other
 * two fields start at null. Chaining methods and Jackson setters write the same fields, and null
 * values are left out of the JSON, which is written in the order changeTime, status, actionData.
 * equals, hashCode and toString cover the same three fields, and they compare and print actionData
 * through its own methods.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Objects;

import javax.annotation.Nullable;

@JsonPropertyOrder({
        BackupStatusRecord.JSON_PROPERTY_CHANGE_TIME,
        BackupStatusRecord.JSON_PROPERTY_STATUS,
        BackupStatusRecord.JSON_PROPERTY_ACTION_DATA
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BackupStatusRecord {
    public static final String JSON_PROPERTY_CHANGE_TIME = "changeTime";
    // A boxed Long, so an unset time is null rather than 0, and the NON_NULL rule then omits it
    // from the JSON.
    private Long changeTime;

    public static final String JSON_PROPERTY_STATUS = "status";
    // Records made by the constructor start at INIT. Setting null removes the status key from the
    // output, because the accessors defer to NON_NULL.
    private BackupStatus status = BackupStatus.INIT;

    public static final String JSON_PROPERTY_ACTION_DATA = "actionData";
    // Nested object with no default. It is written as a nested JSON object only once it is set.
    private ActionData actionData;

    public BackupStatusRecord() {
    }

    // Chaining form, for example new BackupStatusRecord().changeTime(t).status(s) returns the same
    // record after both assignments.
    public BackupStatusRecord changeTime(Long changeTime) {
        this.changeTime = changeTime;
        return this;
    }

    /**
     * Status change time
     *
     * @return changeTime
     **/
    @Nullable
    @JsonProperty(JSON_PROPERTY_CHANGE_TIME)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public Long getChangeTime() {
        return changeTime;
    }

    // Jackson binds the changeTime key here when it reads JSON. A missing key leaves the field
    // null.
    @JsonProperty(JSON_PROPERTY_CHANGE_TIME)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setChangeTime(Long changeTime) {
        this.changeTime = changeTime;
    }

    public BackupStatusRecord status(BackupStatus status) {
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
    public BackupStatus getStatus() {
        return status;
    }

    @JsonProperty(JSON_PROPERTY_STATUS)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setStatus(BackupStatus status) {
        this.status = status;
    }

    public BackupStatusRecord actionData(ActionData actionData) {
        this.actionData = actionData;
        return this;
    }

    /**
     * Get actionData
     *
     * @return actionData
     **/
    @Nullable
    @JsonProperty(JSON_PROPERTY_ACTION_DATA)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public ActionData getActionData() {
        return actionData;
    }

    @JsonProperty(JSON_PROPERTY_ACTION_DATA)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setActionData(ActionData actionData) {
        this.actionData = actionData;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A getClass check, so records only equal records of exactly this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BackupStatusRecord backupStatusRecord = (BackupStatusRecord) o;
        // actionData is compared with its own equals through Objects.equals, so how equal it must
        // be depends on that class.
        return Objects.equals(this.changeTime, backupStatusRecord.changeTime) &&
                Objects.equals(this.status, backupStatusRecord.status) &&
                Objects.equals(this.actionData, backupStatusRecord.actionData);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals uses, and it calls actionData's own hashCode.
        return Objects.hash(changeTime, status, actionData);
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class BackupStatusRecord {\n");

        sb.append("    changeTime: ").append(toIndentedString(changeTime)).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        // If actionData prints across several lines, toIndentedString shifts its inner lines so
        // that they nest under this label.
        sb.append("    actionData: ").append(toIndentedString(actionData)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null fields print as the text null instead of throwing.
        if (o == null) {
            return "null";
        }
        // Adds four spaces after every newline in the value, so "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

}
