/*
 * Carries two nullable Integer limits, almostFull and critical, as a Jackson-mapped bean with
 * chainable and plain setters. Neither value has a default or any check, and the code does not
 * compare one limit against the other; both stay null until set and are omitted from JSON while
 * null.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Output order is almostFull then critical; null limits are left out by NON_NULL.
 */
@JsonPropertyOrder({
    StorageStateStatusLimits.JSON_PROPERTY_ALMOST_FULL,
    StorageStateStatusLimits.JSON_PROPERTY_CRITICAL
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StorageStateStatusLimits {
  public static final String JSON_PROPERTY_ALMOST_FULL = "almostFull";
  private Integer almostFull;

  public static final String JSON_PROPERTY_CRITICAL = "critical";
  private Integer critical;


  // Assigns almostFull and returns this, so both limits can be set in one chain, e.g. new
  // StorageStateStatusLimits().almostFull(a).critical(c).
  public StorageStateStatusLimits almostFull(Integer almostFull) {
    
    this.almostFull = almostFull;
    return this;
  }

   /**
   * Get almostFull
   * @return almostFull
  **/
        @Nullable
  @JsonProperty(JSON_PROPERTY_ALMOST_FULL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
 public Integer getAlmostFull() {
    return almostFull;
  }


  // Called by Jackson for the almostFull key; returns nothing, unlike the chainable form.
  @JsonProperty(JSON_PROPERTY_ALMOST_FULL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setAlmostFull(Integer almostFull) {
    this.almostFull = almostFull;
  }


  public StorageStateStatusLimits critical(Integer critical) {
    
    this.critical = critical;
    return this;
  }

   /**
   * Get critical
   * @return critical
  **/
        @Nullable
  @JsonProperty(JSON_PROPERTY_CRITICAL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
 public Integer getCritical() {
    return critical;
  }


  @JsonProperty(JSON_PROPERTY_CRITICAL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setCritical(Integer critical) {
    this.critical = critical;
  }


  // Equal only for the exact same class with both limits matching under null-safe comparison.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    StorageStateStatusLimits storageStateStatusLimits = (StorageStateStatusLimits) o;
    return Objects.equals(this.almostFull, storageStateStatusLimits.almostFull) &&
        Objects.equals(this.critical, storageStateStatusLimits.critical);
  }

  // Hashes the same two fields equals compares, keeping the two consistent.
  @Override
  public int hashCode() {
    return Objects.hash(almostFull, critical);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class StorageStateStatusLimits {\n");
    
    sb.append("    almostFull: ").append(toIndentedString(almostFull)).append("\n");
    sb.append("    critical: ").append(toIndentedString(critical)).append("\n");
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
    // Indents each line after the first by four spaces, so a multi-line value nests under its
    // label.
    return o.toString().replace("\n", "\n    ");
  }

}
