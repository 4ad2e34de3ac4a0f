/*
 * Holds the general backup settings as a mutable JSON data object: counts of full, differential
 * and total backups, the file log level and log path, a bundle limit and a bundle size each paired
 * with a unit, and two boolean switches. Every field starts with a default, so an object from the
 * no-argument constructor, or read from JSON that leaves keys out, already has a value for every
 * key. Jackson reads and writes it through the annotated setters and getters in the fixed property
 * order, and each property also has a fluent method that returns this. equals, hashCode and
 * toString all use the same eleven fields.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Настройки общих опций
 */
@JsonPropertyOrder({
        // fullNum, diffNum, fileLogLevel and logPath have ALWAYS getters and are always written;
        // the other seven fall under the class-level NON_NULL rule and are dropped when null.
        BackupGeneralOption.JSON_PROPERTY_FULL_NUM,
        BackupGeneralOption.JSON_PROPERTY_DIFF_NUM,
        BackupGeneralOption.JSON_PROPERTY_TOTAL_NUM,
        BackupGeneralOption.JSON_PROPERTY_FILE_LOG_LEVEL,
        BackupGeneralOption.JSON_PROPERTY_LOG_PATH,
        BackupGeneralOption.JSON_PROPERTY_BUNDLE_LIMIT,
        BackupGeneralOption.JSON_PROPERTY_BUNDLE_LIMIT_UNIT,
        BackupGeneralOption.JSON_PROPERTY_BUNDLE_SIZE,
        BackupGeneralOption.JSON_PROPERTY_BUNDLE_SIZE_UNIT,
        BackupGeneralOption.JSON_PROPERTY_USE_BLOCK_INCREMENTAL_BACKUP,
        BackupGeneralOption.JSON_PROPERTY_USE_CHECKSUMS
})
@JsonInclude(JsonInclude.Include.NON_NULL)

public class BackupGeneralOption {
    public static final String JSON_PROPERTY_FULL_NUM = "fullNum";
    // Boxed Integer with default 3; wrapper types let a JSON null be stored, which a primitive
    // field could not hold.
    private Integer fullNum = 3;

    public static final String JSON_PROPERTY_DIFF_NUM = "diffNum";
    // Default 6; nothing here checks this value against fullNum or totalNum, so any Integer is
    // accepted as given.
    private Integer diffNum = 6;

    public static final String JSON_PROPERTY_TOTAL_NUM = "totalNum";
    // Default 40; unlike fullNum and diffNum, its getter is USE_DEFAULTS, so setting it to null
    // removes the totalNum key from the output instead of writing null.
    private Integer totalNum = 40;

    public static final String JSON_PROPERTY_FILE_LOG_LEVEL = "fileLogLevel";
    // Default INFO; replaced only when the JSON has a fileLogLevel key or a setter is called.
    private FileLogLevel fileLogLevel = FileLogLevel.INFO;

    public static final String JSON_PROPERTY_LOG_PATH = "logPath";
    // Default is a fixed absolute directory; setters store any string as given, with no check that
    // the path exists or is absolute.
    private String logPath = "/home/gpadmin/gpAdminLogs";

    public static final String JSON_PROPERTY_BUNDLE_LIMIT = "bundleLimit";
    // bundleLimit is a bare number whose scale comes from bundleLimitUnit. The two are stored
    // separately and never converted, so changing only the unit changes what the same number
    // means: 2 with MB is a different limit from 2 with another unit.
    private Integer bundleLimit = 2;

    public static final String JSON_PROPERTY_BUNDLE_LIMIT_UNIT = "bundleLimitUnit";
    private BundleLimitUnit bundleLimitUnit = BundleLimitUnit.MB;

    public static final String JSON_PROPERTY_BUNDLE_SIZE = "bundleSize";
    // bundleSize pairs with bundleSizeUnit in the same way, with defaults 100 and MB; the limit
    // pair and the size pair are independent and are never compared here.
    private Integer bundleSize = 100;

    public static final String JSON_PROPERTY_BUNDLE_SIZE_UNIT = "bundleSizeUnit";
    private BundleSizeUnit bundleSizeUnit = BundleSizeUnit.MB;

    public static final String JSON_PROPERTY_USE_BLOCK_INCREMENTAL_BACKUP = "useBlockIncrementalBackup";
    // Boxed Boolean with default false: a missing key leaves false, while an explicit JSON null
    // stores null, which the getter allows as @Nullable.
    private Boolean useBlockIncrementalBackup = false;

    public static final String JSON_PROPERTY_USE_CHECKSUMS = "useChecksums";
    private Boolean useChecksums = false;

    // The field initializers run here, so objects built in code and objects built by Jackson get
    // the same defaults.
    public BackupGeneralOption() {
    }

    // Fluent form of setFullNum. A chain such as new BackupGeneralOption().fullNum(5).diffNum(10)
    // overwrites only the named fields and leaves the rest at their defaults.
    public BackupGeneralOption fullNum(Integer fullNum) {
        this.fullNum = fullNum;
        return this;
    }

    /**
     * количество полных резервных копий
     *
     * @return fullNum
     */
    @Nonnull
    @JsonProperty(JSON_PROPERTY_FULL_NUM)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public Integer getFullNum() {
        return fullNum;
    }


    // Jackson calls this for a fullNum key; an explicit null is stored as is and, because the
    // getter is ALWAYS, is written back as "fullNum": null.
    @JsonProperty(JSON_PROPERTY_FULL_NUM)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setFullNum(Integer fullNum) {
        this.fullNum = fullNum;
    }


    public BackupGeneralOption diffNum(Integer diffNum) {
        this.diffNum = diffNum;
        return this;
    }

    /**
     * количество дифференциальных резервных копий
     *
     * @return diffNum
     */
    @Nonnull

    @JsonProperty(JSON_PROPERTY_DIFF_NUM)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public Integer getDiffNum() {
        return diffNum;
    }


    @JsonProperty(JSON_PROPERTY_DIFF_NUM)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setDiffNum(Integer diffNum) {
        this.diffNum = diffNum;
    }


    public BackupGeneralOption totalNum(Integer totalNum) {
        this.totalNum = totalNum;
        return this;
    }

    /**
     * общее количество резервных копий
     *
     * @return totalNum
     */
    @Nullable
    @JsonProperty(JSON_PROPERTY_TOTAL_NUM)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public Integer getTotalNum() {
        return totalNum;
    }


    @JsonProperty(JSON_PROPERTY_TOTAL_NUM)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }


    public BackupGeneralOption fileLogLevel(FileLogLevel fileLogLevel) {
        this.fileLogLevel = fileLogLevel;
        return this;
    }

    /**
     * Уровень логирования
     *
     * @return fileLogLevel
     */
    @Nonnull
    @JsonProperty(JSON_PROPERTY_FILE_LOG_LEVEL)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public FileLogLevel getFileLogLevel() {
        return fileLogLevel;
    }


    @JsonProperty(JSON_PROPERTY_FILE_LOG_LEVEL)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setFileLogLevel(FileLogLevel fileLogLevel) {
        this.fileLogLevel = fileLogLevel;
    }


    public BackupGeneralOption logPath(String logPath) {
        this.logPath = logPath;
        return this;
    }

    /**
     * Путь до папки с логами
     *
     * @return logPath
     */
    @Nonnull
    @JsonProperty(JSON_PROPERTY_LOG_PATH)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public String getLogPath() {
        return logPath;
    }


    @JsonProperty(JSON_PROPERTY_LOG_PATH)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }


    public BackupGeneralOption bundleLimit(Integer bundleLimit) {
        this.bundleLimit = bundleLimit;
        return this;
    }

    /**
     * Ограничение на размер бандла
     *
     * @return bundleLimit
     */
    @Nullable
    @JsonProperty(JSON_PROPERTY_BUNDLE_LIMIT)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public Integer getBundleLimit() {
        return bundleLimit;
    }


    @JsonProperty(JSON_PROPERTY_BUNDLE_LIMIT)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setBundleLimit(Integer bundleLimit) {
        this.bundleLimit = bundleLimit;
    }


    // Accepts null, which drops the bundleLimitUnit key from the output while bundleLimit can
    // still be written on its own.
    public BackupGeneralOption bundleLimitUnit(BundleLimitUnit bundleLimitUnit) {
        this.bundleLimitUnit = bundleLimitUnit;
        return this;
    }

    /**
     * единица измерения ограничения на размер бандла
     *
     * @return bundleLimitUnit
     */
    @Nullable
    @JsonProperty(JSON_PROPERTY_BUNDLE_LIMIT_UNIT)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public BundleLimitUnit getBundleLimitUnit() {
        return bundleLimitUnit;
    }


    @JsonProperty(JSON_PROPERTY_BUNDLE_LIMIT_UNIT)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setBundleLimitUnit(BundleLimitUnit bundleLimitUnit) {
        this.bundleLimitUnit = bundleLimitUnit;
    }


    public BackupGeneralOption bundleSize(Integer bundleSize) {
        this.bundleSize = bundleSize;
        return this;
    }

    /**
     * размер бандла
     *
     * @return bundleSize
     */
    @Nullable
    @JsonProperty(JSON_PROPERTY_BUNDLE_SIZE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public Integer getBundleSize() {
        return bundleSize;
    }


    @JsonProperty(JSON_PROPERTY_BUNDLE_SIZE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setBundleSize(Integer bundleSize) {
        this.bundleSize = bundleSize;
    }


    public BackupGeneralOption bundleSizeUnit(BundleSizeUnit bundleSizeUnit) {
        this.bundleSizeUnit = bundleSizeUnit;
        return this;
    }

    /**
     * единица измерения размера бандла
     *
     * @return bundleSizeUnit
     */
    @Nullable
    @JsonProperty(JSON_PROPERTY_BUNDLE_SIZE_UNIT)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public BundleSizeUnit getBundleSizeUnit() {
        return bundleSizeUnit;
    }


    @JsonProperty(JSON_PROPERTY_BUNDLE_SIZE_UNIT)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setBundleSizeUnit(BundleSizeUnit bundleSizeUnit) {
        this.bundleSizeUnit = bundleSizeUnit;
    }


    public BackupGeneralOption useBlockIncrementalBackup(Boolean useBlockIncrementalBackup) {
        this.useBlockIncrementalBackup = useBlockIncrementalBackup;
        return this;
    }

    /**
     * использовать блочное инкрементальное резервное копирование
     *
     * @return useBlockIncrementalBackup
     */
    @Nullable
    @JsonProperty(JSON_PROPERTY_USE_BLOCK_INCREMENTAL_BACKUP)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public Boolean getUseBlockIncrementalBackup() {
        return useBlockIncrementalBackup;
    }


    // The explicit @JsonProperty binds this setter and getUseBlockIncrementalBackup to one key,
    // whatever bean naming rules say about a get prefix on a Boolean.
    @JsonProperty(JSON_PROPERTY_USE_BLOCK_INCREMENTAL_BACKUP)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setUseBlockIncrementalBackup(Boolean useBlockIncrementalBackup) {
        this.useBlockIncrementalBackup = useBlockIncrementalBackup;
    }


    public BackupGeneralOption useChecksums(Boolean useChecksums) {
        this.useChecksums = useChecksums;
        return this;
    }

    /**
     * использовать контрольные суммы
     *
     * @return useChecksums
     */
    @Nullable
    @JsonProperty(JSON_PROPERTY_USE_CHECKSUMS)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public Boolean getUseChecksums() {
        return useChecksums;
    }


    @JsonProperty(JSON_PROPERTY_USE_CHECKSUMS)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setUseChecksums(Boolean useChecksums) {
        this.useChecksums = useChecksums;
    }


    // Equal only for exactly the same runtime class with all eleven fields matching under
    // Objects.equals, so a default-constructed instance equals one read from "{}", since both keep
    // every default.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BackupGeneralOption backupGeneralOption = (BackupGeneralOption) o;
        return Objects.equals(this.fullNum, backupGeneralOption.fullNum) &&
                Objects.equals(this.diffNum, backupGeneralOption.diffNum) &&
                Objects.equals(this.totalNum, backupGeneralOption.totalNum) &&
                Objects.equals(this.fileLogLevel, backupGeneralOption.fileLogLevel) &&
                Objects.equals(this.logPath, backupGeneralOption.logPath) &&
                Objects.equals(this.bundleLimit, backupGeneralOption.bundleLimit) &&
                Objects.equals(this.bundleLimitUnit, backupGeneralOption.bundleLimitUnit) &&
                Objects.equals(this.bundleSize, backupGeneralOption.bundleSize) &&
                Objects.equals(this.bundleSizeUnit, backupGeneralOption.bundleSizeUnit) &&
                Objects.equals(this.useBlockIncrementalBackup, backupGeneralOption.useBlockIncrementalBackup) &&
                Objects.equals(this.useChecksums, backupGeneralOption.useChecksums);
    }

    // Hashes the same eleven fields that equals compares, which keeps the two consistent; any two
    // default instances hash alike.
    @Override
    public int hashCode() {
        return Objects.hash(fullNum, diffNum, totalNum, fileLogLevel, logPath, bundleLimit, bundleLimitUnit, bundleSize, bundleSizeUnit, useBlockIncrementalBackup, useChecksums);
    }

    // One field per line; enums and Booleans print through their own toString, and null prints as
    // the text null.
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class BackupGeneralOption {\n");
        sb.append("    fullNum: ").append(toIndentedString(fullNum)).append("\n");
        sb.append("    diffNum: ").append(toIndentedString(diffNum)).append("\n");
        sb.append("    totalNum: ").append(toIndentedString(totalNum)).append("\n");
        sb.append("    fileLogLevel: ").append(toIndentedString(fileLogLevel)).append("\n");
        sb.append("    logPath: ").append(toIndentedString(logPath)).append("\n");
        sb.append("    bundleLimit: ").append(toIndentedString(bundleLimit)).append("\n");
        sb.append("    bundleLimitUnit: ").append(toIndentedString(bundleLimitUnit)).append("\n");
        sb.append("    bundleSize: ").append(toIndentedString(bundleSize)).append("\n");
        sb.append("    bundleSizeUnit: ").append(toIndentedString(bundleSizeUnit)).append("\n");
        sb.append("    useBlockIncrementalBackup: ").append(toIndentedString(useBlockIncrementalBackup)).append("\n");
        sb.append("    useChecksums: ").append(toIndentedString(useChecksums)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    // null becomes "null", and each newline in the value's text gets four spaces after it. Here
    // the values are numbers, enums, Booleans and the log path, so the indenting only has an
    // effect when logPath itself contains a newline.
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
