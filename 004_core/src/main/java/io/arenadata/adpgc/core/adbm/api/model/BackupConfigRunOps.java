/*
 * Holds the running options of a backup configuration as a JSON-mapped bean with a single flag,
 * fastStart, which defaults to true and must be non-null when validated. Fluent and bean-style
 * setters both change it, and equals, hashCode and toString work on that one field.
 */
package io.arenadata.adpgc.core.adbm.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.constraints.NotNull;

import java.util.Objects;

import static io.swagger.v3.oas.annotations.media.Schema.RequiredMode.REQUIRED;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Schema(name = "BackupConfigRunOps", description = "Backup configuration running options")
public class BackupConfigRunOps {

  /**
   * Defaults to true, so the no-argument constructor and JSON without fastStart give true.
   */
  private Boolean fastStart = true;

  public BackupConfigRunOps() {
  }

  /**
   * Stores the argument as given, so passing null is accepted here and only reported when a
   * validator checks the NotNull rule on the getter.
   */
  public BackupConfigRunOps(Boolean fastStart) {
    this.fastStart = fastStart;
  }

  public BackupConfigRunOps fastStart(Boolean fastStart) {
    this.fastStart = fastStart;
    return this;
  }

  /**
   * Get fastStart
   *
   * @return fastStart
   */
  @NotNull
  @Schema(name = "fastStart", requiredMode = REQUIRED)
  @JsonProperty("fastStart")
  public Boolean getFastStart() {
    return fastStart;
  }

  public void setFastStart(Boolean fastStart) {
    this.fastStart = fastStart;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BackupConfigRunOps backupConfigRunOps = (BackupConfigRunOps) o;
    // Objects.equals is null-safe, so two instances holding null are equal.
    return Objects.equals(this.fastStart, backupConfigRunOps.fastStart);
  }

  @Override
  public int hashCode() {
    return Objects.hash(fastStart);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BackupConfigRunOps {\n");
    sb.append("    fastStart: ").append(toIndentedString(fastStart)).append("\n");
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
    // Adds four spaces after each newline so multi-line values stay indented inside toString
    // output.
    return o.toString().replace("\n", "\n    ");
  }
}
