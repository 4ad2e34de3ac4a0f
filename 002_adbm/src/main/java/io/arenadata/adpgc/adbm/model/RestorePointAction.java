/*
 * Describes a restore point to act on, made of a backup configuration object, a backup time value
 * and a restore point name, which Jackson maps to and from JSON. Each property has a fluent method
 * that returns the same object for chaining, plus a getter and setter pair. The name is always
 * written, even when null, while the other two properties are left out of the JSON when null.
 * Equality, hashing and the text form use all three fields.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Objects;

@JsonPropertyOrder({
  RestorePointAction.JSON_PROPERTY_BACKUP_CONFIG,
  RestorePointAction.JSON_PROPERTY_BACKUP_DATE_TIME,
  RestorePointAction.JSON_PROPERTY_RP_NAME
})
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class RestorePointAction {
  public static final String JSON_PROPERTY_BACKUP_CONFIG = "backupConfig";
  // A nested object held by reference. Equality, hashing and the text form use
  // ClusterBackupConfigVersion's own methods for this field.
  private ClusterBackupConfigVersion backupConfig;

  public static final String JSON_PROPERTY_BACKUP_DATE_TIME = "backupDateTime";
  // Stored as a plain Long, with no range or unit check here.
  private Long backupDateTime;

  public static final String JSON_PROPERTY_RP_NAME = "rpName";
  // The getter and setter for rpName use ALWAYS, so a missing name is written as "rpName": null
  // instead of being dropped.
  private String rpName;

  public RestorePointAction backupConfig(ClusterBackupConfigVersion backupConfig) {
    this.backupConfig = backupConfig;
    return this;
  }

  /**
   * Get backupConfig
   *
   * @return backupConfig
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_BACKUP_CONFIG)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ClusterBackupConfigVersion getBackupConfig() {
    return backupConfig;
  }

  @JsonProperty(JSON_PROPERTY_BACKUP_CONFIG)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setBackupConfig(ClusterBackupConfigVersion backupConfig) {
    this.backupConfig = backupConfig;
  }

  public RestorePointAction backupDateTime(Long backupDateTime) {
    this.backupDateTime = backupDateTime;
    return this;
  }

  /**
   * Get backupDateTime
   *
   * @return backupDateTime
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_BACKUP_DATE_TIME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Long getBackupDateTime() {
    return backupDateTime;
  }

  @JsonProperty(JSON_PROPERTY_BACKUP_DATE_TIME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setBackupDateTime(Long backupDateTime) {
    this.backupDateTime = backupDateTime;
  }

  public RestorePointAction rpName(String rpName) {
    this.rpName = rpName;
    return this;
  }

  /**
   * Get rpName
   *
   * @return rpName
   */
  @javax.annotation.Nonnull
  @JsonProperty(JSON_PROPERTY_RP_NAME)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public String getRpName() {
    return rpName;
  }

  @JsonProperty(JSON_PROPERTY_RP_NAME)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setRpName(String rpName) {
    this.rpName = rpName;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Requires exactly the same runtime class. backupConfig is then compared through its own
    // equals, and the other two fields through Objects.equals.
    RestorePointAction restorePointAction = (RestorePointAction) o;
    return Objects.equals(this.backupConfig, restorePointAction.backupConfig)
        && Objects.equals(this.backupDateTime, restorePointAction.backupDateTime)
        && Objects.equals(this.rpName, restorePointAction.rpName);
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, so equal actions always get equal hash codes.
    return Objects.hash(backupConfig, backupDateTime, rpName);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RestorePointAction {\n");
    // The multi-line text of backupConfig is nested here, and toIndentedString pushes its inner
    // lines four spaces deeper.
    sb.append("    backupConfig: ").append(toIndentedString(backupConfig)).append("\n");
    sb.append("    backupDateTime: ").append(toIndentedString(backupDateTime)).append("\n");
    sb.append("    rpName: ").append(toIndentedString(rpName)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
