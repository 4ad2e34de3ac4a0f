/*
 * Request body for creating a backup configuration. It is a mutable Jackson model that bundles a
 * stanza name with general, timeout, compression, workspace and storage option objects. Each
 * property has a fluent setter plus a bean getter and setter. Nulls are dropped by the class-level
 * rule except where a getter forces inclusion, which applies to every property except
 * workspaceOps. Equality, hashing and text output cover all six fields.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Create backup configuration
 */
@JsonPropertyOrder({
  // Fixes the JSON key order on output, using the name constants declared below.
  CreateBackupConfigRequest.JSON_PROPERTY_STANZA_NAME,
  CreateBackupConfigRequest.JSON_PROPERTY_GENERAL_OPS,
  CreateBackupConfigRequest.JSON_PROPERTY_TIMEOUT_OPS,
  CreateBackupConfigRequest.JSON_PROPERTY_COMPRESSION_OPS,
  CreateBackupConfigRequest.JSON_PROPERTY_WORKSPACE_OPS,
  CreateBackupConfigRequest.JSON_PROPERTY_STORAGE_OPS
})
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class CreateBackupConfigRequest {
  public static final String JSON_PROPERTY_STANZA_NAME = "stanzaName";
  // Defaults to "seg", so a request built without calling stanzaName, or read from JSON without
  // that key, still carries that value. An explicit null replaces it.
  private String stanzaName = "seg";
  public static final String JSON_PROPERTY_GENERAL_OPS = "generalOps";
  private BackupGeneralOption generalOps;
  public static final String JSON_PROPERTY_TIMEOUT_OPS = "timeoutOps";
  private BackupTimeoutOption timeoutOps;
  public static final String JSON_PROPERTY_COMPRESSION_OPS = "compressionOps";
  private BackupCompressionOption compressionOps;
  public static final String JSON_PROPERTY_WORKSPACE_OPS = "workspaceOps";
  private BackupWorkspaceOption workspaceOps;
  public static final String JSON_PROPERTY_STORAGE_OPS = "storageOps";
  private StorageOptions storageOps;
  /**
   * Create backup configuration
   */
  public CreateBackupConfigRequest() {
  }
  // Fluent setter that returns this for chaining, for example new
  // CreateBackupConfigRequest().stanzaName(s).storageOps(opts).
  public CreateBackupConfigRequest stanzaName(String stanzaName) {
    this.stanzaName = stanzaName;
    return this;
  }
  /**
   * Get stanzaName
   * @return stanzaName
   */
  @Nonnull
  @JsonProperty(JSON_PROPERTY_STANZA_NAME)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public String getStanzaName() {
    // Always included in JSON, so a null set by the caller is written as null instead of being
    // omitted.
    return stanzaName;
  }
  @JsonProperty(JSON_PROPERTY_STANZA_NAME)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setStanzaName(String stanzaName) {
    this.stanzaName = stanzaName;
  }
  public CreateBackupConfigRequest generalOps(BackupGeneralOption generalOps) {
    this.generalOps = generalOps;
    return this;
  }
  /**
   * Get generalOps
   * @return generalOps
   */
  @Nonnull
  @JsonProperty(JSON_PROPERTY_GENERAL_OPS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public BackupGeneralOption getGeneralOps() {
    // Marked @Nonnull and always serialized, yet the setters accept null, so an unset generalOps
    // goes out as "generalOps": null.
    return generalOps;
  }
  @JsonProperty(JSON_PROPERTY_GENERAL_OPS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setGeneralOps(BackupGeneralOption generalOps) {
    this.generalOps = generalOps;
  }
  public CreateBackupConfigRequest timeoutOps(BackupTimeoutOption timeoutOps) {
    this.timeoutOps = timeoutOps;
    return this;
  }
  /**
   * Get timeoutOps
   * @return timeoutOps
   */
  @Nonnull
  @JsonProperty(JSON_PROPERTY_TIMEOUT_OPS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public BackupTimeoutOption getTimeoutOps() {
    return timeoutOps;
  }
  @JsonProperty(JSON_PROPERTY_TIMEOUT_OPS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setTimeoutOps(BackupTimeoutOption timeoutOps) {
    this.timeoutOps = timeoutOps;
  }
  public CreateBackupConfigRequest compressionOps(BackupCompressionOption compressionOps) {
    this.compressionOps = compressionOps;
    return this;
  }
  /**
   * Get compressionOps
   * @return compressionOps
   */
  @Nonnull
  @JsonProperty(JSON_PROPERTY_COMPRESSION_OPS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public BackupCompressionOption getCompressionOps() {
    return compressionOps;
  }
  @JsonProperty(JSON_PROPERTY_COMPRESSION_OPS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setCompressionOps(BackupCompressionOption compressionOps) {
    this.compressionOps = compressionOps;
  }
  public CreateBackupConfigRequest workspaceOps(BackupWorkspaceOption workspaceOps) {
    this.workspaceOps = workspaceOps;
    return this;
  }
  /**
   * Get workspaceOps
   * @return workspaceOps
   */
  @Nullable 
  @JsonProperty(JSON_PROPERTY_WORKSPACE_OPS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public BackupWorkspaceOption getWorkspaceOps() {
    // workspaceOps alone uses USE_DEFAULTS, so it falls back to the class NON_NULL rule and is
    // left out of JSON when null.
    return workspaceOps;
  }
  @JsonProperty(JSON_PROPERTY_WORKSPACE_OPS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setWorkspaceOps(BackupWorkspaceOption workspaceOps) {
    this.workspaceOps = workspaceOps;
  }
  public CreateBackupConfigRequest storageOps(StorageOptions storageOps) {
    this.storageOps = storageOps;
    return this;
  }
  /**
   * Get storageOps
   * @return storageOps
   */
  @Nonnull
  @JsonProperty(JSON_PROPERTY_STORAGE_OPS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public StorageOptions getStorageOps() {
    // Storage options are always written, including when null.
    return storageOps;
  }
  @JsonProperty(JSON_PROPERTY_STORAGE_OPS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setStorageOps(StorageOptions storageOps) {
    this.storageOps = storageOps;
  }
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires an exact class match, so subclasses never compare equal to this type.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CreateBackupConfigRequest createBackupConfigRequest = (CreateBackupConfigRequest) o;
    // Null-safe comparison of all six fields; each nested option object decides equality through
    // its own equals.
    return Objects.equals(this.stanzaName, createBackupConfigRequest.stanzaName) &&
        Objects.equals(this.generalOps, createBackupConfigRequest.generalOps) &&
        Objects.equals(this.timeoutOps, createBackupConfigRequest.timeoutOps) &&
        Objects.equals(this.compressionOps, createBackupConfigRequest.compressionOps) &&
        Objects.equals(this.workspaceOps, createBackupConfigRequest.workspaceOps) &&
        Objects.equals(this.storageOps, createBackupConfigRequest.storageOps);
  }
  @Override
  public int hashCode() {
    // Hashes the same six fields that equals compares, so equal requests share a hash code.
    return Objects.hash(stanzaName, generalOps, timeoutOps, compressionOps, workspaceOps, storageOps);
  }
  @Override
  public String toString() {
    // Writes one indented line per field, with nested option objects formatted through
    // toIndentedString.
    StringBuilder sb = new StringBuilder();
    sb.append("class CreateBackupConfigRequest {\n");
    sb.append("    stanzaName: ").append(toIndentedString(stanzaName)).append("\n");
    sb.append("    generalOps: ").append(toIndentedString(generalOps)).append("\n");
    sb.append("    timeoutOps: ").append(toIndentedString(timeoutOps)).append("\n");
    sb.append("    compressionOps: ").append(toIndentedString(compressionOps)).append("\n");
    sb.append("    workspaceOps: ").append(toIndentedString(workspaceOps)).append("\n");
    sb.append("    storageOps: ").append(toIndentedString(storageOps)).append("\n");
    sb.append("}");
    return sb.toString();
  }
  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null fields print as the word null instead of calling toString on them.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces, so a nested option's multi-line text
    // stays under its field name.
    return o.toString().replace("\n", "\n    ");
  }
}
