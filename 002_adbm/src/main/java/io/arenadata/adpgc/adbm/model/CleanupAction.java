/*
 * Carries the input for a cleanup step as a Jackson-mapped bean: an optional backup configuration
 * version object, plus a Long and a String under the rp prefix. No field has a default, so a fresh
 * instance holds only nulls. backupConfig follows the class-wide NON_NULL rule and is omitted when
 * null, while rpDateTime and rpName are marked ALWAYS and are written even when null. The nested
 * backupConfig takes part in equals, hashCode and toString through its own methods.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Objects;

/**
 * CleanupAction
 */
@JsonPropertyOrder({
  CleanupAction.JSON_PROPERTY_BACKUP_CONFIG,
  CleanupAction.JSON_PROPERTY_RP_DATE_TIME,
  CleanupAction.JSON_PROPERTY_RP_NAME
})
@JsonInclude(value = JsonInclude.Include.NON_NULL)

public class CleanupAction {
  public static final String JSON_PROPERTY_BACKUP_CONFIG = "backupConfig";
  // Held by reference; the fluent method and setter store the given object without copying, so
  // later changes to that object show through here.
  private ClusterBackupConfigVersion backupConfig;

  public static final String JSON_PROPERTY_RP_DATE_TIME = "rpDateTime";
  // Boxed Long, so an unset value stays null and is written as JSON null under the ALWAYS rule.
  private Long rpDateTime;

  public static final String JSON_PROPERTY_RP_NAME = "rpName";
  private String rpName;

  // Returns this so settings can chain, e.g. new CleanupAction().rpName(n).rpDateTime(t).
  public CleanupAction backupConfig(ClusterBackupConfigVersion backupConfig) {
    this.backupConfig = backupConfig;
    return this;
  }

  /**
   * Get backupConfig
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


  public CleanupAction rpDateTime(Long rpDateTime) {
    this.rpDateTime = rpDateTime;
    return this;
  }

  /**
   * Get rpDateTime
   * @return rpDateTime
   */
  @javax.annotation.Nonnull
  @JsonProperty(JSON_PROPERTY_RP_DATE_TIME)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public Long getRpDateTime() {
    return rpDateTime;
  }


  // Jackson calls this on read; the value is stored with no range check.
  @JsonProperty(JSON_PROPERTY_RP_DATE_TIME)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setRpDateTime(Long rpDateTime) {
    this.rpDateTime = rpDateTime;
  }


  public CleanupAction rpName(String rpName) {
    this.rpName = rpName;
    return this;
  }

  /**
   * Get rpName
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
    CleanupAction cleanupAction = (CleanupAction) o;
    // backupConfig is compared through its own equals, so whether two actions are equal depends on
    // how that type defines equality.
    return Objects.equals(this.backupConfig, cleanupAction.backupConfig) &&
        Objects.equals(this.rpDateTime, cleanupAction.rpDateTime) &&
        Objects.equals(this.rpName, cleanupAction.rpName);
  }

  @Override
  public int hashCode() {
    // Combines the nested object's hashCode with the other two fields, matching the fields that
    // equals checks.
    return Objects.hash(backupConfig, rpDateTime, rpName);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CleanupAction {\n");
    // The nested object's toString output is re-indented so its lines sit under the backupConfig
    // label.
    sb.append("    backupConfig: ").append(toIndentedString(backupConfig)).append("\n");
    sb.append("    rpDateTime: ").append(toIndentedString(rpDateTime)).append("\n");
    sb.append("    rpName: ").append(toIndentedString(rpName)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null prints as null; every newline in other values gets four spaces after it.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
