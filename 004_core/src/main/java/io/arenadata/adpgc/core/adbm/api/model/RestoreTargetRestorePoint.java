/*
 * Restore target that names a restore point by its integer id. Jackson builds it when the
 * targetType id is RP_NAME or RestoreTargetRestorePoint and, because the id is visible, passes the
 * same value to setTargetType. Both fields are required by @NotNull on their getters and are
 * stored without checks until a validator runs.
 */
package io.arenadata.adpgc.core.adbm.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.util.Objects;

/**
 * Restore point to restore from
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Schema(name = "RestoreTargetRestorePoint", description = "Restore point to restore from")
public class RestoreTargetRestorePoint implements RestoreTarget {

    private RestoreTargetType targetType;
    private Integer restorePointId;

    /**
     * Constructor for deserialization
     */
    public RestoreTargetRestorePoint() {
    }

    /**
     * Stores both values as given, so the caller chooses the target type that goes with this
     * class.
     */
    public RestoreTargetRestorePoint(RestoreTargetType targetType,
                                     Integer restorePointId) {
        this.targetType = targetType;
        this.restorePointId = restorePointId;
    }

    public RestoreTargetRestorePoint targetType(RestoreTargetType targetType) {
        this.targetType = targetType;
        return this;
    }

    @Override
    @NotNull
    @Valid
    @Schema(name = "targetType", requiredMode = Schema.RequiredMode.REQUIRED)
    @JsonProperty(value = "targetType")
    public RestoreTargetType getTargetType() {
        return targetType;
    }

    public void setTargetType(RestoreTargetType targetType) {
        this.targetType = targetType;
    }

    public RestoreTargetRestorePoint restorePointId(Integer restorePointId) {
        this.restorePointId = restorePointId;
        return this;
    }

    /**
     * Restore point id
     *
     * @return restorePointId
     **/
    @NotNull
    @Schema(name = "restorePointId", description = "Restore point id", requiredMode = Schema.RequiredMode.REQUIRED)
    @JsonProperty(value = "restorePointId")
    public Integer getRestorePointId() {
        return restorePointId;
    }

    public void setRestorePointId(Integer restorePointId) {
        this.restorePointId = restorePointId;
    }


    /**
     * Equal only to another RestoreTargetRestorePoint with the same target type and id; an object
     * of another RestoreTarget class never matches, even with the same targetType.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RestoreTargetRestorePoint restoreTargetRestorePoint = (RestoreTargetRestorePoint) o;
        return Objects.equals(this.targetType, restoreTargetRestorePoint.targetType) &&
                Objects.equals(this.restorePointId, restoreTargetRestorePoint.restorePointId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(targetType, restorePointId);
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class RestoreTargetRestorePoint {\n");

        sb.append("    targetType: ").append(toIndentedString(targetType)).append("\n");
        sb.append("    restorePointId: ").append(toIndentedString(restorePointId)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null value becomes the text null, and any other value gets four spaces after each
        // newline so nested lines stay indented.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
