/*
 * Holds the JSON body for creating a copy configuration from a source cluster to a target cluster,
 * which Jackson reads and writes through the annotated getters and setters. Callers fill it either
 * with the chaining methods, which return the same instance, or with the plain setters; both write
 * the same four fields. Each property's USE_DEFAULTS defers to the class-level NON_NULL rule, so
 * null fields are left out of the output JSON. equals, hashCode and toString all cover the same
 * four fields.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Модель запроса на создание конфигурации копирования
 */
@JsonPropertyOrder({
        CreateCopyConfigRequest.JSON_PROPERTY_SOURCE_CLUSTER_ID,
        CreateCopyConfigRequest.JSON_PROPERTY_TARGET_CLUSTER_ID,
        CreateCopyConfigRequest.JSON_PROPERTY_IS_AUTO_START,
        CreateCopyConfigRequest.JSON_PROPERTY_AUTO_START_BACKUP_TYPES
})
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class CreateCopyConfigRequest {
  public static final String JSON_PROPERTY_SOURCE_CLUSTER_ID = "sourceClusterId";
  private Integer sourceClusterId;

  public static final String JSON_PROPERTY_TARGET_CLUSTER_ID = "targetClusterId";
  private Integer targetClusterId;

  public static final String JSON_PROPERTY_IS_AUTO_START = "isAutoStart";
  // Starts as false rather than null, so a new request sends isAutoStart false unless a caller
  // changes it; setting it to null drops the property from the JSON.
  private Boolean isAutoStart = false;

  public static final String JSON_PROPERTY_AUTO_START_BACKUP_TYPES = "autoStartBackupTypes";
  private List<BackupType> autoStartBackupTypes;

  public CreateCopyConfigRequest() {
  }

  // Each chaining method assigns its field and returns this, so new
  // CreateCopyConfigRequest().sourceClusterId(1).targetClusterId(2) builds a request in one
  // expression.
  public CreateCopyConfigRequest sourceClusterId(Integer sourceClusterId) {
    this.sourceClusterId = sourceClusterId;
    return this;
  }

   /**
   * Идентификатор кластера, с которого копируем
   * @return sourceClusterId
  **/
  @Nullable
  @JsonProperty(JSON_PROPERTY_SOURCE_CLUSTER_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getSourceClusterId() {
    return sourceClusterId;
  }


  // Jackson calls this setter when reading JSON; a missing sourceClusterId leaves the field null,
  // and no range or presence check is made here.
  @JsonProperty(JSON_PROPERTY_SOURCE_CLUSTER_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSourceClusterId(Integer sourceClusterId) {
    this.sourceClusterId = sourceClusterId;
  }

  public CreateCopyConfigRequest targetClusterId(Integer targetClusterId) {
    this.targetClusterId = targetClusterId;
    return this;
  }

   /**
   * Идентификатор кластера, на который копируем
   * @return targetClusterId
  **/
  @Nullable
  @JsonProperty(JSON_PROPERTY_TARGET_CLUSTER_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getTargetClusterId() {
    return targetClusterId;
  }


  @JsonProperty(JSON_PROPERTY_TARGET_CLUSTER_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTargetClusterId(Integer targetClusterId) {
    this.targetClusterId = targetClusterId;
  }

  public CreateCopyConfigRequest isAutoStart(Boolean isAutoStart) {
    this.isAutoStart = isAutoStart;
    return this;
  }

   /**
   * Признак автоматического запуска
   * @return isAutoStart
  **/
  @Nullable
  @JsonProperty(JSON_PROPERTY_IS_AUTO_START)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Boolean getIsAutoStart() {
    return isAutoStart;
  }


  @JsonProperty(JSON_PROPERTY_IS_AUTO_START)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setIsAutoStart(Boolean isAutoStart) {
    this.isAutoStart = isAutoStart;
  }

  // Stores the given list reference as is, without copying it, so later caller changes to that
  // list show up in this request.
  public CreateCopyConfigRequest autoStartBackupTypes(List<BackupType> autoStartBackupTypes) {
    this.autoStartBackupTypes = autoStartBackupTypes;
    return this;
  }

  // Creates an ArrayList on first use, so items can be added to a request that never had a list;
  // after autoStartBackupTypes(list) the item goes into the caller's own list, which must then
  // allow add. Null and duplicate items are appended unchecked.
  public CreateCopyConfigRequest addAutoStartBackupTypesItem(BackupType autoStartBackupTypesItem) {
    if (this.autoStartBackupTypes == null) {
      this.autoStartBackupTypes = new ArrayList<>();
    }
    this.autoStartBackupTypes.add(autoStartBackupTypesItem);
    return this;
  }

   /**
   * Типы бэкапов для автоматического запуска
   * @return autoStartBackupTypes
  **/
  @Nullable
  @JsonProperty(JSON_PROPERTY_AUTO_START_BACKUP_TYPES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public List<BackupType> getAutoStartBackupTypes() {
    return autoStartBackupTypes;
  }


  @JsonProperty(JSON_PROPERTY_AUTO_START_BACKUP_TYPES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setAutoStartBackupTypes(List<BackupType> autoStartBackupTypes) {
    this.autoStartBackupTypes = autoStartBackupTypes;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes rather than using instanceof means a subclass instance is never
    // equal to an instance of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CreateCopyConfigRequest createCopyConfigRequest = (CreateCopyConfigRequest) o;
    // The list is compared with List.equals, so order matters: [a, b] and [b, a] make different
    // requests.
    return Objects.equals(this.sourceClusterId, createCopyConfigRequest.sourceClusterId) &&
        Objects.equals(this.targetClusterId, createCopyConfigRequest.targetClusterId) &&
        Objects.equals(this.isAutoStart, createCopyConfigRequest.isAutoStart) &&
        Objects.equals(this.autoStartBackupTypes, createCopyConfigRequest.autoStartBackupTypes);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal requests get equal hash codes.
    return Objects.hash(sourceClusterId, targetClusterId, isAutoStart, autoStartBackupTypes);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CreateCopyConfigRequest {\n");
    sb.append("    sourceClusterId: ").append(toIndentedString(sourceClusterId)).append("\n");
    sb.append("    targetClusterId: ").append(toIndentedString(targetClusterId)).append("\n");
    sb.append("    isAutoStart: ").append(toIndentedString(isAutoStart)).append("\n");
    sb.append("    autoStartBackupTypes: ").append(toIndentedString(autoStartBackupTypes)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Prints a null field as the text null instead of calling toString on it.
    if (o == null) {
      return "null";
    }
    // Indents continuation lines to match the 4-space field layout, so "x\ny" becomes "x\n    y".
    return o.toString().replace("\n", "\n    ");
  }

}
