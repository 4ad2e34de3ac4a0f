/*
 * Holds three workspace settings as a Jackson-mapped mutable bean with defaults: a directory path,
 * a base port number and a process count. Values are replaced either through chaining fluent
 * methods or through the setters Jackson calls on read. Every property here uses USE_DEFAULTS, so
 * the class-wide NON_NULL rule applies and a field set to null is left out of the serialized JSON
 * entirely. equals, hashCode and toString each use all three fields.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Objects;

/**
 * BackupWorkspaceOption
 */
@JsonPropertyOrder({
  BackupWorkspaceOption.JSON_PROPERTY_TMP_DIR,
  BackupWorkspaceOption.JSON_PROPERTY_TMP_PORT_BASE,
  BackupWorkspaceOption.JSON_PROPERTY_TMP_PROCESS_MAX
})
@JsonInclude(value = JsonInclude.Include.NON_NULL)

public class BackupWorkspaceOption {
  public static final String JSON_PROPERTY_TMP_DIR = "tmpDir";
  // Defaults hold until a fluent method or setter replaces them. JSON that omits a key keeps the
  // default, while an explicit null replaces it, and the key is then dropped on the next write.
  private String tmpDir = "/tmp/adbm/table_restore";

  public static final String JSON_PROPERTY_TMP_PORT_BASE = "tmpPortBase";
  private Integer tmpPortBase = 12000;

  public static final String JSON_PROPERTY_TMP_PROCESS_MAX = "tmpProcessMax";
  private Integer tmpProcessMax = 1;

  // Returns this for chaining; the path is stored exactly as given, with no normalization or
  // existence check.
  public BackupWorkspaceOption tmpDir(String tmpDir) {
    this.tmpDir = tmpDir;
    return this;
  }

  /**
   * Get tmpDir
   * @return tmpDir
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_TMP_DIR)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getTmpDir() {
    return tmpDir;
  }


  // Jackson uses this on read; USE_DEFAULTS defers to the class-wide NON_NULL rule when writing.
  @JsonProperty(JSON_PROPERTY_TMP_DIR)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTmpDir(String tmpDir) {
    this.tmpDir = tmpDir;
  }


  // Stores the port number unchecked and returns this, so it can chain with tmpDir and
  // tmpProcessMax.
  public BackupWorkspaceOption tmpPortBase(Integer tmpPortBase) {
    this.tmpPortBase = tmpPortBase;
    return this;
  }

  /**
   * Get tmpPortBase
   * @return tmpPortBase
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_TMP_PORT_BASE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getTmpPortBase() {
    return tmpPortBase;
  }


  @JsonProperty(JSON_PROPERTY_TMP_PORT_BASE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTmpPortBase(Integer tmpPortBase) {
    this.tmpPortBase = tmpPortBase;
  }


  public BackupWorkspaceOption tmpProcessMax(Integer tmpProcessMax) {
    this.tmpProcessMax = tmpProcessMax;
    return this;
  }

  /**
   * Get tmpProcessMax
   * @return tmpProcessMax
   */
  @javax.annotation.Nullable
  @JsonProperty(JSON_PROPERTY_TMP_PROCESS_MAX)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getTmpProcessMax() {
    return tmpProcessMax;
  }


  @JsonProperty(JSON_PROPERTY_TMP_PROCESS_MAX)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTmpProcessMax(Integer tmpProcessMax) {
    this.tmpProcessMax = tmpProcessMax;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // An exact class match is required; Objects.equals treats two null fields as equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BackupWorkspaceOption backupWorkspaceOption = (BackupWorkspaceOption) o;
    return Objects.equals(this.tmpDir, backupWorkspaceOption.tmpDir) &&
        Objects.equals(this.tmpPortBase, backupWorkspaceOption.tmpPortBase) &&
        Objects.equals(this.tmpProcessMax, backupWorkspaceOption.tmpProcessMax);
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, so equal instances hash alike.
    return Objects.hash(tmpDir, tmpPortBase, tmpProcessMax);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BackupWorkspaceOption {\n");
    sb.append("    tmpDir: ").append(toIndentedString(tmpDir)).append("\n");
    sb.append("    tmpPortBase: ").append(toIndentedString(tmpPortBase)).append("\n");
    sb.append("    tmpProcessMax: ").append(toIndentedString(tmpProcessMax)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null prints as null; in other values each newline is followed by four spaces so nested text
    // stays indented.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
