/*
 * Describes a set of cron schedules for differential, full and incremental backups, restore points
 * and cleanup of extra backups, as a Jackson bean. Every field is an optional plain string, and
 * the implicit no-argument constructor is the only one. Nothing here parses or checks the
 * expressions, and schedules that are not set stay null and are omitted from JSON by the NON_NULL
 * rule. Values are set through chained fluent methods or setters, and equals, hashCode and
 * toString cover all five strings.
 */
package io.arenadata.adpgc.core.adbm.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * Information about schedule
 *
 */

@Schema(name = "CreateSchedule", description = "Information about schedule")
@JsonInclude(JsonInclude.Include.NON_NULL)

public class CreateSchedule {

  /**
   * Stored exactly as given, because no validation annotation sits on its getter; a malformed
   * expression or an empty string is accepted.
   */
  private String backupDiffCron;

  private String backupFullCron;

  private String backupIncrCron;

  private String restorePointCron;

  private String cleanupCron;

  /**
   * Returns this so that several schedules can be set in one chain, for example new
   * CreateSchedule().backupFullCron("0 30 0 ? * SAT *").cleanupCron("0 0 20 * * ?").
   */
  public CreateSchedule backupDiffCron(String backupDiffCron) {
    this.backupDiffCron = backupDiffCron;
    return this;
  }

  /**
   * Schedule for differential backup
   * 
   * @return backupDiffCron
   */

  @Schema(name = "backupDiffCron",
      example = "0 30 0 ? * SUN,MON,TUE,WED,THU,FRI *",
      description = "Schedule for differential backup",
      requiredMode = Schema.RequiredMode.NOT_REQUIRED)
  @JsonProperty("backupDiffCron")
  public String getBackupDiffCron() {
    // The documented example has seven space-separated fields, while the incremental example has
    // six. Neither length is enforced by this getter.
    return backupDiffCron;
  }

  public void setBackupDiffCron(String backupDiffCron) {
    this.backupDiffCron = backupDiffCron;
  }

  public CreateSchedule backupFullCron(String backupFullCron) {
    this.backupFullCron = backupFullCron;
    return this;
  }

  /**
   * Schedule for full backup
   * 
   * @return backupFullCron
   */

  @Schema(name = "backupFullCron",
      example = "0 30 0 ? * SAT *",
      description = "Schedule for full backup",
      requiredMode = Schema.RequiredMode.NOT_REQUIRED)
  @JsonProperty("backupFullCron")
  public String getBackupFullCron() {
    return backupFullCron;
  }

  public void setBackupFullCron(String backupFullCron) {
    this.backupFullCron = backupFullCron;
  }

  public CreateSchedule backupIncrCron(String backupIncrCron) {
    this.backupIncrCron = backupIncrCron;
    return this;
  }

  /**
   * Schedule for incremental backup
   * 
   * @return backupIncrCron
   */

  @Schema(name = "backupIncrCron",
      example = "0 30 12 * * ?",
      description = "Schedule for incremental backup",
      requiredMode = Schema.RequiredMode.NOT_REQUIRED)
  @JsonProperty("backupIncrCron")
  public String getBackupIncrCron() {
    // The example "0 30 12 * * ?" has six fields, one fewer than the full and differential
    // examples, so the documented samples vary in field count.
    return backupIncrCron;
  }

  public void setBackupIncrCron(String backupIncrCron) {
    this.backupIncrCron = backupIncrCron;
  }

  public CreateSchedule restorePointCron(String restorePointCron) {
    this.restorePointCron = restorePointCron;
    return this;
  }

  /**
   * Schedule for restore point creation
   * 
   * @return restorePointCron
   */

  @Schema(name = "restorePointCron",
      example = "0 0/15 * * * ?",
      description = "Schedule for restore point creation",
      requiredMode = Schema.RequiredMode.NOT_REQUIRED)
  @JsonProperty("restorePointCron")
  public String getRestorePointCron() {
    // The restore point example differs from the others in using a step value, "0/15", in its
    // second field, and the string is still passed through untouched.
    return restorePointCron;
  }

  public void setRestorePointCron(String restorePointCron) {
    this.restorePointCron = restorePointCron;
  }

  public CreateSchedule cleanupCron(String cleanupCron) {
    this.cleanupCron = cleanupCron;
    return this;
  }

  /**
   * Schedule for deleting extra backups
   * 
   * @return cleanupCron
   */

  @Schema(name = "cleanupCron",
      example = "0 0 20 * * ?",
      description = "Schedule for deleting extra backups",
      requiredMode = Schema.RequiredMode.NOT_REQUIRED)
  @JsonProperty("cleanupCron")
  public String getCleanupCron() {
    // A null value means no cleanup schedule is sent. An empty string is not null and is therefore
    // still serialized.
    return cleanupCron;
  }

  public void setCleanupCron(String cleanupCron) {
    this.cleanupCron = cleanupCron;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CreateSchedule createSchedule = (CreateSchedule) o;
    // Strings are compared by content through Objects.equals, so separately built schedules with
    // the same expressions are equal, and two null fields count as matching.
    return Objects.equals(this.backupDiffCron, createSchedule.backupDiffCron)
        && Objects.equals(this.backupFullCron, createSchedule.backupFullCron)
        && Objects.equals(this.backupIncrCron, createSchedule.backupIncrCron)
        && Objects.equals(this.restorePointCron, createSchedule.restorePointCron)
        && Objects.equals(this.cleanupCron, createSchedule.cleanupCron);
  }

  @Override
  public int hashCode() {
    // Hashes the same five strings that equals compares, so equal schedules share a hash code.
    return Objects.hash(backupDiffCron, backupFullCron, backupIncrCron, restorePointCron, cleanupCron);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CreateSchedule {\n");
    sb.append("    backupDiffCron: ").append(toIndentedString(backupDiffCron)).append("\n");
    sb.append("    backupFullCron: ").append(toIndentedString(backupFullCron)).append("\n");
    sb.append("    backupIncrCron: ").append(toIndentedString(backupIncrCron)).append("\n");
    sb.append("    restorePointCron: ").append(toIndentedString(restorePointCron)).append("\n");
    sb.append("    cleanupCron: ").append(toIndentedString(cleanupCron)).append("\n");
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
    // Strings without newlines, such as single cron expressions, come back unchanged.
    return o.toString().replace("\n", "\n    ");
  }
}
