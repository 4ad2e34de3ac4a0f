/*
 * Holds four integer timeout settings as a mutable bean that Jackson reads and writes under fixed
 * JSON names, in the order dbTimeout, protocolTimeout, ioTimeout, jobTimeout. Each field starts
 * with a built-in default. A fluent method can replace it and returns the same instance for
 * chaining, and a plain setter does the same job when Jackson deserializes. Every property carries
 * its own ALWAYS include rule, which overrides the class-wide NON_NULL rule, so a field set to
 * null is still written out as null rather than dropped. equals, hashCode and toString all cover
 * the same four fields.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Objects;

/**
 * BackupTimeoutOption
 */
@JsonPropertyOrder({
  // The order refers to the name constants below rather than to literals, so changing a key in one
  // constant updates both the mapping and its position in the output.
  BackupTimeoutOption.JSON_PROPERTY_DB_TIMEOUT,
  BackupTimeoutOption.JSON_PROPERTY_PROTOCOL_TIMEOUT,
  BackupTimeoutOption.JSON_PROPERTY_IO_TIMEOUT,
  BackupTimeoutOption.JSON_PROPERTY_JOB_TIMEOUT
})
@JsonInclude(value = JsonInclude.Include.NON_NULL)

public class BackupTimeoutOption {
  public static final String JSON_PROPERTY_DB_TIMEOUT = "dbTimeout";
  // Defaults apply to a new instance and to incoming JSON that omits the key; a key present with
  // null replaces the default with null, since the setter stores whatever it is given.
  private Integer dbTimeout = 1800000;

  public static final String JSON_PROPERTY_PROTOCOL_TIMEOUT = "protocolTimeout";
  private Integer protocolTimeout = 1830000;

  public static final String JSON_PROPERTY_IO_TIMEOUT = "ioTimeout";
  private Integer ioTimeout = 60000;

  public static final String JSON_PROPERTY_JOB_TIMEOUT = "jobTimeout";
  private Integer jobTimeout = 900;

  // Stores the value with no range check and returns this, so new
  // BackupTimeoutOption().dbTimeout(5).jobTimeout(10) changes two fields and leaves the other two
  // defaults in place.
  public BackupTimeoutOption dbTimeout(Integer dbTimeout) {
    this.dbTimeout = dbTimeout;
    return this;
  }

  /**
   * Get dbTimeout
   * @return dbTimeout
   */
  @javax.annotation.Nonnull
  @JsonProperty(JSON_PROPERTY_DB_TIMEOUT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public Integer getDbTimeout() {
    return dbTimeout;
  }


  // Jackson calls this on read; it has the same effect as the fluent dbTimeout method but returns
  // nothing.
  @JsonProperty(JSON_PROPERTY_DB_TIMEOUT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setDbTimeout(Integer dbTimeout) {
    this.dbTimeout = dbTimeout;
  }


  public BackupTimeoutOption protocolTimeout(Integer protocolTimeout) {
    this.protocolTimeout = protocolTimeout;
    return this;
  }

  /**
   * Get protocolTimeout
   * @return protocolTimeout
   */
  @javax.annotation.Nonnull
  @JsonProperty(JSON_PROPERTY_PROTOCOL_TIMEOUT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public Integer getProtocolTimeout() {
    return protocolTimeout;
  }


  @JsonProperty(JSON_PROPERTY_PROTOCOL_TIMEOUT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setProtocolTimeout(Integer protocolTimeout) {
    this.protocolTimeout = protocolTimeout;
  }


  public BackupTimeoutOption ioTimeout(Integer ioTimeout) {
    this.ioTimeout = ioTimeout;
    return this;
  }

  /**
   * Get ioTimeout
   * @return ioTimeout
   */
  @javax.annotation.Nonnull
  @JsonProperty(JSON_PROPERTY_IO_TIMEOUT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public Integer getIoTimeout() {
    return ioTimeout;
  }


  @JsonProperty(JSON_PROPERTY_IO_TIMEOUT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setIoTimeout(Integer ioTimeout) {
    this.ioTimeout = ioTimeout;
  }


  public BackupTimeoutOption jobTimeout(Integer jobTimeout) {
    this.jobTimeout = jobTimeout;
    return this;
  }

  /**
   * Get jobTimeout
   * @return jobTimeout
   */
  @javax.annotation.Nonnull
  @JsonProperty(JSON_PROPERTY_JOB_TIMEOUT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public Integer getJobTimeout() {
    return jobTimeout;
  }


  @JsonProperty(JSON_PROPERTY_JOB_TIMEOUT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setJobTimeout(Integer jobTimeout) {
    this.jobTimeout = jobTimeout;
  }


  // Requires the exact same runtime class, so a subclass instance never equals a base instance;
  // Objects.equals makes two null fields match.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BackupTimeoutOption backupTimeoutOption = (BackupTimeoutOption) o;
    return Objects.equals(this.dbTimeout, backupTimeoutOption.dbTimeout) &&
        Objects.equals(this.protocolTimeout, backupTimeoutOption.protocolTimeout) &&
        Objects.equals(this.ioTimeout, backupTimeoutOption.ioTimeout) &&
        Objects.equals(this.jobTimeout, backupTimeoutOption.jobTimeout);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal objects get equal hash codes;
    // changing a field after the object is stored in a hash-based collection changes its hash.
    return Objects.hash(dbTimeout, protocolTimeout, ioTimeout, jobTimeout);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BackupTimeoutOption {\n");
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
    // Null becomes the text null; otherwise every newline in the value's text gains four spaces
    // after it, so a nested multi-line value lines up under its field label.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
