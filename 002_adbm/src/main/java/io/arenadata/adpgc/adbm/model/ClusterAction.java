/*
 * Describes a cluster as exchanged through JSON: numeric and UUID identifiers, a name and version,
 * the action in progress, a linked backup configuration id, the available actions, a status and a
 * list of issues. Each field has a fluent method that returns this and a setter for Jackson. The
 * two list fields also have add methods that create the list on first use. backupConfigId is
 * wrapped in JsonNullable so that "never set", "set to null" and "set to a number" stay distinct.
 * Jackson ignores the unwrapping getter and uses the accessor pair named with _JsonNullable
 * instead. equals and hashCode route that field through two helpers that look inside the wrapper.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.openapitools.jackson.nullable.JsonNullable;

/**
 * ClusterAction
 */
@JsonPropertyOrder({
  ClusterAction.JSON_PROPERTY_ID,
  ClusterAction.JSON_PROPERTY_GUID,
  ClusterAction.JSON_PROPERTY_NAME,
  ClusterAction.JSON_PROPERTY_VERSION,
  ClusterAction.JSON_PROPERTY_CURRENT_ACTION_ID,
  ClusterAction.JSON_PROPERTY_CURRENT_ACTION_NAME,
  ClusterAction.JSON_PROPERTY_BACKUP_CONFIG_ID,
  ClusterAction.JSON_PROPERTY_AVAILABLE_ACTIONS,
  ClusterAction.JSON_PROPERTY_STATUS,
  ClusterAction.JSON_PROPERTY_ISSUES
})
@JsonInclude(value = JsonInclude.Include.NON_NULL)

public class ClusterAction {
  public static final String JSON_PROPERTY_ID = "id";
  // Every field except backupConfigId starts null, and under the class-wide NON_NULL rule any null
  // field is left out of the written JSON.
  private Integer id;

  public static final String JSON_PROPERTY_GUID = "guid";
  private UUID guid;

  public static final String JSON_PROPERTY_NAME = "name";
  private String name;

  public static final String JSON_PROPERTY_VERSION = "version";
  private String version;

  public static final String JSON_PROPERTY_CURRENT_ACTION_ID = "currentActionId";
  private UUID currentActionId;

  public static final String JSON_PROPERTY_CURRENT_ACTION_NAME = "currentActionName";
  private String currentActionName;

  public static final String JSON_PROPERTY_BACKUP_CONFIG_ID = "backupConfigId";
  // Starts undefined rather than null, so a fresh instance records that the id was never given;
  // backupConfigId(null) or setBackupConfigId(null) instead store a present wrapper holding null.
  private JsonNullable<Integer> backupConfigId = JsonNullable.<Integer>undefined();

  public static final String JSON_PROPERTY_AVAILABLE_ACTIONS = "availableActions";
  // Stays null until it is set or until the first add call; the fluent method and setter keep the
  // caller's list by reference, without copying.
  private List<AvailableClusterAction> availableActions;

  public static final String JSON_PROPERTY_STATUS = "status";
  private ServiceStatus status;

  public static final String JSON_PROPERTY_ISSUES = "issues";
  private List<ClusterIssue> issues;

  // Returns this so calls chain, e.g. new ClusterAction().id(1).name(n).
  public ClusterAction id(Integer id) {
    this.id = id;
    return this;
  }

  /**
   * Get id
   * @return id
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getId() {
    return id;
  }


  // Jackson's setter for id; stores the value as given.
  @JsonProperty(JSON_PROPERTY_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setId(Integer id) {
    this.id = id;
  }


  public ClusterAction guid(UUID guid) {
    this.guid = guid;
    return this;
  }

  /**
   * Get guid
   * @return guid
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_GUID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public UUID getGuid() {
    return guid;
  }


  @JsonProperty(JSON_PROPERTY_GUID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setGuid(UUID guid) {
    this.guid = guid;
  }


  public ClusterAction name(String name) {
    this.name = name;
    return this;
  }

  /**
   * Get name
   * @return name
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_NAME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getName() {
    return name;
  }


  @JsonProperty(JSON_PROPERTY_NAME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setName(String name) {
    this.name = name;
  }


  public ClusterAction version(String version) {
    this.version = version;
    return this;
  }

  /**
   * Get version
   * @return version
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_VERSION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getVersion() {
    return version;
  }


  @JsonProperty(JSON_PROPERTY_VERSION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setVersion(String version) {
    this.version = version;
  }


  public ClusterAction currentActionId(UUID currentActionId) {
    this.currentActionId = currentActionId;
    return this;
  }

  /**
   * Get currentActionId
   * @return currentActionId
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_CURRENT_ACTION_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public UUID getCurrentActionId() {
    return currentActionId;
  }


  @JsonProperty(JSON_PROPERTY_CURRENT_ACTION_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setCurrentActionId(UUID currentActionId) {
    this.currentActionId = currentActionId;
  }


  public ClusterAction currentActionName(String currentActionName) {
    this.currentActionName = currentActionName;
    return this;
  }

  /**
   * Get currentActionName
   * @return currentActionName
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_CURRENT_ACTION_NAME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getCurrentActionName() {
    return currentActionName;
  }


  @JsonProperty(JSON_PROPERTY_CURRENT_ACTION_NAME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setCurrentActionName(String currentActionName) {
    this.currentActionName = currentActionName;
  }


  // Always wraps the argument with JsonNullable.of, so even null marks the id as present. Only
  // setBackupConfigId_JsonNullable can put back an undefined wrapper.
  public ClusterAction backupConfigId(Integer backupConfigId) {
    this.backupConfigId = JsonNullable.<Integer>of(backupConfigId);
    return this;
  }

  /**
   * Get backupConfigId
   * @return backupConfigId
   */
  @javax.annotation.Nullable
  @JsonIgnore

  public Integer getBackupConfigId() {
        // Unwraps to the stored number or null. An undefined wrapper and a present null both give
        // null here, so code that needs to tell them apart has to read
        // getBackupConfigId_JsonNullable.
        return backupConfigId.orElse(null);
  }


  // This is the accessor Jackson serializes for backupConfigId; the unwrapping getter above is
  // marked ignored so that only this one supplies the key.
  @JsonProperty(JSON_PROPERTY_BACKUP_CONFIG_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public JsonNullable<Integer> getBackupConfigId_JsonNullable() {
    return backupConfigId;
  }

  // Jackson's setter for backupConfigId; it stores the wrapper exactly as passed, including an
  // undefined one.
  @JsonProperty(JSON_PROPERTY_BACKUP_CONFIG_ID)
  public void setBackupConfigId_JsonNullable(JsonNullable<Integer> backupConfigId) {
    this.backupConfigId = backupConfigId;
  }

  // Plain setter for code use; like the fluent method it always wraps, so null becomes a present
  // null.
  public void setBackupConfigId(Integer backupConfigId) {
    this.backupConfigId = JsonNullable.<Integer>of(backupConfigId);
  }


  public ClusterAction availableActions(List<AvailableClusterAction> availableActions) {
    this.availableActions = availableActions;
    return this;
  }

  // Creates an ArrayList on first use, then appends. If the list was supplied through
  // availableActions or its setter, the item goes into that caller-owned list, which must accept
  // additions.
  public ClusterAction addAvailableActionsItem(AvailableClusterAction availableActionsItem) {
    if (this.availableActions == null) {
      this.availableActions = new ArrayList<>();
    }
    this.availableActions.add(availableActionsItem);
    return this;
  }

  /**
   * Доступные действия
   * @return availableActions
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_AVAILABLE_ACTIONS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public List<AvailableClusterAction> getAvailableActions() {
    return availableActions;
  }


  @JsonProperty(JSON_PROPERTY_AVAILABLE_ACTIONS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setAvailableActions(List<AvailableClusterAction> availableActions) {
    this.availableActions = availableActions;
  }


  public ClusterAction status(ServiceStatus status) {
    this.status = status;
    return this;
  }

  /**
   * Get status
   * @return status
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_STATUS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ServiceStatus getStatus() {
    return status;
  }


  @JsonProperty(JSON_PROPERTY_STATUS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setStatus(ServiceStatus status) {
    this.status = status;
  }


  public ClusterAction issues(List<ClusterIssue> issues) {
    this.issues = issues;
    return this;
  }

  // Creates the list on first use in the same way as addAvailableActionsItem; duplicate and null
  // items are appended without checks.
  public ClusterAction addIssuesItem(ClusterIssue issuesItem) {
    if (this.issues == null) {
      this.issues = new ArrayList<>();
    }
    this.issues.add(issuesItem);
    return this;
  }

  /**
   * Замечания
   * @return issues
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_ISSUES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public List<ClusterIssue> getIssues() {
    return issues;
  }


  @JsonProperty(JSON_PROPERTY_ISSUES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setIssues(List<ClusterIssue> issues) {
    this.issues = issues;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ClusterAction clusterAction = (ClusterAction) o;
    // Compares every field; backupConfigId goes through equalsNullable, so present values are
    // compared by content with deepEquals.
    return Objects.equals(this.id, clusterAction.id) &&
        Objects.equals(this.guid, clusterAction.guid) &&
        Objects.equals(this.name, clusterAction.name) &&
        Objects.equals(this.version, clusterAction.version) &&
        Objects.equals(this.currentActionId, clusterAction.currentActionId) &&
        Objects.equals(this.currentActionName, clusterAction.currentActionName) &&
        equalsNullable(this.backupConfigId, clusterAction.backupConfigId) &&
        Objects.equals(this.availableActions, clusterAction.availableActions) &&
        Objects.equals(this.status, clusterAction.status) &&
        Objects.equals(this.issues, clusterAction.issues);
  }

  

  // True when both references are the same object; otherwise true only when both wrappers are
  // non-null and present and their values are deepEquals. For example, of(5) and of(5) match,
  // of(null) and of(null) match because deepEquals(null, null) is true, and of(5) against an
  // undefined wrapper does not.
  private static <T> boolean equalsNullable(JsonNullable<T> a, JsonNullable<T> b) {
    return a == b || (a != null && b != null && a.isPresent() && b.isPresent() && Objects.deepEquals(a.get(), b.get()));
  }
  
  @Override
  public int hashCode() {
    // backupConfigId contributes through hashCodeNullable, so its hash follows the same
    // content-based view as equalsNullable.
    return Objects.hash(id, guid, name, version, currentActionId, currentActionName, hashCodeNullable(backupConfigId), availableActions, status, issues);
  }

  // A null wrapper gives 1 and an undefined one gives 31. A present value gives
  // Arrays.deepHashCode of a one-element array, which is 31 plus the value's hash: of(5) gives 36,
  // and of(null) gives 31, the same as undefined, which is allowed because unequal objects may
  // share a hash.
  private static <T> int hashCodeNullable(JsonNullable<T> a) {
    if (a == null) {
      return 1;
    }
    return a.isPresent() ? Arrays.deepHashCode(new Object[]{a.get()}) : 31;
  }
  
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ClusterAction {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    guid: ").append(toIndentedString(guid)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("    currentActionId: ").append(toIndentedString(currentActionId)).append("\n");
    sb.append("    currentActionName: ").append(toIndentedString(currentActionName)).append("\n");
    // The wrapper is printed through its own toString without being unwrapped, so the output shows
    // the JsonNullable form rather than the bare number.
    sb.append("    backupConfigId: ").append(toIndentedString(backupConfigId)).append("\n");
    // Lists print via List.toString, and toIndentedString then indents any newline inside the
    // elements' text.
    sb.append("    availableActions: ").append(toIndentedString(availableActions)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    issues: ").append(toIndentedString(issues)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null prints as null; otherwise each newline gains four spaces so nested multi-line values
    // line up under their label.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
