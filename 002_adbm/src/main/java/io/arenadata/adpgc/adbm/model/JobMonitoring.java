/*
 * Holds one JSON record of a scheduled job and the cluster it belongs to, which Jackson reads and
 * writes through the annotated getters and setters. Each of the eight properties has a public
 * key-name constant, a private field that may be null, a fluent method that sets the field and
 * returns the same object, and a getter and setter pair. Every getter defers through USE_DEFAULTS
 * to the class-level NON_NULL rule, so Jackson leaves any null property out of the JSON it writes.
 * Equality, hashing and the text form all use the same eight fields.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Objects;
import java.util.UUID;

/**
 * Jackson writes the keys in this order, from clusterId to prevStatus, whatever the field order
 * is. A new property that is not listed here is written after the listed ones.
 */
@JsonPropertyOrder({
  JobMonitoring.JSON_PROPERTY_CLUSTER_ID,
  JobMonitoring.JSON_PROPERTY_NAME,
  JobMonitoring.JSON_PROPERTY_CLUSTER_GUID,
  JobMonitoring.JSON_PROPERTY_CLUSTER_NAME,
  JobMonitoring.JSON_PROPERTY_DESCRIPTION,
  JobMonitoring.JSON_PROPERTY_PREV_FIRE_TIME,
  JobMonitoring.JSON_PROPERTY_NEXT_FIRE_TIME,
  JobMonitoring.JSON_PROPERTY_PREV_STATUS
})
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class JobMonitoring {
  // The order list and the getter and setter annotations all use this constant, so changing the
  // string changes the JSON key in all three places at once.
  public static final String JSON_PROPERTY_CLUSTER_ID = "clusterId";
  private Integer clusterId;

  public static final String JSON_PROPERTY_NAME = "name";
  private String name;

  public static final String JSON_PROPERTY_CLUSTER_GUID = "clusterGuid";
  private UUID clusterGuid;

  public static final String JSON_PROPERTY_CLUSTER_NAME = "clusterName";
  private String clusterName;

  public static final String JSON_PROPERTY_DESCRIPTION = "description";
  private String description;

  public static final String JSON_PROPERTY_PREV_FIRE_TIME = "prevFireTime";
  // prevFireTime and nextFireTime are plain Long values, and nothing here checks their range or
  // unit. Like every property in this class, a null value is left out of the JSON instead of being
  // written as null.
  private Long prevFireTime;

  public static final String JSON_PROPERTY_NEXT_FIRE_TIME = "nextFireTime";
  private Long nextFireTime;

  public static final String JSON_PROPERTY_PREV_STATUS = "prevStatus";
  private String prevStatus;

  // Fluent form of the setter. It stores the value as given, null included, and returns this so
  // calls can be chained, for example new JobMonitoring().clusterId(7).name("nightly").
  public JobMonitoring clusterId(Integer clusterId) {
    this.clusterId = clusterId;
    return this;
  }

  /**
   * Get clusterId
   *
   * @return clusterId
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_CLUSTER_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getClusterId() {
    return clusterId;
  }

  // Jackson calls this setter when it reads the clusterId key. The field is overwritten with
  // whatever was read, so a JSON null clears it.
  @JsonProperty(JSON_PROPERTY_CLUSTER_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setClusterId(Integer clusterId) {
    this.clusterId = clusterId;
  }

  public JobMonitoring name(String name) {
    this.name = name;
    return this;
  }

  /**
   * Get name
   *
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

  public JobMonitoring clusterGuid(UUID clusterGuid) {
    this.clusterGuid = clusterGuid;
    return this;
  }

  /**
   * Get clusterGuid
   *
   * @return clusterGuid
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_CLUSTER_GUID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public UUID getClusterGuid() {
    return clusterGuid;
  }

  @JsonProperty(JSON_PROPERTY_CLUSTER_GUID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setClusterGuid(UUID clusterGuid) {
    this.clusterGuid = clusterGuid;
  }

  public JobMonitoring clusterName(String clusterName) {
    this.clusterName = clusterName;
    return this;
  }

  /**
   * Get clusterName
   *
   * @return clusterName
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_CLUSTER_NAME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getClusterName() {
    return clusterName;
  }

  @JsonProperty(JSON_PROPERTY_CLUSTER_NAME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setClusterName(String clusterName) {
    this.clusterName = clusterName;
  }

  public JobMonitoring description(String description) {
    this.description = description;
    return this;
  }

  /**
   * Get description
   *
   * @return description
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_DESCRIPTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getDescription() {
    return description;
  }

  @JsonProperty(JSON_PROPERTY_DESCRIPTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setDescription(String description) {
    this.description = description;
  }

  public JobMonitoring prevFireTime(Long prevFireTime) {
    this.prevFireTime = prevFireTime;
    return this;
  }

  /**
   * Get prevFireTime
   *
   * @return prevFireTime
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_PREV_FIRE_TIME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Long getPrevFireTime() {
    return prevFireTime;
  }

  @JsonProperty(JSON_PROPERTY_PREV_FIRE_TIME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPrevFireTime(Long prevFireTime) {
    this.prevFireTime = prevFireTime;
  }

  public JobMonitoring nextFireTime(Long nextFireTime) {
    this.nextFireTime = nextFireTime;
    return this;
  }

  /**
   * Get nextFireTime
   *
   * @return nextFireTime
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_NEXT_FIRE_TIME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Long getNextFireTime() {
    return nextFireTime;
  }

  @JsonProperty(JSON_PROPERTY_NEXT_FIRE_TIME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setNextFireTime(Long nextFireTime) {
    this.nextFireTime = nextFireTime;
  }

  public JobMonitoring prevStatus(String prevStatus) {
    this.prevStatus = prevStatus;
    return this;
  }

  /**
   * Get prevStatus
   *
   * @return prevStatus
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_PREV_STATUS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getPrevStatus() {
    return prevStatus;
  }

  @JsonProperty(JSON_PROPERTY_PREV_STATUS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPrevStatus(String prevStatus) {
    this.prevStatus = prevStatus;
  }

  // Two objects are equal only when they have exactly the same runtime class. An instance of a
  // subclass therefore never equals a plain JobMonitoring, even when every field matches.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    JobMonitoring jobMonitoring = (JobMonitoring) o;
    // Objects.equals treats two nulls as equal, so two freshly created records compare equal.
    // Otherwise all eight fields must match.
    return Objects.equals(this.clusterId, jobMonitoring.clusterId)
        && Objects.equals(this.name, jobMonitoring.name)
        && Objects.equals(this.clusterGuid, jobMonitoring.clusterGuid)
        && Objects.equals(this.clusterName, jobMonitoring.clusterName)
        && Objects.equals(this.description, jobMonitoring.description)
        && Objects.equals(this.prevFireTime, jobMonitoring.prevFireTime)
        && Objects.equals(this.nextFireTime, jobMonitoring.nextFireTime)
        && Objects.equals(this.prevStatus, jobMonitoring.prevStatus);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields that equals compares, which keeps equal objects at equal hash
    // codes. A field added to equals must also be added here.
    return Objects.hash(
        clusterId, name, clusterGuid, clusterName, description, prevFireTime, nextFireTime, prevStatus);
  }

  // Builds multi-line text with one "name: value" line per field and the closing brace on its own
  // line. The result is not JSON.
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class JobMonitoring {\n");
    sb.append("    clusterId: ").append(toIndentedString(clusterId)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    clusterGuid: ").append(toIndentedString(clusterGuid)).append("\n");
    sb.append("    clusterName: ").append(toIndentedString(clusterName)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    prevFireTime: ").append(toIndentedString(prevFireTime)).append("\n");
    sb.append("    nextFireTime: ").append(toIndentedString(nextFireTime)).append("\n");
    sb.append("    prevStatus: ").append(toIndentedString(prevStatus)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field is written as the word null, so o.toString() is never called on null.
    if (o == null) {
      return "null";
    }
    // A nested value whose text is "a {\n  b\n}" becomes "a {\n      b\n    }", so its inner lines
    // sit four spaces deeper than the line with the field name.
    return o.toString().replace("\n", "\n    ");
  }
}
