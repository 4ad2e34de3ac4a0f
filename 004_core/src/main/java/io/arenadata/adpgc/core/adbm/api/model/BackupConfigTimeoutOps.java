/*
 * Holds the timeout options of a backup configuration as a JSON-mapped bean: database, protocol
 * and I/O timeouts in milliseconds and a job waiting timeout in seconds. There is only the
 * implicit no-argument constructor, so every object starts from the field defaults, and Jackson
 * keeps a default for any property the JSON leaves out. Each value has its own Min/Max range on
 * its getter, checked only when the object is validated. equals, hashCode and toString cover all
 * four fields.
 */
package io.arenadata.adpgc.core.adbm.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;

import java.util.Objects;

import static io.swagger.v3.oas.annotations.media.Schema.RequiredMode.NOT_REQUIRED;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Schema(name = "BackupConfigTimeoutOps", description = "Backup configuration timeout options")
public class BackupConfigTimeoutOps {

  /**
   * The defaults work out to 1800000 ms = 30 minutes for the database, 1830000 ms = 30 minutes 30
   * seconds for the protocol, which is 30000 ms above the database default, and 60000 ms = 1
   * minute for I/O.
   */
  private Integer dbTimeout = 1800000;
  private Integer protocolTimeout = 1830000;
  private Integer ioTimeout = 60000;
  /**
   * Counted in seconds, unlike the three millisecond values; the default of 900 seconds = 15
   * minutes equals the getter's upper bound, so raising the default would fail validation.
   */
  private Integer jobTimeout = 900;

  /**
   * Each fluent setter assigns and returns this for chaining; the bounds on the getter are not
   * checked here.
   */
  public BackupConfigTimeoutOps dbTimeout(Integer dbTimeout) {
    this.dbTimeout = dbTimeout;
    return this;
  }

  /**
   * Database query timeout (in milliseconds).
   *
   * @return dbTimeout
   */
  @Min(100)
  @Max(604800000)
  @Schema(name = "dbTimeout", example = "1800000", description = "Database query timeout (in milliseconds).", requiredMode = NOT_REQUIRED)
  @JsonProperty("dbTimeout")
  public Integer getDbTimeout() {
    return dbTimeout;
  }

  /**
   * The upper bound of 604800000 ms on the getter is 7 days, which fits in an int; null is stored,
   * passes Min/Max, and is omitted from JSON by NON_NULL.
   */
  public void setDbTimeout(Integer dbTimeout) {
    this.dbTimeout = dbTimeout;
  }

  public BackupConfigTimeoutOps protocolTimeout(Integer protocolTimeout) {
    this.protocolTimeout = protocolTimeout;
    return this;
  }

  /**
   * Protocol timeout (in milliseconds).
   *
   * @return protocolTimeout
   */
  @Min(100)
  @Max(604800000)
  @Schema(name = "protocolTimeout", example = "1830000", description = "Protocol timeout (in milliseconds).", requiredMode = NOT_REQUIRED)
  @JsonProperty("protocolTimeout")
  public Integer getProtocolTimeout() {
    return protocolTimeout;
  }

  public void setProtocolTimeout(Integer protocolTimeout) {
    this.protocolTimeout = protocolTimeout;
  }

  public BackupConfigTimeoutOps ioTimeout(Integer ioTimeout) {
    this.ioTimeout = ioTimeout;
    return this;
  }

  /**
   * I/O timeout (in milliseconds)
   *
   * @return ioTimeout
   */
  @Min(100)
  @Max(3600000)
  @Schema(name = "ioTimeout", example = "60000", description = "I/O timeout (in milliseconds)", requiredMode = NOT_REQUIRED)
  @JsonProperty("ioTimeout")
  public Integer getIoTimeout() {
    return ioTimeout;
  }

  /**
   * The I/O bound is tighter than the other two millisecond values: 3600000 ms = 1 hour at most,
   * 100 ms at least.
   */
  public void setIoTimeout(Integer ioTimeout) {
    this.ioTimeout = ioTimeout;
  }

  public BackupConfigTimeoutOps jobTimeout(Integer jobTimeout) {
    this.jobTimeout = jobTimeout;
    return this;
  }

  /**
   * Job awaiting timeout (in seconds)
   *
   * @return jobTimeout
   */
  @Min(60)
  @Max(900)
  @Schema(name = "jobTimeout", example = "900", description = "Job awaiting timeout (in seconds)", requiredMode = NOT_REQUIRED)
  @JsonProperty("jobTimeout")
  public Integer getJobTimeout() {
    return jobTimeout;
  }

  /**
   * The getter accepts only 60..900 seconds, so 30 or 1000 is stored but reported as a violation
   * when validated.
   */
  public void setJobTimeout(Integer jobTimeout) {
    this.jobTimeout = jobTimeout;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BackupConfigTimeoutOps backupConfigTimeoutOps = (BackupConfigTimeoutOps) o;
    // All four timeouts must match, compared null-safely; hashCode below uses the same four
    // fields.
    return Objects.equals(this.dbTimeout, backupConfigTimeoutOps.dbTimeout) &&
        Objects.equals(this.protocolTimeout, backupConfigTimeoutOps.protocolTimeout) &&
        Objects.equals(this.ioTimeout, backupConfigTimeoutOps.ioTimeout) &&
        Objects.equals(this.jobTimeout, backupConfigTimeoutOps.jobTimeout);
  }

  @Override
  public int hashCode() {
    return Objects.hash(dbTimeout, protocolTimeout, ioTimeout, jobTimeout);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BackupConfigTimeoutOps {\n");
    sb.append("    dbTimeout: ").append(toIndentedString(dbTimeout)).append("\n");
    sb.append("    protocolTimeout: ").append(toIndentedString(protocolTimeout)).append("\n");
    sb.append("    ioTimeout: ").append(toIndentedString(ioTimeout)).append("\n");
    sb.append("    jobTimeout: ").append(toIndentedString(jobTimeout)).append("\n");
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
    // Adds four spaces after each newline so a multi-line value stays under its field's indent in
    // toString output.
    return o.toString().replace("\n", "\n    ");
  }
}
