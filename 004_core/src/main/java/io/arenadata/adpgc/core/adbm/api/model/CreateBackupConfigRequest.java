/*
 * Carries the request body for creating a backup configuration as a mutable bean that Jackson
 * reads and writes through the annotated getters and setters. The archive and general option
 * groups are marked required through @NotNull and the schema metadata. The timeout and compression
 * groups may stay null, and the NON_NULL rule then leaves them out of the JSON output. Fluent
 * methods set a field and return this, so calls can be chained in any order, and equals, hashCode
 * and toString all use the same four fields.
 */
package io.arenadata.adpgc.core.adbm.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.util.Objects;

/**
 * Backup configuration creation
 *
 */

@Schema(name = "CreateBackupConfigRequest", description = "Backup configuration creation")
@JsonInclude(JsonInclude.Include.NON_NULL)

public class CreateBackupConfigRequest {

  /**
   * Marked required only by the getter constraint, so this class itself lets it stay null until a
   * Bean Validation run checks it.
   */
  private BackupConfigArchiveOps archiveOps;

  private BackupConfigGeneralOps generalOps;

  private BackupConfigTimeoutOps timeoutOps;

  private BackupConfigCompressionOps compressionOps;

  public CreateBackupConfigRequest() {
  }

  /**
   * Sets only the two required groups and leaves timeout and compression null. Null arguments are
   * accepted here and are rejected only if validation is later invoked.
   */
  public CreateBackupConfigRequest(BackupConfigArchiveOps archiveOps, BackupConfigGeneralOps generalOps) {
    this.archiveOps = archiveOps;
    this.generalOps = generalOps;
  }

  public CreateBackupConfigRequest archiveOps(BackupConfigArchiveOps archiveOps) {
    this.archiveOps = archiveOps;
    return this;
  }

  /**
   * Get archiveOps
   * 
   * @return archiveOps
   */
  @NotNull
  @Valid
  @Schema(name = "archiveOps", requiredMode = Schema.RequiredMode.REQUIRED)
  @JsonProperty("archiveOps")
  public BackupConfigArchiveOps getArchiveOps() {
    // The @Valid on this getter makes validation also check the constraints declared inside the
    // returned object, in addition to the non-null check.
    return archiveOps;
  }

  public void setArchiveOps(BackupConfigArchiveOps archiveOps) {
    this.archiveOps = archiveOps;
  }

  public CreateBackupConfigRequest generalOps(BackupConfigGeneralOps generalOps) {
    this.generalOps = generalOps;
    return this;
  }

  /**
   * Get generalOps
   * 
   * @return generalOps
   */
  @NotNull
  @Valid
  @Schema(name = "generalOps", requiredMode = Schema.RequiredMode.REQUIRED)
  @JsonProperty("generalOps")
  public BackupConfigGeneralOps getGeneralOps() {
    return generalOps;
  }

  public void setGeneralOps(BackupConfigGeneralOps generalOps) {
    this.generalOps = generalOps;
  }

  public CreateBackupConfigRequest timeoutOps(BackupConfigTimeoutOps timeoutOps) {
    this.timeoutOps = timeoutOps;
    return this;
  }

  /**
   * Get timeoutOps
   * 
   * @return timeoutOps
   */
  @Valid
  @Schema(name = "timeoutOps", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
  @JsonProperty("timeoutOps")
  public BackupConfigTimeoutOps getTimeoutOps() {
    // Optional: with no @NotNull, a null value passes validation and is left out of serialized
    // JSON.
    return timeoutOps;
  }

  public void setTimeoutOps(BackupConfigTimeoutOps timeoutOps) {
    this.timeoutOps = timeoutOps;
  }

  public CreateBackupConfigRequest compressionOps(BackupConfigCompressionOps compressionOps) {
    this.compressionOps = compressionOps;
    return this;
  }

  /**
   * Get compressionOps
   * 
   * @return compressionOps
   */
  @Valid
  @Schema(name = "compressionOps", requiredMode = Schema.RequiredMode.NOT_REQUIRED)
  @JsonProperty("compressionOps")
  public BackupConfigCompressionOps getCompressionOps() {
    return compressionOps;
  }

  public void setCompressionOps(BackupConfigCompressionOps compressionOps) {
    this.compressionOps = compressionOps;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Because classes are compared with getClass, a subclass instance never equals an instance of
    // this class, even when all fields match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CreateBackupConfigRequest createBackupConfigRequest = (CreateBackupConfigRequest) o;
    return Objects.equals(this.archiveOps, createBackupConfigRequest.archiveOps)
        && Objects.equals(this.generalOps, createBackupConfigRequest.generalOps)
        && Objects.equals(this.timeoutOps, createBackupConfigRequest.timeoutOps)
        && Objects.equals(this.compressionOps, createBackupConfigRequest.compressionOps);
  }

  @Override
  public int hashCode() {
    // Uses the same four fields as equals, so equal requests give equal hashes; null fields are
    // allowed by Objects.hash.
    return Objects.hash(archiveOps, generalOps, timeoutOps, compressionOps);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CreateBackupConfigRequest {\n");
    sb.append("    archiveOps: ").append(toIndentedString(archiveOps)).append("\n");
    sb.append("    generalOps: ").append(toIndentedString(generalOps)).append("\n");
    sb.append("    timeoutOps: ").append(toIndentedString(timeoutOps)).append("\n");
    sb.append("    compressionOps: ").append(toIndentedString(compressionOps)).append("\n");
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
    // Adds four spaces after each newline, so "a\nb" becomes "a\n    b". The first line gets no
    // indent because the caller already places it after the field label.
    return o.toString().replace("\n", "\n    ");
  }
}
