/*
 * Carries the options of one restore request as a Jackson-mapped object: a list of database names,
 * a restore point id, a process limit, five Boolean flags and a mirror restore mode. Callers build
 * it either with the fluent methods, which return the same object for chaining, or with the plain
 * setters that Jackson uses when reading JSON. Most properties follow the class-level rule that
 * leaves null values out of the written JSON. isRetry is always written, and mirrorRestoreMode and
 * isRunVerify start with non-null defaults, so they appear unless they are set to null. Equality,
 * hashing and the text form cover all nine fields.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Sets the key order of the written JSON with isRetry first, even though isRetry follows a
 * different inclusion rule from the other properties.
 */
@JsonPropertyOrder({
  RestoreAction.JSON_PROPERTY_IS_RETRY,
  RestoreAction.JSON_PROPERTY_DATABASES,
  RestoreAction.JSON_PROPERTY_IS_FORCE,
  RestoreAction.JSON_PROPERTY_RESTORE_POINT_ID,
  RestoreAction.JSON_PROPERTY_IS_DELTA,
  RestoreAction.JSON_PROPERTY_IS_FORCE_RESTORE,
  RestoreAction.JSON_PROPERTY_PROCESS_MAX,
  RestoreAction.JSON_PROPERTY_MIRROR_RESTORE_MODE,
  RestoreAction.JSON_PROPERTY_IS_RUN_VERIFY
})
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class RestoreAction {
  public static final String JSON_PROPERTY_IS_RETRY = "isRetry";
  // Starts as null. Its getter and setter use ALWAYS, so a null value is still written as
  // "isRetry": null instead of being dropped.
  private Boolean isRetry;

  public static final String JSON_PROPERTY_DATABASES = "databases";
  // Held by reference: databases(...) and setDatabases store the caller's own list. Later changes
  // to that list show up here and in equals, hashCode and the written JSON.
  private List<String> databases;

  public static final String JSON_PROPERTY_IS_FORCE = "isForce";
  private Boolean isForce;

  public static final String JSON_PROPERTY_RESTORE_POINT_ID = "restorePointId";
  private Integer restorePointId;

  public static final String JSON_PROPERTY_IS_DELTA = "isDelta";
  private Boolean isDelta;

  public static final String JSON_PROPERTY_IS_FORCE_RESTORE = "isForceRestore";
  private Boolean isForceRestore;

  public static final String JSON_PROPERTY_PROCESS_MAX = "processMax";
  private Integer processMax;

  public static final String JSON_PROPERTY_MIRROR_RESTORE_MODE = "mirrorRestoreMode";
  // Starts as NO, so a newly built action writes this key unless it is set to null. Jackson calls
  // the setter only for keys that are present, so reading JSON that lacks the key keeps NO.
  private MirrorRestoreMode mirrorRestoreMode = MirrorRestoreMode.NO;

  public static final String JSON_PROPERTY_IS_RUN_VERIFY = "isRunVerify";
  // Starts as false rather than null, so it is written as false by default and stays false when
  // the JSON read in has no such key.
  private Boolean isRunVerify = false;

  // Stores the value and returns this for chaining. Null is accepted and, under the ALWAYS rule,
  // is written as a JSON null.
  public RestoreAction isRetry(Boolean isRetry) {
    this.isRetry = isRetry;
    return this;
  }

  /**
   * Get isRetry
   *
   * @return isRetry
   */
  @javax.annotation.Nonnull
  @JsonProperty(JSON_PROPERTY_IS_RETRY)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public Boolean getIsRetry() {
    return isRetry;
  }

  // Reading side of the ALWAYS rule: Jackson calls this for the isRetry key, and a JSON null sets
  // the field to null.
  @JsonProperty(JSON_PROPERTY_IS_RETRY)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setIsRetry(Boolean isRetry) {
    this.isRetry = isRetry;
  }

  public RestoreAction databases(List<String> databases) {
    this.databases = databases;
    return this;
  }

  // Adds one name, creating an ArrayList first if the list is null. For example, calls with "a"
  // and then "b" on a fresh object give [a, b]. If a list was set earlier through databases(...)
  // or setDatabases, the item goes into that same list, which must support add or the call throws.
  public RestoreAction addDatabasesItem(String databasesItem) {
    if (this.databases == null) {
      this.databases = new ArrayList<>();
    }
    // Duplicates are kept, because nothing checks whether the name is already in the list.
    this.databases.add(databasesItem);
    return this;
  }

  /**
   * Get databases
   *
   * @return databases
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_DATABASES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public List<String> getDatabases() {
    return databases;
  }

  @JsonProperty(JSON_PROPERTY_DATABASES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setDatabases(List<String> databases) {
    this.databases = databases;
  }

  public RestoreAction isForce(Boolean isForce) {
    this.isForce = isForce;
    return this;
  }

  /**
   * Get isForce
   *
   * @return isForce
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_IS_FORCE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Boolean getIsForce() {
    return isForce;
  }

  @JsonProperty(JSON_PROPERTY_IS_FORCE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setIsForce(Boolean isForce) {
    this.isForce = isForce;
  }

  public RestoreAction restorePointId(Integer restorePointId) {
    this.restorePointId = restorePointId;
    return this;
  }

  /**
   * Get restorePointId
   *
   * @return restorePointId
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_RESTORE_POINT_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getRestorePointId() {
    return restorePointId;
  }

  @JsonProperty(JSON_PROPERTY_RESTORE_POINT_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setRestorePointId(Integer restorePointId) {
    this.restorePointId = restorePointId;
  }

  public RestoreAction isDelta(Boolean isDelta) {
    this.isDelta = isDelta;
    return this;
  }

  /**
   * Get isDelta
   *
   * @return isDelta
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_IS_DELTA)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Boolean getIsDelta() {
    return isDelta;
  }

  @JsonProperty(JSON_PROPERTY_IS_DELTA)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setIsDelta(Boolean isDelta) {
    this.isDelta = isDelta;
  }

  public RestoreAction isForceRestore(Boolean isForceRestore) {
    this.isForceRestore = isForceRestore;
    return this;
  }

  /**
   * Get isForceRestore
   *
   * @return isForceRestore
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_IS_FORCE_RESTORE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Boolean getIsForceRestore() {
    return isForceRestore;
  }

  @JsonProperty(JSON_PROPERTY_IS_FORCE_RESTORE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setIsForceRestore(Boolean isForceRestore) {
    this.isForceRestore = isForceRestore;
  }

  // No range check is made, so zero, a negative number or null is stored as given. A null value is
  // then left out of the JSON.
  public RestoreAction processMax(Integer processMax) {
    this.processMax = processMax;
    return this;
  }

  /**
   * Get processMax
   *
   * @return processMax
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_PROCESS_MAX)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getProcessMax() {
    return processMax;
  }

  @JsonProperty(JSON_PROPERTY_PROCESS_MAX)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setProcessMax(Integer processMax) {
    this.processMax = processMax;
  }

  // Setting null replaces the NO default, and the key is then left out of the written JSON.
  public RestoreAction mirrorRestoreMode(MirrorRestoreMode mirrorRestoreMode) {
    this.mirrorRestoreMode = mirrorRestoreMode;
    return this;
  }

  /**
   * Get mirrorRestoreMode
   *
   * @return mirrorRestoreMode
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_MIRROR_RESTORE_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public MirrorRestoreMode getMirrorRestoreMode() {
    return mirrorRestoreMode;
  }

  @JsonProperty(JSON_PROPERTY_MIRROR_RESTORE_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMirrorRestoreMode(MirrorRestoreMode mirrorRestoreMode) {
    this.mirrorRestoreMode = mirrorRestoreMode;
  }

  // Setting null replaces the false default and drops isRunVerify from the written JSON.
  public RestoreAction isRunVerify(Boolean isRunVerify) {
    this.isRunVerify = isRunVerify;
    return this;
  }

  /**
   * Get isRunVerify
   *
   * @return isRunVerify
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_IS_RUN_VERIFY)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Boolean getIsRunVerify() {
    return isRunVerify;
  }

  @JsonProperty(JSON_PROPERTY_IS_RUN_VERIFY)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setIsRunVerify(Boolean isRunVerify) {
    this.isRunVerify = isRunVerify;
  }

  // Equality requires exactly the same runtime class. For that class, all nine fields are compared
  // with Objects.equals.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RestoreAction restoreAction = (RestoreAction) o;
    // databases is compared with List.equals, so the same names in a different order make two
    // actions unequal. A null list and an empty list are also unequal.
    return Objects.equals(this.isRetry, restoreAction.isRetry)
        && Objects.equals(this.databases, restoreAction.databases)
        && Objects.equals(this.isForce, restoreAction.isForce)
        && Objects.equals(this.restorePointId, restoreAction.restorePointId)
        && Objects.equals(this.isDelta, restoreAction.isDelta)
        && Objects.equals(this.isForceRestore, restoreAction.isForceRestore)
        && Objects.equals(this.processMax, restoreAction.processMax)
        && Objects.equals(this.mirrorRestoreMode, restoreAction.mirrorRestoreMode)
        && Objects.equals(this.isRunVerify, restoreAction.isRunVerify);
  }

  @Override
  public int hashCode() {
    // Hashes the same nine fields that equals compares, so equal actions always get equal hash
    // codes. A field added to one method must be added to the other.
    return Objects.hash(
        isRetry,
        databases,
        isForce,
        restorePointId,
        isDelta,
        isForceRestore,
        processMax,
        mirrorRestoreMode,
        isRunVerify);
  }

  // Writes one line per field. The databases list is printed by its own toString, for example [a,
  // b], and null fields are printed as null.
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RestoreAction {\n");
    sb.append("    isRetry: ").append(toIndentedString(isRetry)).append("\n");
    sb.append("    databases: ").append(toIndentedString(databases)).append("\n");
    sb.append("    isForce: ").append(toIndentedString(isForce)).append("\n");
    sb.append("    restorePointId: ").append(toIndentedString(restorePointId)).append("\n");
    sb.append("    isDelta: ").append(toIndentedString(isDelta)).append("\n");
    sb.append("    isForceRestore: ").append(toIndentedString(isForceRestore)).append("\n");
    sb.append("    processMax: ").append(toIndentedString(processMax)).append("\n");
    sb.append("    mirrorRestoreMode: ").append(toIndentedString(mirrorRestoreMode)).append("\n");
    sb.append("    isRunVerify: ").append(toIndentedString(isRunVerify)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    // Returns the word null for a missing value instead of calling toString on it.
    if (o == null) {
      return "null";
    }
    // Inserts four spaces after every line break, so a nested multi-line value lines up under its
    // field name.
    return o.toString().replace("\n", "\n    ");
  }
}
