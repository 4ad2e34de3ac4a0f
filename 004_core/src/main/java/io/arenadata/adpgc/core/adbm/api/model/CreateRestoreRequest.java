/*
 * Holds the body of a restore request as a mutable Jackson bean, with schema metadata and Bean
 * Validation constraints on the getters. The restore target and the retry flag are required and
 * are the two values the second constructor takes. The delta and force flags start as true and the
 * process limit starts at 1, so these three appear in serialized JSON unless they are explicitly
 * set to null. Databases can be supplied as a whole list or appended one at a time. equals,
 * hashCode and toString cover all six fields.
 */
package io.arenadata.adpgc.core.adbm.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.Valid;
import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Restore creation
 *
 */

@Schema(name = "CreateRestoreRequest", description = "Restore creation")
@JsonInclude(JsonInclude.Include.NON_NULL)

public class CreateRestoreRequest {

  private RestoreTarget restoreTarget;

  /**
   * A null list means no database list was given and is omitted from JSON under NON_NULL. An empty
   * list is not null and is still written, as [].
   */
  @Valid
  private List<String> restoredDatabases;

  /**
   * Defaults to true. Jackson fills a bean built by the no-argument constructor through its
   * setters, so a body that omits isDelta keeps true rather than null.
   */
  private Boolean isDelta = true;

  private Boolean isForce = true;

  private Boolean isRetry;

  private Integer processMax = 1;

  public CreateRestoreRequest() {
  }

  /**
   * Field initializers run before this body, so a request built here still has isDelta and isForce
   * true and processMax 1.
   */
  public CreateRestoreRequest(RestoreTarget restoreTarget, Boolean isRetry) {
    this.restoreTarget = restoreTarget;
    this.isRetry = isRetry;
  }

  public CreateRestoreRequest restoreTarget(RestoreTarget restoreTarget) {
    this.restoreTarget = restoreTarget;
    return this;
  }

  /**
   * Get restoreTarget
   * 
   * @return restoreTarget
   */
  @NotNull
  @Valid
  @Schema(name = "restoreTarget", requiredMode = Schema.RequiredMode.REQUIRED)
  @JsonProperty("restoreTarget")
  public RestoreTarget getRestoreTarget() {
    return restoreTarget;
  }

  public void setRestoreTarget(RestoreTarget restoreTarget) {
    this.restoreTarget = restoreTarget;
  }

  /**
   * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
   * that list show up in this request.
   */
  public CreateRestoreRequest restoredDatabases(List<String> restoredDatabases) {
    this.restoredDatabases = restoredDatabases;
    return this;
  }

  /**
   * Creates an ArrayList on first use when the list is null. Later calls append to whatever list
   * is held, including one passed in through restoredDatabases or the setter, and that list must
   * then support add. Duplicates are kept: adding "db1" twice gives two entries.
   */
  public CreateRestoreRequest addRestoredDatabasesItem(String restoredDatabasesItem) {
    if (this.restoredDatabases == null) {
      this.restoredDatabases = new ArrayList<>();
    }
    this.restoredDatabases.add(restoredDatabasesItem);
    return this;
  }

  /**
   * List of databases for restore
   * 
   * @return restoredDatabases
   */

  @Schema(name = "restoredDatabases",
      description = "List of databases for restore",
      requiredMode = Schema.RequiredMode.NOT_REQUIRED)
  @JsonProperty("restoredDatabases")
  public List<String> getRestoredDatabases() {
    return restoredDatabases;
  }

  public void setRestoredDatabases(List<String> restoredDatabases) {
    this.restoredDatabases = restoredDatabases;
  }

  /**
   * Passing null overrides the default true, and NON_NULL then drops isDelta from the output.
   */
  public CreateRestoreRequest isDelta(Boolean isDelta) {
    this.isDelta = isDelta;
    return this;
  }

  /**
   * Delta option. Restore using checksums 
   * 
   * @return isDelta
   */

  @Schema(name = "isDelta",
      description = "Delta option. Restore using checksums",
      requiredMode = Schema.RequiredMode.NOT_REQUIRED)
  @JsonProperty("isDelta")
  public Boolean getIsDelta() {
    return isDelta;
  }

  public void setIsDelta(Boolean isDelta) {
    this.isDelta = isDelta;
  }

  public CreateRestoreRequest isForce(Boolean isForce) {
    this.isForce = isForce;
    return this;
  }

  /**
   * Force option. The option forces the PostgreSQL data and tablespace paths to be completely overwritten.
   * 
   * @return isForce
   */

  @Schema(name = "isForce",
      description = "Force option. The option forces the PostgreSQL data and tablespace paths to be completely overwritten.",
      requiredMode = Schema.RequiredMode.NOT_REQUIRED)
  @JsonProperty("isForce")
  public Boolean getIsForce() {
    return isForce;
  }

  public void setIsForce(Boolean isForce) {
    this.isForce = isForce;
  }

  public CreateRestoreRequest isRetry(Boolean isRetry) {
    this.isRetry = isRetry;
    return this;
  }

  /**
   * Retry option. The option is responsible for retry restore logic
   * 
   * @return isRetry
   */
  @NotNull
  @Schema(name = "isRetry",
      description = "Retry option. The option is responsible for retry restore logic",
      requiredMode = Schema.RequiredMode.REQUIRED)
  @JsonProperty("isRetry")
  public Boolean getIsRetry() {
    return isRetry;
  }

  public void setIsRetry(Boolean isRetry) {
    this.isRetry = isRetry;
  }

  /**
   * Any Integer is stored as given, and only a validation run reports out-of-range values: 0 and
   * 1000 fail, while 1 and 999 pass.
   */
  public CreateRestoreRequest processMax(Integer processMax) {
    this.processMax = processMax;
    return this;
  }

  /**
   * Max processes to use in restore
   * minimum: 1
   * maximum: 999
   * 
   * @return processMax
   */
  @Min(1)
  @Max(999)
  @Schema(name = "processMax",
      description = "Max processes to use in restore",
      requiredMode = Schema.RequiredMode.NOT_REQUIRED)
  @JsonProperty("processMax")
  public Integer getProcessMax() {
    return processMax;
  }

  public void setProcessMax(Integer processMax) {
    this.processMax = processMax;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Compares classes with getClass, so subclass instances never count as equal to instances of
    // this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CreateRestoreRequest createRestoreRequest = (CreateRestoreRequest) o;
    return Objects.equals(this.restoreTarget, createRestoreRequest.restoreTarget)
        && Objects.equals(this.restoredDatabases, createRestoreRequest.restoredDatabases)
        && Objects.equals(this.isDelta, createRestoreRequest.isDelta)
        && Objects.equals(this.isForce, createRestoreRequest.isForce)
        && Objects.equals(this.isRetry, createRestoreRequest.isRetry)
        && Objects.equals(this.processMax, createRestoreRequest.processMax);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields that equals compares, keeping the two consistent for equal
    // requests.
    return Objects.hash(restoreTarget, restoredDatabases, isDelta, isForce, isRetry, processMax);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CreateRestoreRequest {\n");
    sb.append("    restoreTarget: ").append(toIndentedString(restoreTarget)).append("\n");
    sb.append("    restoredDatabases: ").append(toIndentedString(restoredDatabases)).append("\n");
    sb.append("    isDelta: ").append(toIndentedString(isDelta)).append("\n");
    sb.append("    isForce: ").append(toIndentedString(isForce)).append("\n");
    sb.append("    isRetry: ").append(toIndentedString(isRetry)).append("\n");
    sb.append("    processMax: ").append(toIndentedString(processMax)).append("\n");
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
    // A single-line value is returned unchanged; only embedded newlines gain the four-space
    // indent.
    return o.toString().replace("\n", "\n    ");
  }
}
