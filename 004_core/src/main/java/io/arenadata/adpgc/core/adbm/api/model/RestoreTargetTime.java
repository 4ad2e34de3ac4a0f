/*
 * Holds a point-in-time restore request: the type tag that the RestoreTarget interface exposes,
 * the backup to start from, and the moment to recover to. Instances come from the three-argument
 * constructor, or from chaining the fluent methods, each of which sets one field and returns the
 * same object. Jackson reads and writes the three properties through the annotated getters and
 * leaves nulls out of its output. When Bean Validation runs, it requires all three properties.
 */
package io.arenadata.adpgc.core.adbm.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.time.OffsetDateTime;
import java.util.Objects;
import java.util.UUID;

import org.springframework.format.annotation.DateTimeFormat;

/**
* Point-in-time to restore from
*/


@Schema(name = "RestoreTargetTime", description = "Point-in-time to restore from")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RestoreTargetTime implements RestoreTarget {


  private RestoreTargetType targetType;

  private UUID backupId;

  /**
   * The Spring format annotation lets Spring's own data binding parse an ISO date-time text with
   * offset into this field; JSON input is mapped through the getter and setter.
   */
  private @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) OffsetDateTime restoreTime;

  public RestoreTargetTime() {
  }

  public RestoreTargetTime(RestoreTargetType targetType, UUID backupId, OffsetDateTime restoreTime) {
    this.targetType = targetType;
    this.backupId = backupId;
    this.restoreTime = restoreTime;
  }

  public RestoreTargetTime targetType(RestoreTargetType targetType) {
    this.targetType = targetType;
    return this;
  }

  /**
   * Get targetType
   * @return targetType
   */
  @Override
  @NotNull @Valid 
  @Schema(name = "targetType", requiredMode = Schema.RequiredMode.REQUIRED)
      @JsonProperty("targetType")
  public RestoreTargetType getTargetType() {
    return targetType;
  }

  public void setTargetType(RestoreTargetType targetType) {
    this.targetType = targetType;
  }

  public RestoreTargetTime backupId(UUID backupId) {
    this.backupId = backupId;
    return this;
  }

  /**
   * Backup id
   * @return backupId
   */
  @NotNull @Valid 
  @Schema(name = "backupId", description = "Backup id", requiredMode = Schema.RequiredMode.REQUIRED)
      @JsonProperty("backupId")
  public UUID getBackupId() {
    return backupId;
  }

  public void setBackupId(UUID backupId) {
    this.backupId = backupId;
  }

  public RestoreTargetTime restoreTime(OffsetDateTime restoreTime) {
    this.restoreTime = restoreTime;
    return this;
  }

  /**
   * Time point
   * @return restoreTime
   */
  @NotNull @Valid 
  @Schema(name = "restoreTime", description = "Time point", requiredMode = Schema.RequiredMode.REQUIRED)
      @JsonProperty("restoreTime")
  public OffsetDateTime getRestoreTime() {
    return restoreTime;
  }

  public void setRestoreTime(OffsetDateTime restoreTime) {
    this.restoreTime = restoreTime;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() rather than using instanceof means a subclass instance never equals a
    // RestoreTargetTime, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RestoreTargetTime restoreTargetTime = (RestoreTargetTime) o;
    return Objects.equals(this.targetType, restoreTargetTime.targetType) &&
        Objects.equals(this.backupId, restoreTargetTime.backupId) &&
        Objects.equals(this.restoreTime, restoreTargetTime.restoreTime);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, so equal objects always produce equal
    // hash codes.
    return Objects.hash(targetType, backupId, restoreTime);
  }


  @Override
  public String toString() {


    StringBuilder sb = new StringBuilder();
    sb.append("class RestoreTargetTime {\n");
    sb.append("    targetType: ").append(toIndentedString(targetType)).append("\n");
    sb.append("    backupId: ").append(toIndentedString(backupId)).append("\n");
    sb.append("    restoreTime: ").append(toIndentedString(restoreTime)).append("\n");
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
    // Indents the continuation lines of a multi-line value, so "a\nb" becomes "a\n    b" and stays
    // aligned under its field label. A null value prints as the word null instead of throwing.
    return o.toString().replace("\n", "\n    ");
  }

}
