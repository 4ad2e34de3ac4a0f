/*
 * Records one restore point by name, status and finish value, which Jackson maps to and from JSON.
 * A new record starts with status INIT, which the fluent methods or setters can replace. name and
 * finish are always written, even when null, while status is left out only when it is set to null.
 * Equality, hashing and the text form cover all three fields.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Objects;

@JsonPropertyOrder({
  RestorePointRecord.JSON_PROPERTY_NAME,
  RestorePointRecord.JSON_PROPERTY_STATUS,
  RestorePointRecord.JSON_PROPERTY_FINISH
})
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class RestorePointRecord {
  public static final String JSON_PROPERTY_NAME = "name";
  private String name;

  public static final String JSON_PROPERTY_STATUS = "status";
  // Defaults to INIT, so a record built without a status, or read from JSON without the status
  // key, still carries INIT.
  private RestorePointStatus status = RestorePointStatus.INIT;

  public static final String JSON_PROPERTY_FINISH = "finish";
  // Starts as null but is still written as "finish": null, because its getter uses ALWAYS instead
  // of following the class-level NON_NULL rule.
  private Long finish;

  public RestorePointRecord name(String name) {
    this.name = name;
    return this;
  }

  /**
   * Get name
   *
   * @return name
   */
  @javax.annotation.Nonnull
  @JsonProperty(JSON_PROPERTY_NAME)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public String getName() {
    return name;
  }

  @JsonProperty(JSON_PROPERTY_NAME)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setName(String name) {
    this.name = name;
  }

  // Passing null removes the INIT default and drops status from the written JSON.
  public RestorePointRecord status(RestorePointStatus status) {
    this.status = status;
    return this;
  }

  /**
   * Get status
   *
   * @return status
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_STATUS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public RestorePointStatus getStatus() {
    return status;
  }

  @JsonProperty(JSON_PROPERTY_STATUS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setStatus(RestorePointStatus status) {
    this.status = status;
  }

  public RestorePointRecord finish(Long finish) {
    this.finish = finish;
    return this;
  }

  /**
   * Get finish
   *
   * @return finish
   */
  @javax.annotation.Nonnull
  @JsonProperty(JSON_PROPERTY_FINISH)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public Long getFinish() {
    return finish;
  }

  @JsonProperty(JSON_PROPERTY_FINISH)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setFinish(Long finish) {
    this.finish = finish;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RestorePointRecord restorePointRecord = (RestorePointRecord) o;
    // All three fields must match, so two records that differ only in status are unequal.
    return Objects.equals(this.name, restorePointRecord.name)
        && Objects.equals(this.status, restorePointRecord.status)
        && Objects.equals(this.finish, restorePointRecord.finish);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, so equal records always get equal hash
    // codes.
    return Objects.hash(name, status, finish);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RestorePointRecord {\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    finish: ").append(toIndentedString(finish)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    // Returns the word null for a missing field, such as a finish that was never set.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
