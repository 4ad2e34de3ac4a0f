/*
 * Holds one backup configuration as a mutable JSON data object: an integer id, a stanza name, six
 * nested option objects, a status and data on the last action. Jackson builds it through the
 * no-argument constructor and the annotated setters. It writes it through the annotated getters,
 * in the order fixed by @JsonPropertyOrder. Each property can also be set through a fluent method
 * that returns this for chained building, and both kinds of setter only store the value. equals,
 * hashCode and toString cover the same ten fields, so a new field has to be added to all three and
 * to the order list.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The order list uses the same constants as the getters, so id is written first and actionData
 * last. The class-level NON_NULL rule applies wherever a getter says USE_DEFAULTS, and the getters
 * marked ALWAYS override it.
 */
@JsonPropertyOrder({
        BackupConfig.JSON_PROPERTY_ID,
        BackupConfig.JSON_PROPERTY_STANZA_NAME,
        BackupConfig.JSON_PROPERTY_GENERAL_OPS,
        BackupConfig.JSON_PROPERTY_TIMEOUT_OPS,
        BackupConfig.JSON_PROPERTY_COMPRESSION_OPS,
        BackupConfig.JSON_PROPERTY_RUN_OPS,
        BackupConfig.JSON_PROPERTY_WORKSPACE_OPS,
        BackupConfig.JSON_PROPERTY_STATUS,
        BackupConfig.JSON_PROPERTY_STORAGE_OPS,
        BackupConfig.JSON_PROPERTY_ACTION_DATA
})
@JsonInclude(JsonInclude.Include.NON_NULL)

public class BackupConfig {
    // Each JSON_PROPERTY constant is the wire name shared by the order list and by the getter and
    // setter annotations, so renaming a JSON key means changing only its constant.
    public static final String JSON_PROPERTY_ID = "id";
    // id has no initializer, so a fresh instance holds null; because getId is marked ALWAYS, it is
    // written as "id": null until a value is set.
    private Integer id;

    public static final String JSON_PROPERTY_STANZA_NAME = "stanzaName";
    // This default survives when incoming JSON has no stanzaName key, because Jackson starts from
    // the no-argument constructor; an explicit null in the JSON goes through setStanzaName and
    // replaces it.
    private String stanzaName = "seg%c";

    public static final String JSON_PROPERTY_GENERAL_OPS = "generalOps";
    // All six option objects and actionData start null; the general, timeout and compression
    // getters are ALWAYS, so those are written as null, while the rest are left out of the JSON
    // when null.
    private BackupGeneralOption generalOps;

    public static final String JSON_PROPERTY_TIMEOUT_OPS = "timeoutOps";
    private BackupTimeoutOption timeoutOps;

    public static final String JSON_PROPERTY_COMPRESSION_OPS = "compressionOps";
    private BackupCompressionOption compressionOps;

    public static final String JSON_PROPERTY_RUN_OPS = "runOps";
    private BackupRunOption runOps;

    public static final String JSON_PROPERTY_WORKSPACE_OPS = "workspaceOps";
    private BackupWorkspaceOption workspaceOps;

    public static final String JSON_PROPERTY_STATUS = "status";
    // New configs, and configs read from JSON without a status key, start as DRAFT.
    private BackupConfigStatus status = BackupConfigStatus.DRAFT;

    public static final String JSON_PROPERTY_STORAGE_OPS = "storageOps";
    private StorageOptions storageOps;

    public static final String JSON_PROPERTY_ACTION_DATA = "actionData";
    private ActionData actionData;

    // Jackson needs this no-argument constructor to create the object before calling setters; the
    // field initializers above run here and supply the defaults.
    public BackupConfig() {
    }

    // Fluent form of setId: same assignment, but it returns this so calls chain, e.g. new
    // BackupConfig().id(1).status(...) sets two fields in one expression.
    public BackupConfig id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * ID конфигурации
     *
     * @return id
     */
    @Nonnull
    @JsonProperty(JSON_PROPERTY_ID)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public Integer getId() {
        return id;
    }


    // Setter used by Jackson for the id key; it stores whatever it receives, null included.
    @JsonProperty(JSON_PROPERTY_ID)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setId(Integer id) {
        this.id = id;
    }


    public BackupConfig stanzaName(String stanzaName) {
        this.stanzaName = stanzaName;
        return this;
    }

    /**
     * имя stanza, по умолчанию &#x60;seg%c&#x60;
     *
     * @return stanzaName
     */
    @Nonnull
    @JsonProperty(JSON_PROPERTY_STANZA_NAME)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public String getStanzaName() {
        return stanzaName;
    }


    @JsonProperty(JSON_PROPERTY_STANZA_NAME)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setStanzaName(String stanzaName) {
        this.stanzaName = stanzaName;
    }


    public BackupConfig generalOps(BackupGeneralOption generalOps) {
        this.generalOps = generalOps;
        return this;
    }

    /**
     * Общие настройки backup
     *
     * @return generalOps
     */
    @Nonnull
    @JsonProperty(JSON_PROPERTY_GENERAL_OPS)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public BackupGeneralOption getGeneralOps() {
        return generalOps;
    }


    @JsonProperty(JSON_PROPERTY_GENERAL_OPS)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setGeneralOps(BackupGeneralOption generalOps) {
        this.generalOps = generalOps;
    }


    public BackupConfig timeoutOps(BackupTimeoutOption timeoutOps) {
        this.timeoutOps = timeoutOps;
        return this;
    }

    /**
     * Get timeoutOps
     *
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


    public BackupConfig compressionOps(BackupCompressionOption compressionOps) {
        this.compressionOps = compressionOps;
        return this;
    }

    /**
     * Get compressionOps
     *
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


    // runOps, workspaceOps, storageOps and actionData use USE_DEFAULTS, which falls back to the
    // class-level NON_NULL rule, so a null value drops the key from the JSON instead of writing
    // null.
    public BackupConfig runOps(BackupRunOption runOps) {
        this.runOps = runOps;
        return this;
    }

    /**
     * Настройки запускаемых процедур
     *
     * @return runOps
     */
    @Nullable
    @JsonProperty(JSON_PROPERTY_RUN_OPS)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public BackupRunOption getRunOps() {
        return runOps;
    }


    @JsonProperty(JSON_PROPERTY_RUN_OPS)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setRunOps(BackupRunOption runOps) {
        this.runOps = runOps;
    }


    public BackupConfig workspaceOps(BackupWorkspaceOption workspaceOps) {
        this.workspaceOps = workspaceOps;
        return this;
    }

    /**
     * Get workspaceOps
     *
     * @return workspaceOps
     */
    @Nullable
    @JsonProperty(JSON_PROPERTY_WORKSPACE_OPS)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public BackupWorkspaceOption getWorkspaceOps() {
        return workspaceOps;
    }


    @JsonProperty(JSON_PROPERTY_WORKSPACE_OPS)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setWorkspaceOps(BackupWorkspaceOption workspaceOps) {
        this.workspaceOps = workspaceOps;
    }


    // Replaces the DRAFT default; passing null stores null, which is then written out as "status":
    // null because getStatus is ALWAYS.
    public BackupConfig status(BackupConfigStatus status) {
        this.status = status;
        return this;
    }

    /**
     * Статус
     *
     * @return status
     */
    @Nonnull
    @JsonProperty(JSON_PROPERTY_STATUS)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public BackupConfigStatus getStatus() {
        return status;
    }


    @JsonProperty(JSON_PROPERTY_STATUS)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setStatus(BackupConfigStatus status) {
        this.status = status;
    }


    public BackupConfig storageOps(StorageOptions storageOps) {
        this.storageOps = storageOps;
        return this;
    }

    /**
     * Опции хранения
     *
     * @return storageOps
     */
    @Nullable
    @JsonProperty(JSON_PROPERTY_STORAGE_OPS)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public StorageOptions getStorageOps() {
        return storageOps;
    }


    @JsonProperty(JSON_PROPERTY_STORAGE_OPS)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setStorageOps(StorageOptions storageOps) {
        this.storageOps = storageOps;
    }

    // Like the other nested values, actionData is kept by reference, so later changes to the
    // passed object show through this config and through its equals and hashCode.
    public BackupConfig actionData(ActionData actionData) {
        this.actionData = actionData;
        return this;
    }

    /**
     * Данные по последней проделанной операции
     *
     * @return actionData
     */
    @Nullable
    @JsonProperty(JSON_PROPERTY_ACTION_DATA)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public ActionData getActionData() {
        return actionData;
    }


    @JsonProperty(JSON_PROPERTY_ACTION_DATA)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setActionData(ActionData actionData) {
        this.actionData = actionData;
    }


    // Two configs are equal only if they have exactly the same runtime class and all ten fields
    // match under Objects.equals, which treats two nulls as equal; nested option objects are
    // compared by their own equals.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because this uses getClass rather than instanceof, an instance of any subclass is never
        // equal to a plain BackupConfig.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BackupConfig backupConfig = (BackupConfig) o;
        return Objects.equals(this.id, backupConfig.id) &&
                Objects.equals(this.stanzaName, backupConfig.stanzaName) &&
                Objects.equals(this.generalOps, backupConfig.generalOps) &&
                Objects.equals(this.timeoutOps, backupConfig.timeoutOps) &&
                Objects.equals(this.compressionOps, backupConfig.compressionOps) &&
                Objects.equals(this.runOps, backupConfig.runOps) &&
                Objects.equals(this.workspaceOps, backupConfig.workspaceOps) &&
                Objects.equals(this.status, backupConfig.status) &&
                Objects.equals(this.storageOps, backupConfig.storageOps) &&
                Objects.equals(this.actionData, backupConfig.actionData);
    }

    // Hashes the same ten fields that equals compares, so equal configs give equal hash codes;
    // changing a field while the object is a HashMap key or in a HashSet changes its hash.
    @Override
    public int hashCode() {
        return Objects.hash(id, stanzaName, generalOps, timeoutOps, compressionOps, runOps, workspaceOps, status, storageOps, actionData);
    }

    // Builds multi-line text with one field per line at four spaces; each value goes through
    // toIndentedString so nested objects line up under their field.
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class BackupConfig {\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    stanzaName: ").append(toIndentedString(stanzaName)).append("\n");
        sb.append("    generalOps: ").append(toIndentedString(generalOps)).append("\n");
        sb.append("    timeoutOps: ").append(toIndentedString(timeoutOps)).append("\n");
        sb.append("    compressionOps: ").append(toIndentedString(compressionOps)).append("\n");
        sb.append("    runOps: ").append(toIndentedString(runOps)).append("\n");
        sb.append("    workspaceOps: ").append(toIndentedString(workspaceOps)).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("    storageOps: ").append(toIndentedString(storageOps)).append("\n");
        sb.append("    actionData: ").append(toIndentedString(actionData)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    // Returns "null" for null, and otherwise adds four spaces after each newline in the value's
    // text: a nested "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n    }", putting
    // its fields at eight spaces and its closing brace at four.
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
