/*
 * Carries the parameters of a backup request, a backup type, a restore point name and two Boolean
 * flags, as a mutable object that Jackson reads and writes. Three fields start with defaults:
 * DIFF, delta on, and low-space failure off. A request made with the no-argument constructor
 * therefore needs only rpName set to have every field filled. Values arrive through chaining
 * methods that return the instance, or through the setters Jackson uses on input, and output
 * follows the declared property order.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@JsonPropertyOrder({
        BackupRequest.JSON_PROPERTY_BACKUP_TYPE,
        BackupRequest.JSON_PROPERTY_RP_NAME,
        BackupRequest.JSON_PROPERTY_IS_DELTA,
        BackupRequest.JSON_PROPERTY_FAIL_ON_LOW_SPACE
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BackupRequest {
    public static final String JSON_PROPERTY_BACKUP_TYPE = "backupType";
    // This default applies only to objects built by the constructor. If the JSON contains
    // backupType, Jackson replaces the default through the setter, and an explicit null there
    // leaves the field null.
    private BackupType backupType = BackupType.DIFF;

    public static final String JSON_PROPERTY_RP_NAME = "rpName";
    private String rpName;

    public static final String JSON_PROPERTY_IS_DELTA = "isDelta";
    // A boxed Boolean that starts at true. Either setter can still set it to null, and equals and
    // hashCode handle that case through Objects.
    private Boolean isDelta = true;

    public static final String JSON_PROPERTY_FAIL_ON_LOW_SPACE = "failOnLowSpace";
    // Starts at false. Because its accessors use USE_DEFAULTS, a null here is omitted from the
    // JSON, while false is written out.
    private Boolean failOnLowSpace = false;

    public BackupRequest() {
    }

    public BackupRequest backupType(BackupType backupType) {
        this.backupType = backupType;
        return this;
    }

    /**
     * Type of backup
     *
     * @return backupType
     **/
    @Nonnull
    @JsonProperty(JSON_PROPERTY_BACKUP_TYPE)
    @JsonInclude(JsonInclude.Include.ALWAYS)
    public BackupType getBackupType() {
        return backupType;
    }

    // Jackson binds the backupType key here on input. ALWAYS keeps the key in the output even when
    // the value is null.
    @JsonProperty(JSON_PROPERTY_BACKUP_TYPE)
    @JsonInclude(JsonInclude.Include.ALWAYS)
    public void setBackupType(BackupType backupType) {
        this.backupType = backupType;
    }

    public BackupRequest rpName(String rpName) {
        this.rpName = rpName;
        return this;
    }

    /**
     * Restore point name
     *
     * @return rpName
     **/
    @Nonnull
    @JsonProperty(JSON_PROPERTY_RP_NAME)
    @JsonInclude(JsonInclude.Include.ALWAYS)
    public String getRpName() {
        return rpName;
    }

    // Bound to the rpName key. The field has no default, so it stays null until this setter or
    // rpName(...) is called, and it is still written as null.
    @JsonProperty(JSON_PROPERTY_RP_NAME)
    @JsonInclude(JsonInclude.Include.ALWAYS)
    public void setRpName(String rpName) {
        this.rpName = rpName;
    }

    public BackupRequest isDelta(Boolean isDelta) {
        this.isDelta = isDelta;
        return this;
    }

    /**
     * Form backup as delta backup
     *
     * @return isDelta
     **/
    @Nonnull
    @JsonProperty(JSON_PROPERTY_IS_DELTA)
    @JsonInclude(JsonInclude.Include.ALWAYS)
    public Boolean getIsDelta() {
        return isDelta;
    }

    @JsonProperty(JSON_PROPERTY_IS_DELTA)
    @JsonInclude(JsonInclude.Include.ALWAYS)
    public void setIsDelta(Boolean isDelta) {
        this.isDelta = isDelta;
    }

    // Chaining form of the setter, for example new
    // BackupRequest().rpName("rp1").failOnLowSpace(true) changes only these two fields and keeps
    // the other defaults.
    public BackupRequest failOnLowSpace(Boolean failOnLowSpace) {
        this.failOnLowSpace = failOnLowSpace;
        return this;
    }

    /**
     * Allow to fail backup process on low disk space
     *
     * @return failOnLowSpace
     **/
    @Nullable
    @JsonProperty(JSON_PROPERTY_FAIL_ON_LOW_SPACE)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public Boolean getFailOnLowSpace() {
        return failOnLowSpace;
    }

    @JsonProperty(JSON_PROPERTY_FAIL_ON_LOW_SPACE)
    @JsonInclude(JsonInclude.Include.USE_DEFAULTS)
    public void setFailOnLowSpace(Boolean failOnLowSpace) {
        this.failOnLowSpace = failOnLowSpace;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A getClass check, so a subclass instance never equals a BackupRequest.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BackupRequest backupRequest = (BackupRequest) o;
        // Compares all four fields, defaults included. Two fresh requests given the same rpName
        // are equal, because DIFF, true and false match on both.
        return Objects.equals(this.backupType, backupRequest.backupType) &&
                Objects.equals(this.rpName, backupRequest.rpName) &&
                Objects.equals(this.isDelta, backupRequest.isDelta) &&
                Objects.equals(this.failOnLowSpace, backupRequest.failOnLowSpace);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal requests hash alike.
        return Objects.hash(backupType, rpName, isDelta, failOnLowSpace);
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class BackupRequest {\n");

        // An enum value prints as its toString result, normally the constant name.
        sb.append("    backupType: ").append(toIndentedString(backupType)).append("\n");
        sb.append("    rpName: ").append(toIndentedString(rpName)).append("\n");
        sb.append("    isDelta: ").append(toIndentedString(isDelta)).append("\n");
        sb.append("    failOnLowSpace: ").append(toIndentedString(failOnLowSpace)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Prints null fields as the text null rather than failing.
        if (o == null) {
            return "null";
        }
        // Moves the lines of a nested value after the first one four spaces to the right, so
        // "x\ny" becomes "x\n    y".
        return o.toString().replace("\n", "\n    ");
    }

}
