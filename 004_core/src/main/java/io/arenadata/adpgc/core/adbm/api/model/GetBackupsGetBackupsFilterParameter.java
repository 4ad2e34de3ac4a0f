/*
 * Bundles optional filter criteria for listing backups: a name, a type, a status and a start-time
 * range, each left null when not used. @JsonTypeName gives the type its Jackson type name, and the
 * NON_NULL rule means only the criteria that are set get written. Values go in through chained
 * fluent methods or setters in any order, and equals, hashCode and toString cover all four fields.
 */
package io.arenadata.adpgc.core.adbm.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.Valid;

import java.util.Objects;

/**
 * GetBackupsGetBackupsFilterParameter
 */

@JsonTypeName("getBackups_getBackupsFilter_parameter")
@JsonInclude(JsonInclude.Include.NON_NULL)

public class GetBackupsGetBackupsFilterParameter {

  /**
   * A plain string with no constraint. An empty string is not null, so it is still serialized as a
   * criterion.
   */
  private String backupName;

  private BackupType backupType;

  private BackupStatus backupStatus;

  private DateTimeRange startTime;

  public GetBackupsGetBackupsFilterParameter backupName(String backupName) {
    this.backupName = backupName;
    return this;
  }

  /**
   * Filter by backup name
   * 
   * @return backupName
   */

  @Schema(name = "backupName", description = "Filter by backup name", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
  @JsonProperty("backupName")
  public String getBackupName() {
    return backupName;
  }

  public void setBackupName(String backupName) {
    this.backupName = backupName;
  }

  public GetBackupsGetBackupsFilterParameter backupType(BackupType backupType) {
    this.backupType = backupType;
    return this;
  }

  /**
   * Get backupType
   * 
   * @return backupType
   */
  @Valid
  @Schema(name = "backupType", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
  @JsonProperty("backupType")
  public BackupType getBackupType() {
    return backupType;
  }

  public void setBackupType(BackupType backupType) {
    this.backupType = backupType;
  }

  public GetBackupsGetBackupsFilterParameter backupStatus(BackupStatus backupStatus) {
    this.backupStatus = backupStatus;
    return this;
  }

  /**
   * Get backupStatus
   * 
   * @return backupStatus
   */
  @Valid
  @Schema(name = "backupStatus", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
  @JsonProperty("backupStatus")
  public BackupStatus getBackupStatus() {
    return backupStatus;
  }

  public void setBackupStatus(BackupStatus backupStatus) {
    this.backupStatus = backupStatus;
  }

  /**
   * Keeps the DateTimeRange reference as given, so later changes to that object are visible
   * through this filter.
   */
  public GetBackupsGetBackupsFilterParameter startTime(DateTimeRange startTime) {
    this.startTime = startTime;
    return this;
  }

  /**
   * Get startTime
   * 
   * @return startTime
   */
  @Valid
  @Schema(name = "startTime", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
  @JsonProperty("startTime")
  public DateTimeRange getStartTime() {
    return startTime;
  }

  public void setStartTime(DateTimeRange startTime) {
    this.startTime = startTime;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GetBackupsGetBackupsFilterParameter getBackupsGetBackupsFilterParameter = (GetBackupsGetBackupsFilterParameter) o;
    // Two filters with every field null are equal. A filter with only backupName "x" differs from
    // one that has the same name plus a backupType.
    return Objects.equals(this.backupName, getBackupsGetBackupsFilterParameter.backupName)
        && Objects.equals(this.backupType, getBackupsGetBackupsFilterParameter.backupType)
        && Objects.equals(this.backupStatus, getBackupsGetBackupsFilterParameter.backupStatus)
        && Objects.equals(this.startTime, getBackupsGetBackupsFilterParameter.startTime);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal filters have equal hash codes.
    return Objects.hash(backupName, backupType, backupStatus, startTime);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GetBackupsGetBackupsFilterParameter {\n");
    sb.append("    backupName: ").append(toIndentedString(backupName)).append("\n");
    sb.append("    backupType: ").append(toIndentedString(backupType)).append("\n");
    sb.append("    backupStatus: ").append(toIndentedString(backupStatus)).append("\n");
    sb.append("    startTime: ").append(toIndentedString(startTime)).append("\n");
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
    // Re-indents multi-line output, such as a nested range's toString, so it lines up under the
    // field label.
    return o.toString().replace("\n", "\n    ");
  }
}
