/*
 * Holds the JSON body for creating a cron schedule, with five optional cron strings for
 * differential, full and incremental backups, restore points and cleanup. Each field is a
 * JsonNullable that starts undefined, so the model can tell a property that was never set apart
 * from one set to null. Callers use the plain getters and setters, which unwrap and wrap the
 * string, while Jackson goes through the _JsonNullable accessors. equals and hashCode use two
 * helpers that look inside each wrapper.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Arrays;
import java.util.Objects;

import javax.annotation.Nullable;

import org.openapitools.jackson.nullable.JsonNullable;

/**
 * Модель запроса на создание cron-расписания
 */
@JsonPropertyOrder({
        CreateSchedule.JSON_PROPERTY_BACKUP_DIFF_CRON,
        CreateSchedule.JSON_PROPERTY_BACKUP_FULL_CRON,
        CreateSchedule.JSON_PROPERTY_BACKUP_INCR_CRON,
        CreateSchedule.JSON_PROPERTY_RESTORE_POINT_CRON,
        CreateSchedule.JSON_PROPERTY_CLEANUP_CRON
})
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class CreateSchedule {
  public static final String JSON_PROPERTY_BACKUP_DIFF_CRON = "backupDiffCron";
  // Stays undefined until a setter runs or JSON supplies the property, which is a different state
  // from a null set by setBackupDiffCron(null).
  private JsonNullable<String> backupDiffCron = JsonNullable.undefined();

  public static final String JSON_PROPERTY_BACKUP_FULL_CRON = "backupFullCron";
  private JsonNullable<String> backupFullCron = JsonNullable.undefined();

  public static final String JSON_PROPERTY_BACKUP_INCR_CRON = "backupIncrCron";
  private JsonNullable<String> backupIncrCron = JsonNullable.undefined();

  public static final String JSON_PROPERTY_RESTORE_POINT_CRON = "restorePointCron";
  private JsonNullable<String> restorePointCron = JsonNullable.undefined();

  public static final String JSON_PROPERTY_CLEANUP_CRON = "cleanupCron";
  private JsonNullable<String> cleanupCron = JsonNullable.undefined();

  // Wraps even a null argument with JsonNullable.of, so backupDiffCron(null) marks the value as
  // present and null rather than undefined.
  public CreateSchedule backupDiffCron(String backupDiffCron) {
    this.backupDiffCron = JsonNullable.of(backupDiffCron);
    return this;
  }

   /**
   * Расписание для создания дифференциального бэкапа (не обязательно) в cron нотации
   * @return backupDiffCron
  **/
  @Nullable
  @JsonIgnore
  public String getBackupDiffCron() {
    // Both an undefined value and a present null come back as null here, so code that needs to
    // tell them apart must use getBackupDiffCron_JsonNullable. @JsonIgnore keeps this unwrapped
    // getter out of the JSON, so the property is mapped once, through the wrapper.
    return backupDiffCron.orElse(null);
  }


  @JsonProperty(JSON_PROPERTY_BACKUP_DIFF_CRON)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public JsonNullable<String> getBackupDiffCron_JsonNullable() {
    return backupDiffCron;
  }

  // Jackson sets the wrapper itself here and keeps whatever state it carries; no cron syntax check
  // is made anywhere in this class.
  @JsonProperty(JSON_PROPERTY_BACKUP_DIFF_CRON)
  public void setBackupDiffCron_JsonNullable(JsonNullable<String> backupDiffCron) {
    this.backupDiffCron = backupDiffCron;
  }

  // Wraps the argument the same way as the chaining method but returns nothing, so it cannot be
  // chained.
  public void setBackupDiffCron(String backupDiffCron) {
    this.backupDiffCron = JsonNullable.of(backupDiffCron);
  }

  public CreateSchedule backupFullCron(String backupFullCron) {
    this.backupFullCron = JsonNullable.of(backupFullCron);
    return this;
  }

   /**
   * Расписание для создания полного бэкапа (не обязательно) в cron нотации
   * @return backupFullCron
  **/
  @Nullable
  @JsonIgnore
  public String getBackupFullCron() {
    return backupFullCron.orElse(null);
  }


  @JsonProperty(JSON_PROPERTY_BACKUP_FULL_CRON)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public JsonNullable<String> getBackupFullCron_JsonNullable() {
    return backupFullCron;
  }

  @JsonProperty(JSON_PROPERTY_BACKUP_FULL_CRON)
  public void setBackupFullCron_JsonNullable(JsonNullable<String> backupFullCron) {
    this.backupFullCron = backupFullCron;
  }

  public void setBackupFullCron(String backupFullCron) {
    this.backupFullCron = JsonNullable.of(backupFullCron);
  }

  public CreateSchedule backupIncrCron(String backupIncrCron) {
    this.backupIncrCron = JsonNullable.of(backupIncrCron);
    return this;
  }

   /**
   * Расписание для создания инкрементального бэкапа (не обязательно) в cron нотации
   * @return backupIncrCron
  **/
  @Nullable
  @JsonIgnore
  public String getBackupIncrCron() {
    return backupIncrCron.orElse(null);
  }


  @JsonProperty(JSON_PROPERTY_BACKUP_INCR_CRON)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public JsonNullable<String> getBackupIncrCron_JsonNullable() {
    return backupIncrCron;
  }

  @JsonProperty(JSON_PROPERTY_BACKUP_INCR_CRON)
  public void setBackupIncrCron_JsonNullable(JsonNullable<String> backupIncrCron) {
    this.backupIncrCron = backupIncrCron;
  }

  public void setBackupIncrCron(String backupIncrCron) {
    this.backupIncrCron = JsonNullable.of(backupIncrCron);
  }

  public CreateSchedule restorePointCron(String restorePointCron) {
    this.restorePointCron = JsonNullable.of(restorePointCron);
    return this;
  }

   /**
   * Расписание для создания точки восстановления (не обязательно) в cron нотации
   * @return restorePointCron
  **/
  @Nullable
  @JsonIgnore
  public String getRestorePointCron() {
    return restorePointCron.orElse(null);
  }


  @JsonProperty(JSON_PROPERTY_RESTORE_POINT_CRON)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public JsonNullable<String> getRestorePointCron_JsonNullable() {
    return restorePointCron;
  }

  @JsonProperty(JSON_PROPERTY_RESTORE_POINT_CRON)
  public void setRestorePointCron_JsonNullable(JsonNullable<String> restorePointCron) {
    this.restorePointCron = restorePointCron;
  }

  public void setRestorePointCron(String restorePointCron) {
    this.restorePointCron = JsonNullable.of(restorePointCron);
  }

  public CreateSchedule cleanupCron(String cleanupCron) {
    this.cleanupCron = JsonNullable.of(cleanupCron);
    return this;
  }

   /**
   * Расписание для очистки бэкапов в cron нотации
   * @return cleanupCron
  **/
  @Nullable
  @JsonIgnore
  public String getCleanupCron() {
    return cleanupCron.orElse(null);
  }


  @JsonProperty(JSON_PROPERTY_CLEANUP_CRON)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public JsonNullable<String> getCleanupCron_JsonNullable() {
    return cleanupCron;
  }

  @JsonProperty(JSON_PROPERTY_CLEANUP_CRON)
  public void setCleanupCron_JsonNullable(JsonNullable<String> cleanupCron) {
    this.cleanupCron = cleanupCron;
  }

  public void setCleanupCron(String cleanupCron) {
    this.cleanupCron = JsonNullable.of(cleanupCron);
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CreateSchedule createSchedule = (CreateSchedule) o;
    return equalsNullable(this.backupDiffCron, createSchedule.backupDiffCron) &&
        equalsNullable(this.backupFullCron, createSchedule.backupFullCron) &&
        equalsNullable(this.backupIncrCron, createSchedule.backupIncrCron) &&
        equalsNullable(this.restorePointCron, createSchedule.restorePointCron) &&
        equalsNullable(this.cleanupCron, createSchedule.cleanupCron);
  }

  // Returns true when both wrappers are the same reference, or when both hold a value and those
  // values are deepEquals; two separately built of("0 0 * * *") wrappers compare equal, and a
  // wrapper with a value never equals one without.
  private static <T> boolean equalsNullable(JsonNullable<T> a, JsonNullable<T> b) {
    // Two present nulls also compare equal, since deepEquals(null, null) is true.
    return a == b || (a != null && b != null && a.isPresent() && b.isPresent() && Objects.deepEquals(a.get(), b.get()));
  }

  @Override
  public int hashCode() {
    // Combines the five per-field hashes in the same field order that equals checks.
    return Objects.hash(hashCodeNullable(backupDiffCron), hashCodeNullable(backupFullCron), hashCodeNullable(backupIncrCron), hashCodeNullable(restorePointCron), hashCodeNullable(cleanupCron));
  }

  // A null wrapper cannot come from the field initializers, but the _JsonNullable setters can
  // store one; it hashes to 1.
  private static <T> int hashCodeNullable(JsonNullable<T> a) {
    if (a == null) {
      return 1;
    }
    // Wrapping the value in a one-element array gives 31 plus the value's hash: "a" has hash 97,
    // giving 128. A present null gives 31 + 0 = 31, the same as a wrapper with no value.
    return a.isPresent() ? Arrays.deepHashCode(new Object[]{a.get()}) : 31;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CreateSchedule {\n");
    // Appends the wrapper's own toString, not the unwrapped cron string.
    sb.append("    backupDiffCron: ").append(toIndentedString(backupDiffCron)).append("\n");
    sb.append("    backupFullCron: ").append(toIndentedString(backupFullCron)).append("\n");
    sb.append("    backupIncrCron: ").append(toIndentedString(backupIncrCron)).append("\n");
    sb.append("    restorePointCron: ").append(toIndentedString(restorePointCron)).append("\n");
    sb.append("    cleanupCron: ").append(toIndentedString(cleanupCron)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Only a null wrapper prints as the text null; an undefined wrapper is not null and goes
    // through its own toString.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
