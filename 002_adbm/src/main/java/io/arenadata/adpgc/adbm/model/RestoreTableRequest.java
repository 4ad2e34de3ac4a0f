/*
 * Holds the parameters of a restore request as a Jackson-mapped bean. Callers build it with the
 * chained methods that return this, while Jackson reads and writes it through the get/set pairs
 * named by the JSON_PROPERTY constants. The class-level NON_NULL rule drops null fields from
 * output, except for rpName and restoredDatabases, whose getters override it with ALWAYS so both
 * keys are written even when null. equals, hashCode and toString all walk the same seven fields,
 * so a new field must be added to each of them and to the property order list.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * модель запроса рестора
 */
@JsonPropertyOrder({
  // Fixes the order of keys in serialized JSON; properties missing from this list are written
  // after the listed ones, so a new property needs its constant added here too.
  RestoreTableRequest.JSON_PROPERTY_RP_NAME,
  RestoreTableRequest.JSON_PROPERTY_RESTORED_DATABASES,
  RestoreTableRequest.JSON_PROPERTY_TABLES,
  RestoreTableRequest.JSON_PROPERTY_TARGET_DATABASE,
  RestoreTableRequest.JSON_PROPERTY_TABLE_SUFFIX,
  RestoreTableRequest.JSON_PROPERTY_TABLE_PROCESSES,
  RestoreTableRequest.JSON_PROPERTY_IS_RUN_VERIFY
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RestoreTableRequest {
  public static final String JSON_PROPERTY_RP_NAME = "rpName";
  private String rpName;

  public static final String JSON_PROPERTY_RESTORED_DATABASES = "restoredDatabases";
  // Starts as an empty list rather than null, so a freshly built request serializes
  // restoredDatabases as [] and addRestoredDatabasesItem can append without needing its null
  // branch.
  private List<String> restoredDatabases = new ArrayList<>();

  public static final String JSON_PROPERTY_TABLES = "tables";
  // Unlike restoredDatabases this starts as null, so the key is left out of the JSON until a list
  // is set or addTablesItem creates one.
  private List<String> tables;

  public static final String JSON_PROPERTY_TARGET_DATABASE = "targetDatabase";
  private String targetDatabase;

  public static final String JSON_PROPERTY_TABLE_SUFFIX = "tableSuffix";
  private String tableSuffix;

  public static final String JSON_PROPERTY_TABLE_PROCESSES = "tableProcesses";
  private Integer tableProcesses;

  public static final String JSON_PROPERTY_IS_RUN_VERIFY = "isRunVerify";
  // Defaults to false, so the key is written as false unless it is set to null explicitly; a JSON
  // body without isRunVerify keeps false, since Jackson calls setters only for keys that are
  // present.
  private Boolean isRunVerify = false;

  public RestoreTableRequest rpName(String rpName) {
    this.rpName = rpName;
    return this;
  }


  /**
   * Get rpName
   * @return rpName
  */
  @Nonnull
  @JsonProperty(JSON_PROPERTY_RP_NAME)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public String getRpName() {
    return rpName;
  }

  // Jackson uses this setter on input; a JSON null here stores null in rpName, and the ALWAYS rule
  // then writes "rpName": null back out rather than omitting the key.
  @JsonProperty(JSON_PROPERTY_RP_NAME)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setRpName(String rpName) {
    this.rpName = rpName;
  }

  // Keeps the caller's list object itself, not a copy, so later addRestoredDatabasesItem calls
  // append to that same list and throw if it cannot be modified.
  public RestoreTableRequest restoredDatabases(List<String> restoredDatabases) {
    this.restoredDatabases = restoredDatabases;
    return this;
  }

  public RestoreTableRequest addRestoredDatabasesItem(String restoredDatabasesItem) {
    // Recreates the list when it was set to null through restoredDatabases(null) or
    // setRestoredDatabases(null); for example null followed by adding "db1" gives ["db1"].
    if (this.restoredDatabases == null) {
      this.restoredDatabases = new ArrayList<>();
    }
    this.restoredDatabases.add(restoredDatabasesItem);
    return this;
  }


  /**
   * Get restoredDatabases
   * @return restoredDatabases
  */
  @Nonnull
  @JsonProperty(JSON_PROPERTY_RESTORED_DATABASES)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public List<String> getRestoredDatabases() {
    return restoredDatabases;
  }

  @JsonProperty(JSON_PROPERTY_RESTORED_DATABASES)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setRestoredDatabases(List<String> restoredDatabases) {
    this.restoredDatabases = restoredDatabases;
  }

  public RestoreTableRequest tables(List<String> tables) {
    this.tables = tables;
    return this;
  }

  public RestoreTableRequest addTablesItem(String tablesItem) {
    // tables is null until first use, so the first added item creates the list; for example
    // addTablesItem("t1").addTablesItem("t2") yields ["t1", "t2"].
    if (this.tables == null) {
      this.tables = new ArrayList<>();
    }
    this.tables.add(tablesItem);
    return this;
  }


  /**
   * Get tables
   * @return tables
  */
  @Nullable
  @JsonProperty(JSON_PROPERTY_TABLES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public List<String> getTables() {
    return tables;
  }

  @JsonProperty(JSON_PROPERTY_TABLES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTables(List<String> tables) {
    this.tables = tables;
  }

  public RestoreTableRequest targetDatabase(String targetDatabase) {
    this.targetDatabase = targetDatabase;
    return this;
  }


  /**
   * Get targetDatabase
   * @return targetDatabase
  */
  @Nullable
  @JsonProperty(JSON_PROPERTY_TARGET_DATABASE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getTargetDatabase() {
    return targetDatabase;
  }

  @JsonProperty(JSON_PROPERTY_TARGET_DATABASE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTargetDatabase(String targetDatabase) {
    this.targetDatabase = targetDatabase;
  }

  public RestoreTableRequest tableSuffix(String tableSuffix) {
    this.tableSuffix = tableSuffix;
    return this;
  }


  /**
   * Get tableSuffix
   * @return tableSuffix
  */
  @Nullable
  @JsonProperty(JSON_PROPERTY_TABLE_SUFFIX)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getTableSuffix() {
    return tableSuffix;
  }

  @JsonProperty(JSON_PROPERTY_TABLE_SUFFIX)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTableSuffix(String tableSuffix) {
    this.tableSuffix = tableSuffix;
  }

  public RestoreTableRequest tableProcesses(Integer tableProcesses) {
    this.tableProcesses = tableProcesses;
    return this;
  }


  /**
   * Get tableProcesses
   * @return tableProcesses
  */
  @Nullable
  @JsonProperty(JSON_PROPERTY_TABLE_PROCESSES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getTableProcesses() {
    return tableProcesses;
  }

  @JsonProperty(JSON_PROPERTY_TABLE_PROCESSES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTableProcesses(Integer tableProcesses) {
    this.tableProcesses = tableProcesses;
  }

  public RestoreTableRequest isRunVerify(Boolean isRunVerify) {
    this.isRunVerify = isRunVerify;
    return this;
  }


  /**
   * Get isRunVerify
   * @return isRunVerify
  */
  @Nullable
  @JsonProperty(JSON_PROPERTY_IS_RUN_VERIFY)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Boolean getIsRunVerify() {
    return isRunVerify;
  }

  @JsonProperty(JSON_PROPERTY_IS_RUN_VERIFY)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setIsRunVerify(Boolean isRunVerify) {
    this.isRunVerify = isRunVerify;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // plain RestoreTableRequest, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RestoreTableRequest restoreTableRequest = (RestoreTableRequest) o;
    // Lists compare element by element in order, so ["a","b"] and ["b","a"] make two requests
    // unequal, and a null list also differs from an empty one.
    return Objects.equals(this.rpName, restoreTableRequest.rpName) &&
        Objects.equals(this.restoredDatabases, restoreTableRequest.restoredDatabases) &&
        Objects.equals(this.tables, restoreTableRequest.tables) &&
        Objects.equals(this.targetDatabase, restoreTableRequest.targetDatabase) &&
        Objects.equals(this.tableSuffix, restoreTableRequest.tableSuffix) &&
        Objects.equals(this.tableProcesses, restoreTableRequest.tableProcesses) &&
        Objects.equals(this.isRunVerify, restoreTableRequest.isRunVerify);
  }

  @Override
  public int hashCode() {
    // Hashes the same seven fields that equals compares, which keeps equal requests hashing alike;
    // both must change together when fields change.
    return Objects.hash(rpName, restoredDatabases, tables, targetDatabase, tableSuffix, tableProcesses, isRunVerify);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RestoreTableRequest {\n");
    sb.append("    rpName: ").append(toIndentedString(rpName)).append("\n");
    sb.append("    restoredDatabases: ").append(toIndentedString(restoredDatabases)).append("\n");
    sb.append("    tables: ").append(toIndentedString(tables)).append("\n");
    sb.append("    targetDatabase: ").append(toIndentedString(targetDatabase)).append("\n");
    sb.append("    tableSuffix: ").append(toIndentedString(tableSuffix)).append("\n");
    sb.append("    tableProcesses: ").append(toIndentedString(tableProcesses)).append("\n");
    sb.append("    isRunVerify: ").append(toIndentedString(isRunVerify)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Prints the word null for absent fields instead of calling toString on null below.
    if (o == null) {
      return "null";
    }
    // Indents continuation lines so a nested object's multi-line toString sits under its key; a
    // one-line value passes through unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
