/*
 * Holds the database names a table restore targets as a Jackson model, where the fluent methods,
 * the adder and the bean accessors all read and write the one list field.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * Target databases of a table restore action
 */
@JsonPropertyOrder(RestoreTableAction.JSON_PROPERTY_TARGET_DATABASES)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RestoreTableAction {
    public static final String JSON_PROPERTY_TARGET_DATABASES = "targetDatabases";
    /**
     * Starts as an empty mutable list, so a fresh object serializes as an empty array and items
     * can be appended at once.
     */
    private List<String> targetDatabases = new ArrayList<>();

    /**
     * Set target databases for data restore
     *
     * @param targetDatabases target databases
     * @return ref to object
     */
    public RestoreTableAction targetDatabases(List<String> targetDatabases) {
        // Keeps the caller's list reference itself, so later changes the caller makes to that list
        // show through here.
        this.targetDatabases = targetDatabases;
        return this;
    }

    public RestoreTableAction addTargetDatabasesItem(String targetDatabasesItem) {
        // A setter may have stored null, so the list is recreated and appending after
        // targetDatabases(null) yields a one-item list.
        if (this.targetDatabases == null) {
            this.targetDatabases = new ArrayList<>();
        }
        this.targetDatabases.add(targetDatabasesItem);
        return this;
    }

    /**
     * Get target databases
     *
     * @return target databases
     */
    @JsonProperty(JSON_PROPERTY_TARGET_DATABASES)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    @Nonnull
    public List<String> getTargetDatabases() {
        // The accessor annotations replace the class-level NON_NULL rule with ALWAYS, so a null
        // list is still written as a null property rather than dropped.
        return targetDatabases;
    }

    /**
     * Setter for target databases
     *
     * @param targetDatabases target databases
     */
    @JsonProperty(JSON_PROPERTY_TARGET_DATABASES)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setTargetDatabases(List<String> targetDatabases) {
        this.targetDatabases = targetDatabases;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RestoreTableAction restoreTableAction = (RestoreTableAction) o;
        // List equality compares elements in order, so ["a","b"] and ["b","a"] are not equal.
        return Objects.equals(this.targetDatabases, restoreTableAction.targetDatabases);
    }

    @Override
    public int hashCode() {
        return Objects.hash(targetDatabases);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RestoreTableAction {\n");

        sb.append("    targetDatabases: ").append(toIndentedString(targetDatabases)).append("\n");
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
        // Indents continuation lines only: text "x\ny" becomes "x\n    y", while a list such as
        // ["a","b"] prints as "[a, b]".
        return o.toString().replace("\n", "\n    ");
    }

}
