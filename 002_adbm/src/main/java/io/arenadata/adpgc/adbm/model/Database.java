/*
 * Holds a database service's status, version, cluster id and since value as a mutable Jackson
 * bean: fluent methods assign a field and return this, and getter-setter pairs are bound to the
 * JSON_PROPERTY names. status, version and clusterId are written even when null through their
 * ALWAYS getters, while since follows the class-level NON_NULL rule and is omitted when null.
 * equals, hashCode and toString cover all four fields.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Database
 */

@JsonPropertyOrder({
        // Writes the four keys in this order; using the constants ties the order to the accessor
        // annotations.
        Database.JSON_PROPERTY_STATUS,
        Database.JSON_PROPERTY_VERSION,
        Database.JSON_PROPERTY_CLUSTER_ID,
        Database.JSON_PROPERTY_SINCE
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Database {
    public static final String JSON_PROPERTY_STATUS = "status";
    private ServiceStatus status;

    public static final String JSON_PROPERTY_VERSION = "version";
    private String version;

    public static final String JSON_PROPERTY_CLUSTER_ID = "clusterId";
    private Integer clusterId;

    public static final String JSON_PROPERTY_SINCE = "since";
    // No field here has a default, so a new instance serializes status, version and clusterId as
    // null and leaves since out.
    private Long since;


    public Database status(ServiceStatus status) {

        this.status = status;
        return this;
    }

    /**
     * Get status
     *
     * @return status
     **/

    @Nonnull
    @JsonProperty(JSON_PROPERTY_STATUS)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)

    public ServiceStatus getStatus() {
        // @Nonnull is a hint only; this returns null until status is set or read from JSON.
        return status;
    }


    @JsonProperty(JSON_PROPERTY_STATUS)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setStatus(ServiceStatus status) {
        this.status = status;
    }


    public Database version(String version) {

        this.version = version;
        return this;
    }

    /**
     * Service version
     *
     * @return version
     **/

    @Nonnull
    @JsonProperty(JSON_PROPERTY_VERSION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)

    public String getVersion() {
        return version;
    }


    @JsonProperty(JSON_PROPERTY_VERSION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setVersion(String version) {
        this.version = version;
    }


    public Database clusterId(Integer clusterId) {

        this.clusterId = clusterId;
        return this;
    }

    /**
     * Cluster identifier
     *
     * @return clusterId
     **/

    @Nonnull
    @JsonProperty(JSON_PROPERTY_CLUSTER_ID)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)

    public Integer getClusterId() {
        // ALWAYS means a missing clusterId is sent as "clusterId": null rather than dropped.
        return clusterId;
    }


    @JsonProperty(JSON_PROPERTY_CLUSTER_ID)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setClusterId(Integer clusterId) {
        this.clusterId = clusterId;
    }


    public Database since(Long since) {

        this.since = since;
        return this;
    }

    /**
     * Get since
     *
     * @return since
     **/

    @Nullable
    @JsonProperty(JSON_PROPERTY_SINCE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public Long getSince() {
        // USE_DEFAULTS defers to NON_NULL, so a null since is omitted from output rather than
        // written as null.
        return since;
    }


    @JsonProperty(JSON_PROPERTY_SINCE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setSince(Long since) {
        this.since = since;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so subclass instances never equal a Database; fields then
        // compare with Objects.equals, where two nulls count as equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Database database = (Database) o;
        return Objects.equals(this.status, database.status) &&
                Objects.equals(this.version, database.version) &&
                Objects.equals(this.clusterId, database.clusterId) &&
                Objects.equals(this.since, database.since);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal objects always produce equal hashes.
        return Objects.hash(status, version, clusterId, since);
    }

    @Override
    public String toString() {

        // Lists the fields one per line inside a "class Database {" header, passing each through
        // toIndentedString.
        StringBuilder sb = new StringBuilder();
        sb.append("class Database {\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("    version: ").append(toIndentedString(version)).append("\n");
        sb.append("    clusterId: ").append(toIndentedString(clusterId)).append("\n");
        sb.append("    since: ").append(toIndentedString(since)).append("\n");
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
        // Indents continuation lines by four spaces; e.g. a value whose toString is "a\nb" prints
        // as "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

}
