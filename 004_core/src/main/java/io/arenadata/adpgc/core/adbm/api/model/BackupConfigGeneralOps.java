/*
 * Holds the general options of a backup configuration as a JSON-mapped bean: retention counts,
 * logging, bundling and exclusion settings, and the target storage. Fields start at fixed
 * defaults, so an object made by either constructor, or read by Jackson from JSON that leaves a
 * property out, keeps those values. Three nested enums map their constants to the exact strings
 * used in JSON. Range and presence rules are Jakarta Validation annotations on the getters and are
 * checked only when a validator runs on the object. equals, hashCode and toString all cover the
 * same fourteen fields.
 */
package io.arenadata.adpgc.core.adbm.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.Valid;
import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import static io.swagger.v3.oas.annotations.media.Schema.RequiredMode.NOT_REQUIRED;
import static io.swagger.v3.oas.annotations.media.Schema.RequiredMode.REQUIRED;

/**
 * NON_NULL drops any null field from serialized JSON, so a cleared setting or an unset excludePath
 * is omitted rather than written as null.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Schema(name = "BackupConfigGeneralOps", description = "Backup configuration general options")
public class BackupConfigGeneralOps {

  /**
   * Defaults of 3 full, 6 differential and 40 total backups sit inside the getter bounds of
   * 1..999, 0..999 and 1..999, so a fresh object passes those range checks.
   */
  private Integer fullNum = 3;
  private Integer diffNum = 6;
  private Integer totalNum = 40;

  /**
   * Each constant carries the lowercase string used in JSON, for example DEBUG is written and read
   * as "debug".
   */
  public enum FileLogLevelEnum {
    ERROR("error"),

    WARN("warn"),

    INFO("info"),

    DETAIL("detail"),

    DEBUG("debug"),

    TRACE("trace"),

    OFF("off");

    private String value;

    FileLogLevelEnum(String value) {
      this.value = value;
    }

    @JsonValue
    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      // Returning the wire string means string concatenation and logging show "error" rather than
      // the constant name ERROR.
      return String.valueOf(value);
    }

    @JsonCreator
    public static FileLogLevelEnum fromValue(String value) {
      // The match is exact and case-sensitive: "warn" gives WARN, but "WARN" or "Warn" throws
      // IllegalArgumentException, and a null argument also throws because equals(null) is false
      // for every constant.
      for(FileLogLevelEnum b : FileLogLevelEnum.values()) {
        if(b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  /**
   * Defaults to ERROR, which is written to JSON as "error".
   */
  private FileLogLevelEnum fileLogLevel = FileLogLevelEnum.ERROR;
  private String logPath = "/var/log/adpgc-pgbackrest";
  /**
   * Both flags default to false rather than null, so they appear in serialized JSON unless a
   * caller sets them to null.
   */
  private Boolean useBlockIncrementalBackup = false;
  private Boolean useChecksums = false;
  /**
   * The limit is a bare number whose meaning depends on bundleLimitUnit; together the defaults
   * give 2 MB.
   */
  private Integer bundleLimit = 2;

  /**
   * Wire strings equal the constant names, so "MB" maps to MB; the set runs from KB to PB.
   */
  public enum BundleLimitUnitEnum {
    KB("KB"),

    MB("MB"),

    GB("GB"),

    TB("TB"),

    PB("PB");

    private String value;

    BundleLimitUnitEnum(String value) {
      this.value = value;
    }

    @JsonValue
    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    @JsonCreator
    public static BundleLimitUnitEnum fromValue(String value) {
      for (BundleLimitUnitEnum b : BundleLimitUnitEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  /**
   * Defaults to MB, which pairs with bundleLimit to give 2 MB.
   */
  private BundleLimitUnitEnum bundleLimitUnit = BundleLimitUnitEnum.MB;
  /**
   * The number is read together with bundleSizeUnit; the defaults give 100 MB.
   */
  private Integer bundleSize = 100;

  /**
   * Unlike BundleLimitUnitEnum this set starts at MB, so "KB" is accepted for bundleLimitUnit but
   * makes fromValue throw for bundleSizeUnit.
   */
  public enum BundleSizeUnitEnum {
    MB("MB"),

    GB("GB"),

    TB("TB"),

    PB("PB");

    private String value;

    BundleSizeUnitEnum(String value) {
      this.value = value;
    }

    @JsonValue
    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    @JsonCreator
    public static BundleSizeUnitEnum fromValue(String value) {
      for (BundleSizeUnitEnum b : BundleSizeUnitEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  private BundleSizeUnitEnum bundleSizeUnit = BundleSizeUnitEnum.MB;
  /**
   * No default: the list stays null until a caller sets it or adds an item, and NON_NULL then
   * leaves it out of JSON.
   */
  @Valid
  private List<String> excludePath;
  /**
   * These two have no default and are marked NotNull on their getters, so validation fails until
   * both are set, for example through the two-argument constructor.
   */
  private Integer storageId;
  private String storageRelativePath;

  /**
   * Leaves every field at its initializer default and the two storage fields null.
   */
  public BackupConfigGeneralOps() {
  }

  /**
   * Sets only the two required storage fields; all other options keep their defaults.
   */
  public BackupConfigGeneralOps(Integer storageId, String storageRelativePath) {
    this.storageId = storageId;
    this.storageRelativePath = storageRelativePath;
  }

  /**
   * Each fluent setter assigns and returns this, so calls chain, for example new
   * BackupConfigGeneralOps(1, "path").fullNum(5).diffNum(0).
   */
  public BackupConfigGeneralOps fullNum(Integer fullNum) {
    this.fullNum = fullNum;
    return this;
  }

  /**
   * Number of full backups
   *
   * @return fullNum
   */
  @Min(1)
  @Max(999)
  @Schema(name = "fullNum", example = "3", description = "Number of full backups", requiredMode = NOT_REQUIRED)
  @JsonProperty("fullNum")
  public Integer getFullNum() {
    return fullNum;
  }

  /**
   * No check happens here; the Min/Max bounds on the getter apply only when the object is
   * validated, so 0 or 1000 is stored and then reported as a violation, while null passes because
   * Min and Max treat null as valid.
   */
  public void setFullNum(Integer fullNum) {
    this.fullNum = fullNum;
  }

  public BackupConfigGeneralOps diffNum(Integer diffNum) {
    this.diffNum = diffNum;
    return this;
  }

  /**
   * Number of differential backups
   *
   * @return diffNum
   */
  @Min(0)
  @Max(999)
  @Schema(name = "diffNum", example = "6", description = "Number of differential backups", requiredMode = NOT_REQUIRED)
  @JsonProperty("diffNum")
  public Integer getDiffNum() {
    return diffNum;
  }

  /**
   * The lower bound of 0 on the getter, unlike 1 for fullNum and totalNum, lets a configuration
   * keep no differential backups.
   */
  public void setDiffNum(Integer diffNum) {
    this.diffNum = diffNum;
  }

  public BackupConfigGeneralOps totalNum(Integer totalNum) {
    this.totalNum = totalNum;
    return this;
  }

  /**
   * Number of maximum total backups
   *
   * @return totalNum
   */
  @Min(1)
  @Max(999)
  @Schema(name = "totalNum", example = "40", description = "Number of maximum total backups", requiredMode = NOT_REQUIRED)
  @JsonProperty("totalNum")
  public Integer getTotalNum() {
    return totalNum;
  }

  public void setTotalNum(Integer totalNum) {
    this.totalNum = totalNum;
  }

  public BackupConfigGeneralOps fileLogLevel(FileLogLevelEnum fileLogLevel) {
    this.fileLogLevel = fileLogLevel;
    return this;
  }

  /**
   * Backup configuration file log level
   *
   * @return fileLogLevel
   */
  @Schema(name = "fileLogLevel", example = "error", description = "Backup configuration file log level", requiredMode = NOT_REQUIRED)
  @JsonProperty("fileLogLevel")
  public FileLogLevelEnum getFileLogLevel() {
    return fileLogLevel;
  }

  /**
   * Passing null makes NON_NULL omit fileLogLevel from JSON instead of writing the ERROR default.
   */
  public void setFileLogLevel(FileLogLevelEnum fileLogLevel) {
    this.fileLogLevel = fileLogLevel;
  }

  public BackupConfigGeneralOps logPath(String logPath) {
    this.logPath = logPath;
    return this;
  }

  /**
   * Path where log files are stored
   *
   * @return logPath
   */
  @Schema(name = "logPath", example = "/var/log/adpgc-pgbackrest", description = "Path where log files are stored", requiredMode = NOT_REQUIRED)
  @JsonProperty("logPath")
  public String getLogPath() {
    return logPath;
  }

  public void setLogPath(String logPath) {
    this.logPath = logPath;
  }

  public BackupConfigGeneralOps useBlockIncrementalBackup(Boolean useBlockIncrementalBackup) {
    this.useBlockIncrementalBackup = useBlockIncrementalBackup;
    return this;
  }

  /**
   * Enable block incremental backup. Block incremental allows for more granular backups by splitting files into blocks that can be backed up independently.
   *
   * @return useBlockIncrementalBackup
   */
  @Schema(name = "useBlockIncrementalBackup", description = "Enable block incremental backup. Block incremental allows for more granular backups by splitting files into blocks that can be backed up independently.", requiredMode = NOT_REQUIRED)
  @JsonProperty("useBlockIncrementalBackup")
  public Boolean getUseBlockIncrementalBackup() {
    return useBlockIncrementalBackup;
  }

  public void setUseBlockIncrementalBackup(Boolean useBlockIncrementalBackup) {
    this.useBlockIncrementalBackup = useBlockIncrementalBackup;
  }

  public BackupConfigGeneralOps useChecksums(Boolean useChecksums) {
    this.useChecksums = useChecksums;
    return this;
  }

  /**
   * During a differential and incremental backup, this option will use checksums instead of the timestamps to determine if files will be copied (Adds `delta=y` option).
   *
   * @return useChecksums
   */
  @Schema(name = "useChecksums", example = "false", description = "During a differential and incremental backup, this option will use checksums instead of the timestamps to determine if files will be copied (Adds `delta=y` option).", requiredMode = NOT_REQUIRED)
  @JsonProperty("useChecksums")
  public Boolean getUseChecksums() {
    return useChecksums;
  }

  public void setUseChecksums(Boolean useChecksums) {
    this.useChecksums = useChecksums;
  }

  public BackupConfigGeneralOps bundleLimit(Integer bundleLimit) {
    this.bundleLimit = bundleLimit;
    return this;
  }

  /**
   * Size limit for files that will be included in bundles.
   *
   * @return bundleLimit
   */
  @Schema(name = "bundleLimit", example = "2", description = "Size limit for files that will be included in bundles.", requiredMode = NOT_REQUIRED)
  @JsonProperty("bundleLimit")
  public Integer getBundleLimit() {
    return bundleLimit;
  }

  public void setBundleLimit(Integer bundleLimit) {
    this.bundleLimit = bundleLimit;
  }

  public BackupConfigGeneralOps bundleLimitUnit(BundleLimitUnitEnum bundleLimitUnit) {
    this.bundleLimitUnit = bundleLimitUnit;
    return this;
  }

  /**
   * Backup configuration bundle limit unit
   *
   * @return bundleLimitUnit
   */
  @Schema(name = "bundleLimitUnit", example = "MB", description = "Backup configuration bundle limit unit", requiredMode = NOT_REQUIRED)
  @JsonProperty("bundleLimitUnit")
  public BundleLimitUnitEnum getBundleLimitUnit() {
    return bundleLimitUnit;
  }

  public void setBundleLimitUnit(BundleLimitUnitEnum bundleLimitUnit) {
    this.bundleLimitUnit = bundleLimitUnit;
  }

  public BackupConfigGeneralOps bundleSize(Integer bundleSize) {
    this.bundleSize = bundleSize;
    return this;
  }

  /**
   * Defines the total size of files that will be added to a single bundle.
   *
   * @return bundleSize
   */
  @Schema(name = "bundleSize", example = "100", description = "Defines the total size of files that will be added to a single bundle.", requiredMode = NOT_REQUIRED)
  @JsonProperty("bundleSize")
  public Integer getBundleSize() {
    return bundleSize;
  }

  public void setBundleSize(Integer bundleSize) {
    this.bundleSize = bundleSize;
  }

  public BackupConfigGeneralOps bundleSizeUnit(BundleSizeUnitEnum bundleSizeUnit) {
    this.bundleSizeUnit = bundleSizeUnit;
    return this;
  }

  /**
   * Backup configuration bundle size unit
   *
   * @return bundleSizeUnit
   */
  @Schema(name = "bundleSizeUnit", example = "MB", description = "Backup configuration bundle size unit", requiredMode = NOT_REQUIRED)
  @JsonProperty("bundleSizeUnit")
  public BundleSizeUnitEnum getBundleSizeUnit() {
    return bundleSizeUnit;
  }

  public void setBundleSizeUnit(BundleSizeUnitEnum bundleSizeUnit) {
    this.bundleSizeUnit = bundleSizeUnit;
  }

  /**
   * The given list is stored by reference, so later changes to it by the caller show up here, and
   * addExcludePathItem will add into that same list.
   */
  public BackupConfigGeneralOps excludePath(List<String> excludePath) {
    this.excludePath = excludePath;
    return this;
  }

  /**
   * Creates an ArrayList on first use so items can be added to an unset list; if the stored list
   * came from a caller and is unmodifiable, add throws UnsupportedOperationException.
   */
  public BackupConfigGeneralOps addExcludePathItem(String excludePathItem) {
    if (this.excludePath == null) {
      this.excludePath = new ArrayList<>();
    }
    this.excludePath.add(excludePathItem);
    return this;
  }

  /**
   * Exclude paths/files from the backup.
   *
   * @return excludePath
   */
  @Schema(name = "excludePath", description = "Exclude paths/files from the backup.", requiredMode = NOT_REQUIRED)
  @JsonProperty("excludePath")
  public List<String> getExcludePath() {
    // Returns the stored list itself, so changes made through the result change this object and
    // its equals and hashCode.
    return excludePath;
  }

  public void setExcludePath(List<String> excludePath) {
    this.excludePath = excludePath;
  }

  public BackupConfigGeneralOps storageId(Integer storageId) {
    this.storageId = storageId;
    return this;
  }

  /**
   * Backup storage id
   *
   * @return storageId
   */
  @NotNull
  @Schema(name = "storageId", description = "Backup storage id", requiredMode = REQUIRED)
  @JsonProperty("storageId")
  public Integer getStorageId() {
    return storageId;
  }

  /**
   * A null here, or in storageRelativePath, fails the NotNull rule on the getter only when the
   * object is validated.
   */
  public void setStorageId(Integer storageId) {
    this.storageId = storageId;
  }

  public BackupConfigGeneralOps storageRelativePath(String storageRelativePath) {
    this.storageRelativePath = storageRelativePath;
    return this;
  }

  /**
   * Backup storage relative path
   *
   * @return storageRelativePath
   */
  @NotNull
  @Schema(name = "storageRelativePath", description = "Backup storage relative path", requiredMode = REQUIRED)
  @JsonProperty("storageRelativePath")
  public String getStorageRelativePath() {
    return storageRelativePath;
  }

  public void setStorageRelativePath(String storageRelativePath) {
    this.storageRelativePath = storageRelativePath;
  }

  @Override
  public boolean equals(Object o) {
    // Identity short-cuts to true before any field is compared.
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass is never
    // equal to one of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BackupConfigGeneralOps backupConfigGeneralOps = (BackupConfigGeneralOps) o;
    // Objects.equals makes each comparison null-safe, and excludePath compares by List.equals, so
    // the same paths in a different order are not equal.
    return Objects.equals(this.fullNum, backupConfigGeneralOps.fullNum) &&
        Objects.equals(this.diffNum, backupConfigGeneralOps.diffNum) &&
        Objects.equals(this.totalNum, backupConfigGeneralOps.totalNum) &&
        Objects.equals(this.fileLogLevel, backupConfigGeneralOps.fileLogLevel) &&
        Objects.equals(this.logPath, backupConfigGeneralOps.logPath) &&
        Objects.equals(this.useBlockIncrementalBackup, backupConfigGeneralOps.useBlockIncrementalBackup) &&
        Objects.equals(this.useChecksums, backupConfigGeneralOps.useChecksums) &&
        Objects.equals(this.bundleLimit, backupConfigGeneralOps.bundleLimit) &&
        Objects.equals(this.bundleLimitUnit, backupConfigGeneralOps.bundleLimitUnit) &&
        Objects.equals(this.bundleSize, backupConfigGeneralOps.bundleSize) &&
        Objects.equals(this.bundleSizeUnit, backupConfigGeneralOps.bundleSizeUnit) &&
        Objects.equals(this.excludePath, backupConfigGeneralOps.excludePath) &&
        Objects.equals(this.storageId, backupConfigGeneralOps.storageId) &&
        Objects.equals(this.storageRelativePath, backupConfigGeneralOps.storageRelativePath);
  }

  @Override
  public int hashCode() {
    // Uses the same fourteen fields as equals, so equal objects always hash alike.
    return Objects.hash(fullNum, diffNum, totalNum, fileLogLevel, logPath, useBlockIncrementalBackup, useChecksums, bundleLimit, bundleLimitUnit, bundleSize, bundleSizeUnit, excludePath, storageId, storageRelativePath);
  }

  @Override
  public String toString() {
    // Each field goes on its own line under a four-space indent, and toIndentedString shifts any
    // nested multi-line value so it stays under that indent.
    StringBuilder sb = new StringBuilder();
    sb.append("class BackupConfigGeneralOps {\n");
    sb.append("    fullNum: ").append(toIndentedString(fullNum)).append("\n");
    sb.append("    diffNum: ").append(toIndentedString(diffNum)).append("\n");
    sb.append("    totalNum: ").append(toIndentedString(totalNum)).append("\n");
    sb.append("    fileLogLevel: ").append(toIndentedString(fileLogLevel)).append("\n");
    sb.append("    logPath: ").append(toIndentedString(logPath)).append("\n");
    sb.append("    useBlockIncrementalBackup: ").append(toIndentedString(useBlockIncrementalBackup)).append("\n");
    sb.append("    useChecksums: ").append(toIndentedString(useChecksums)).append("\n");
    sb.append("    bundleLimit: ").append(toIndentedString(bundleLimit)).append("\n");
    sb.append("    bundleLimitUnit: ").append(toIndentedString(bundleLimitUnit)).append("\n");
    sb.append("    bundleSize: ").append(toIndentedString(bundleSize)).append("\n");
    sb.append("    bundleSizeUnit: ").append(toIndentedString(bundleSizeUnit)).append("\n");
    sb.append("    excludePath: ").append(toIndentedString(excludePath)).append("\n");
    sb.append("    storageId: ").append(toIndentedString(storageId)).append("\n");
    sb.append("    storageRelativePath: ").append(toIndentedString(storageRelativePath)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null prints as the text "null" instead of throwing on toString.
    if (o == null) {
      return "null";
    }
    // Every newline gains four spaces after it, so "a\nb" becomes "a\n    b" and the first line is
    // left as is.
    return o.toString().replace("\n", "\n    ");
  }
}
