/*
 * Models progress for one segment as a mutable Jackson bean with a segment id, a role of type
 * SegmentRole, and two Long counters named complete and total. Fields are set through chainable
 * methods that return this or through the setters Jackson calls when reading JSON, and are read
 * back through the annotated getters. Nothing ties complete to total, so a caller computing a
 * ratio must handle total being null or zero itself.
 */
package io.arenadata.adpgc.adbm.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Serialized keys always appear as segmentId, role, complete, total; null properties are omitted
 * under the class-level NON_NULL rule.
 */
@JsonPropertyOrder({
        SegmentProgress.JSON_PROPERTY_SEGMENT_ID,
        SegmentProgress.JSON_PROPERTY_ROLE,
        SegmentProgress.JSON_PROPERTY_COMPLETE,
        SegmentProgress.JSON_PROPERTY_TOTAL
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SegmentProgress {
    public static final String JSON_PROPERTY_SEGMENT_ID = "segmentId";
    private Integer segmentId;

    public static final String JSON_PROPERTY_ROLE = "role";
    // Typed as SegmentRole rather than a String as in SegmentBackupInfo, so Jackson converts the
    // role key to and from that type.
    private SegmentRole role;

    public static final String JSON_PROPERTY_COMPLETE = "complete";
    // Progress counters are nullable wrappers, so an unreported value stays absent from JSON
    // rather than serializing as 0.
    private Long complete;

    public static final String JSON_PROPERTY_TOTAL = "total";
    private Long total;

    public SegmentProgress segmentId(Integer segmentId) {
        this.segmentId = segmentId;
        return this;
    }

    // USE_DEFAULTS falls back to the class NON_NULL rule, so a null id is left out of output.
    @Nullable
    @JsonProperty(JSON_PROPERTY_SEGMENT_ID)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public Integer getSegmentId() {
        return segmentId;
    }


    @JsonProperty(JSON_PROPERTY_SEGMENT_ID)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setSegmentId(Integer segmentId) {
        this.segmentId = segmentId;
    }

    // Chainable setter that assigns role and returns this instance for further calls.
    public SegmentProgress role(SegmentRole role) {
        this.role = role;
        return this;
    }

    @Nullable
    @JsonProperty(JSON_PROPERTY_ROLE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public SegmentRole getRole() {
        return role;
    }


    @JsonProperty(JSON_PROPERTY_ROLE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setRole(SegmentRole role) {
        this.role = role;
    }

    public SegmentProgress complete(Long complete) {
        this.complete = complete;
        return this;
    }

    @Nullable
    @JsonProperty(JSON_PROPERTY_COMPLETE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public Long getComplete() {
        return complete;
    }


    @JsonProperty(JSON_PROPERTY_COMPLETE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setComplete(Long complete) {
        this.complete = complete;
    }

    public SegmentProgress total(Long total) {
        this.total = total;
        return this;
    }

    @Nullable
    @JsonProperty(JSON_PROPERTY_TOTAL)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public Long getTotal() {
        return total;
    }


    @JsonProperty(JSON_PROPERTY_TOTAL)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setTotal(Long total) {
        this.total = total;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass comparison means subclass instances never equal this type, even with
        // matching fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SegmentProgress segmentProgress = (SegmentProgress) o;
        // Compares all four fields with null-safe Objects.equals; hashCode below must use the same
        // set.
        return Objects.equals(this.segmentId, segmentProgress.segmentId) &&
                Objects.equals(this.role, segmentProgress.role) &&
                Objects.equals(this.complete, segmentProgress.complete) &&
                Objects.equals(this.total, segmentProgress.total);
    }

    @Override
    public int hashCode() {
        return Objects.hash(segmentId, role, complete, total);
    }

    // Lists every field on its own line, printing null for unset ones and indenting nested values
    // through toIndentedString.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class SegmentProgress {\n");
        sb.append("    segmentId: ").append(toIndentedString(segmentId)).append("\n");
        sb.append("    role: ").append(toIndentedString(role)).append("\n");
        sb.append("    complete: ").append(toIndentedString(complete)).append("\n");
        sb.append("    total: ").append(toIndentedString(total)).append("\n");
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
        // For a value whose text spans lines, e.g. "x\ny", the result is "x\n    y", keeping
        // continuation lines under the field label.
        return o.toString().replace("\n", "\n    ");
    }

}
