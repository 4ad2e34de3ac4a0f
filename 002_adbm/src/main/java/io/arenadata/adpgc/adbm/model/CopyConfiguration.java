/*
 * Holds one copy configuration as a mutable JSON model object that Jackson writes and reads,
 * pairing a source cluster with a target cluster. Each property has a JSON name constant, a fluent
 * method that sets it and returns the same object, and a bean getter and setter. The three list
 * properties also have an add-item method that creates the list on first use. The class-level rule
 * drops null properties from output, but getters marked ALWAYS force id, both cluster ids, both
 * cluster names and username to be written even when null. Equality, hashing and the text form all
 * cover the same fifteen fields.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Конфигурации копий
 */
@JsonPropertyOrder({
  // Jackson writes the properties in this order instead of its default order. The entries reuse
  // the name constants, so renaming a key keeps its position.
  CopyConfiguration.JSON_PROPERTY_ID,
  CopyConfiguration.JSON_PROPERTY_SOURCE_CLUSTER_ID,
  CopyConfiguration.JSON_PROPERTY_SOURCE_CLUSTER_GUID,
  CopyConfiguration.JSON_PROPERTY_SOURCE_CLUSTER_NAME,
  CopyConfiguration.JSON_PROPERTY_SOURCE_CLUSTER_ISSUES,
  CopyConfiguration.JSON_PROPERTY_TARGET_CLUSTER_ID,
  CopyConfiguration.JSON_PROPERTY_TARGET_CLUSTER_GUID,
  CopyConfiguration.JSON_PROPERTY_TARGET_CLUSTER_NAME,
  CopyConfiguration.JSON_PROPERTY_TARGET_CLUSTER_ISSUES,
  CopyConfiguration.JSON_PROPERTY_STREAM_ID,
  CopyConfiguration.JSON_PROPERTY_STREAM_STATUS,
  CopyConfiguration.JSON_PROPERTY_RESTORE_TYPE,
  CopyConfiguration.JSON_PROPERTY_USERNAME,
  CopyConfiguration.JSON_PROPERTY_IS_AUTO_START,
  CopyConfiguration.JSON_PROPERTY_AUTO_START_BACKUP_TYPES
})
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class CopyConfiguration {
  // Each JSON_PROPERTY constant is the wire name shared by this order list and by the getter and
  // setter annotations, so changing one string renames the key in every place it is mapped.
  public static final String JSON_PROPERTY_ID = "id";
  private Integer id;

  public static final String JSON_PROPERTY_SOURCE_CLUSTER_ID = "sourceClusterId";
  private Integer sourceClusterId;

  public static final String JSON_PROPERTY_SOURCE_CLUSTER_GUID = "sourceClusterGuid";
  private UUID sourceClusterGuid;

  public static final String JSON_PROPERTY_SOURCE_CLUSTER_NAME = "sourceClusterName";
  private String sourceClusterName;

  public static final String JSON_PROPERTY_SOURCE_CLUSTER_ISSUES = "sourceClusterIssues";
  private List<ClusterIssue> sourceClusterIssues;

  public static final String JSON_PROPERTY_TARGET_CLUSTER_ID = "targetClusterId";
  private Integer targetClusterId;

  public static final String JSON_PROPERTY_TARGET_CLUSTER_GUID = "targetClusterGuid";
  private UUID targetClusterGuid;

  public static final String JSON_PROPERTY_TARGET_CLUSTER_NAME = "targetClusterName";
  private String targetClusterName;

  public static final String JSON_PROPERTY_TARGET_CLUSTER_ISSUES = "targetClusterIssues";
  private List<ClusterIssue> targetClusterIssues;

  public static final String JSON_PROPERTY_STREAM_ID = "streamId";
  private Integer streamId;

  public static final String JSON_PROPERTY_STREAM_STATUS = "streamStatus";
  // Starts as INIT, so a new object serializes streamStatus as INIT unless a caller changes it,
  // and a JSON body without the key keeps INIT. An explicit null in JSON replaces it through the
  // setter, and the key is then dropped on output.
  private StreamStatus streamStatus = StreamStatus.INIT;

  public static final String JSON_PROPERTY_RESTORE_TYPE = "restoreType";
  private RestoreType restoreType;

  public static final String JSON_PROPERTY_USERNAME = "username";
  private String username;

  public static final String JSON_PROPERTY_IS_AUTO_START = "isAutoStart";
  private Boolean isAutoStart;

  public static final String JSON_PROPERTY_AUTO_START_BACKUP_TYPES = "autoStartBackupTypes";
  private List<BackupType> autoStartBackupTypes;

  // Jackson creates the object through this no-argument constructor and then fills it through the
  // annotated setters. All fields start null except streamStatus.
  public CopyConfiguration() {
  }

  // Fluent counterpart of setId: it assigns the value and returns this so calls chain, for example
  // new CopyConfiguration().id(5).username(name).
  public CopyConfiguration id(Integer id) {
    this.id = id;
    return this;
  }

  /**
   * Идентификатор конфигурации копии
   * @return id
   */
  @Nonnull
  @JsonProperty(JSON_PROPERTY_ID)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public Integer getId() {
    // The ALWAYS rule on this getter overrides the class-level NON_NULL rule, so an unset id is
    // still written as "id": null. @Nonnull only documents the contract, and the field can still
    // hold null.
    return id;
  }


  // Jackson calls this setter when reading the id key. It stores the value as given, null
  // included.
  @JsonProperty(JSON_PROPERTY_ID)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setId(Integer id) {
    this.id = id;
  }


  public CopyConfiguration sourceClusterId(Integer sourceClusterId) {
    this.sourceClusterId = sourceClusterId;
    return this;
  }

  /**
   * Идентификатор кластера источника копии
   * @return sourceClusterId
   */
  @Nonnull
  @JsonProperty(JSON_PROPERTY_SOURCE_CLUSTER_ID)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public Integer getSourceClusterId() {
    return sourceClusterId;
  }


  @JsonProperty(JSON_PROPERTY_SOURCE_CLUSTER_ID)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setSourceClusterId(Integer sourceClusterId) {
    this.sourceClusterId = sourceClusterId;
  }


  public CopyConfiguration sourceClusterGuid(UUID sourceClusterGuid) {
    this.sourceClusterGuid = sourceClusterGuid;
    return this;
  }

  /**
   * Идентификатор кластера источника, указанный в базе данных кластера
   * @return sourceClusterGuid
   */
  @Nullable 
  @JsonProperty(JSON_PROPERTY_SOURCE_CLUSTER_GUID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public UUID getSourceClusterGuid() {
    // USE_DEFAULTS defers to the class-level NON_NULL rule, so a null GUID is left out of the JSON
    // instead of being written as null.
    return sourceClusterGuid;
  }


  @JsonProperty(JSON_PROPERTY_SOURCE_CLUSTER_GUID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSourceClusterGuid(UUID sourceClusterGuid) {
    this.sourceClusterGuid = sourceClusterGuid;
  }


  public CopyConfiguration sourceClusterName(String sourceClusterName) {
    this.sourceClusterName = sourceClusterName;
    return this;
  }

  /**
   * Наименование кластера источника копии
   * @return sourceClusterName
   */
  @Nonnull
  @JsonProperty(JSON_PROPERTY_SOURCE_CLUSTER_NAME)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public String getSourceClusterName() {
    return sourceClusterName;
  }


  @JsonProperty(JSON_PROPERTY_SOURCE_CLUSTER_NAME)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setSourceClusterName(String sourceClusterName) {
    this.sourceClusterName = sourceClusterName;
  }


  // Stores the caller's list reference itself. Later changes to that list show up in this object,
  // and later add calls append into the caller's list.
  public CopyConfiguration sourceClusterIssues(List<ClusterIssue> sourceClusterIssues) {
    this.sourceClusterIssues = sourceClusterIssues;
    return this;
  }

  // Appends one issue and creates a new ArrayList only when no list is held yet. A list that is
  // already set, even an empty one, is reused.
  public CopyConfiguration addSourceClusterIssuesItem(ClusterIssue sourceClusterIssuesItem) {
    if (this.sourceClusterIssues == null) {
      this.sourceClusterIssues = new ArrayList<>();
    }
    // No null or duplicate check happens here; the item goes to the end of whatever list is held.
    this.sourceClusterIssues.add(sourceClusterIssuesItem);
    return this;
  }

  /**
   * Проблемы с сервисами кластера источника, от которых зависит конфигурация. Пустой массив - проблем нет
   * @return sourceClusterIssues
   */
  @Nullable 
  @JsonProperty(JSON_PROPERTY_SOURCE_CLUSTER_ISSUES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public List<ClusterIssue> getSourceClusterIssues() {
    // Returns the held list itself. Null means it was never set and is omitted from JSON, while an
    // empty list is written as [] and, per the field description, means no issues.
    return sourceClusterIssues;
  }


  @JsonProperty(JSON_PROPERTY_SOURCE_CLUSTER_ISSUES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSourceClusterIssues(List<ClusterIssue> sourceClusterIssues) {
    this.sourceClusterIssues = sourceClusterIssues;
  }


  public CopyConfiguration targetClusterId(Integer targetClusterId) {
    this.targetClusterId = targetClusterId;
    return this;
  }

  /**
   * Идентификатор кластера приемника копии
   * @return targetClusterId
   */
  @Nonnull
  @JsonProperty(JSON_PROPERTY_TARGET_CLUSTER_ID)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public Integer getTargetClusterId() {
    return targetClusterId;
  }


  @JsonProperty(JSON_PROPERTY_TARGET_CLUSTER_ID)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setTargetClusterId(Integer targetClusterId) {
    this.targetClusterId = targetClusterId;
  }


  public CopyConfiguration targetClusterGuid(UUID targetClusterGuid) {
    this.targetClusterGuid = targetClusterGuid;
    return this;
  }

  /**
   * Идентификатор кластера приемника, указанный в базе данных кластера
   * @return targetClusterGuid
   */
  @Nullable 
  @JsonProperty(JSON_PROPERTY_TARGET_CLUSTER_GUID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public UUID getTargetClusterGuid() {
    return targetClusterGuid;
  }


  @JsonProperty(JSON_PROPERTY_TARGET_CLUSTER_GUID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTargetClusterGuid(UUID targetClusterGuid) {
    this.targetClusterGuid = targetClusterGuid;
  }


  public CopyConfiguration targetClusterName(String targetClusterName) {
    this.targetClusterName = targetClusterName;
    return this;
  }

  /**
   * Наименование кластера приемника копии
   * @return targetClusterName
   */
  @Nonnull
  @JsonProperty(JSON_PROPERTY_TARGET_CLUSTER_NAME)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public String getTargetClusterName() {
    return targetClusterName;
  }


  @JsonProperty(JSON_PROPERTY_TARGET_CLUSTER_NAME)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setTargetClusterName(String targetClusterName) {
    this.targetClusterName = targetClusterName;
  }


  public CopyConfiguration targetClusterIssues(List<ClusterIssue> targetClusterIssues) {
    this.targetClusterIssues = targetClusterIssues;
    return this;
  }

  public CopyConfiguration addTargetClusterIssuesItem(ClusterIssue targetClusterIssuesItem) {
    // Same lazy creation as for source issues: the target list is made on the first add if nothing
    // was set before.
    if (this.targetClusterIssues == null) {
      this.targetClusterIssues = new ArrayList<>();
    }
    this.targetClusterIssues.add(targetClusterIssuesItem);
    return this;
  }

  /**
   * Проблемы с сервисами кластера приемника, от которых зависит конфигурация. Пустой массив - проблем нет
   * @return targetClusterIssues
   */
  @Nullable 
  @JsonProperty(JSON_PROPERTY_TARGET_CLUSTER_ISSUES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public List<ClusterIssue> getTargetClusterIssues() {
    return targetClusterIssues;
  }


  @JsonProperty(JSON_PROPERTY_TARGET_CLUSTER_ISSUES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTargetClusterIssues(List<ClusterIssue> targetClusterIssues) {
    this.targetClusterIssues = targetClusterIssues;
  }


  public CopyConfiguration streamId(Integer streamId) {
    this.streamId = streamId;
    return this;
  }

  /**
   * Идентификатор потока копии
   * @return streamId
   */
  @Nullable 
  @JsonProperty(JSON_PROPERTY_STREAM_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getStreamId() {
    return streamId;
  }


  @JsonProperty(JSON_PROPERTY_STREAM_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setStreamId(Integer streamId) {
    this.streamId = streamId;
  }


  public CopyConfiguration streamStatus(StreamStatus streamStatus) {
    this.streamStatus = streamStatus;
    return this;
  }

  /**
   * Get streamStatus
   * @return streamStatus
   */
  @Nullable 
  @JsonProperty(JSON_PROPERTY_STREAM_STATUS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public StreamStatus getStreamStatus() {
    // Returns INIT for an object that was never given a status, because of the field initializer.
    return streamStatus;
  }


  @JsonProperty(JSON_PROPERTY_STREAM_STATUS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setStreamStatus(StreamStatus streamStatus) {
    this.streamStatus = streamStatus;
  }


  public CopyConfiguration restoreType(RestoreType restoreType) {
    this.restoreType = restoreType;
    return this;
  }

  /**
   * Get restoreType
   * @return restoreType
   */
  @Nullable 
  @JsonProperty(JSON_PROPERTY_RESTORE_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public RestoreType getRestoreType() {
    return restoreType;
  }


  @JsonProperty(JSON_PROPERTY_RESTORE_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setRestoreType(RestoreType restoreType) {
    this.restoreType = restoreType;
  }


  public CopyConfiguration username(String username) {
    this.username = username;
    return this;
  }

  /**
   * Логин пользователя, который является владельцем конфигурации, а также владельцем создаваемой схемы на кластере приемника
   * @return username
   */
  @Nonnull
  @JsonProperty(JSON_PROPERTY_USERNAME)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public String getUsername() {
    // username is one of the always-included properties, so it appears in JSON even when null.
    return username;
  }


  @JsonProperty(JSON_PROPERTY_USERNAME)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setUsername(String username) {
    this.username = username;
  }


  public CopyConfiguration isAutoStart(Boolean isAutoStart) {
    this.isAutoStart = isAutoStart;
    return this;
  }

  /**
   * Признак старта job-а автоматически, при изменении данных на кластере источника
   * @return isAutoStart
   */
  @Nullable 
  @JsonProperty(JSON_PROPERTY_IS_AUTO_START)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Boolean getIsAutoStart() {
    // The Boolean wrapper has three states: true, false, or null when unset. The null case is
    // omitted from JSON, and this class does not turn it into false.
    return isAutoStart;
  }


  @JsonProperty(JSON_PROPERTY_IS_AUTO_START)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setIsAutoStart(Boolean isAutoStart) {
    this.isAutoStart = isAutoStart;
  }


  public CopyConfiguration autoStartBackupTypes(List<BackupType> autoStartBackupTypes) {
    this.autoStartBackupTypes = autoStartBackupTypes;
    return this;
  }

  // Adds one backup type to the auto-start list and creates the list on first use. Adding the same
  // type twice keeps both entries.
  public CopyConfiguration addAutoStartBackupTypesItem(BackupType autoStartBackupTypesItem) {
    if (this.autoStartBackupTypes == null) {
      this.autoStartBackupTypes = new ArrayList<>();
    }
    this.autoStartBackupTypes.add(autoStartBackupTypesItem);
    return this;
  }

  /**
   * При автоматическом старте job-а, тип бекапа - полный, инкрементальный или дифференциальный
   * @return autoStartBackupTypes
   */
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
    // Same-instance shortcut before the field-by-field comparison.
    if (this == o) {
      return true;
    }
    // Uses getClass equality rather than instanceof, so a subclass instance never equals a plain
    // CopyConfiguration and equals stays symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CopyConfiguration copyConfiguration = (CopyConfiguration) o;
    // Compares all fifteen fields with null-safe Objects.equals. Lists compare element by element
    // in order, so issues [A, B] and [B, A] are not equal.
    return Objects.equals(this.id, copyConfiguration.id) &&
        Objects.equals(this.sourceClusterId, copyConfiguration.sourceClusterId) &&
        Objects.equals(this.sourceClusterGuid, copyConfiguration.sourceClusterGuid) &&
        Objects.equals(this.sourceClusterName, copyConfiguration.sourceClusterName) &&
        Objects.equals(this.sourceClusterIssues, copyConfiguration.sourceClusterIssues) &&
        Objects.equals(this.targetClusterId, copyConfiguration.targetClusterId) &&
        Objects.equals(this.targetClusterGuid, copyConfiguration.targetClusterGuid) &&
        Objects.equals(this.targetClusterName, copyConfiguration.targetClusterName) &&
        Objects.equals(this.targetClusterIssues, copyConfiguration.targetClusterIssues) &&
        Objects.equals(this.streamId, copyConfiguration.streamId) &&
        Objects.equals(this.streamStatus, copyConfiguration.streamStatus) &&
        Objects.equals(this.restoreType, copyConfiguration.restoreType) &&
        Objects.equals(this.username, copyConfiguration.username) &&
        Objects.equals(this.isAutoStart, copyConfiguration.isAutoStart) &&
        Objects.equals(this.autoStartBackupTypes, copyConfiguration.autoStartBackupTypes);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal objects get equal hash codes. Every
    // field is mutable, so changing one after the object is used as a hash key changes its hash.
    return Objects.hash(id, sourceClusterId, sourceClusterGuid, sourceClusterName, sourceClusterIssues, targetClusterId, targetClusterGuid, targetClusterName, targetClusterIssues, streamId, streamStatus, restoreType, username, isAutoStart, autoStartBackupTypes);
  }

  @Override
  public String toString() {
    // Builds one line per field under a class header. Nested values go through toIndentedString so
    // their own multi-line text stays indented under the field name.
    StringBuilder sb = new StringBuilder();
    sb.append("class CopyConfiguration {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    sourceClusterId: ").append(toIndentedString(sourceClusterId)).append("\n");
    sb.append("    sourceClusterGuid: ").append(toIndentedString(sourceClusterGuid)).append("\n");
    sb.append("    sourceClusterName: ").append(toIndentedString(sourceClusterName)).append("\n");
    sb.append("    sourceClusterIssues: ").append(toIndentedString(sourceClusterIssues)).append("\n");
    sb.append("    targetClusterId: ").append(toIndentedString(targetClusterId)).append("\n");
    sb.append("    targetClusterGuid: ").append(toIndentedString(targetClusterGuid)).append("\n");
    sb.append("    targetClusterName: ").append(toIndentedString(targetClusterName)).append("\n");
    sb.append("    targetClusterIssues: ").append(toIndentedString(targetClusterIssues)).append("\n");
    sb.append("    streamId: ").append(toIndentedString(streamId)).append("\n");
    sb.append("    streamStatus: ").append(toIndentedString(streamStatus)).append("\n");
    sb.append("    restoreType: ").append(toIndentedString(restoreType)).append("\n");
    sb.append("    username: ").append(toIndentedString(username)).append("\n");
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
    // Null fields print as the word null, so toString is never called on a null value.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline, so nested text "a\nb" becomes "a\n    b" and its later
    // lines line up with this object's fields.
    return o.toString().replace("\n", "\n    ");
  }

}
