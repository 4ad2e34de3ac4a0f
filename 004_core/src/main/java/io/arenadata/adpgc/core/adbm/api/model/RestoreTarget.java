/*
 * Base type for restore targets: Jackson reads the targetType property of the incoming JSON object
 * to choose which class to build, and each implementation exposes that value through
 * getTargetType.
 */
package io.arenadata.adpgc.core.adbm.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * visible = true also passes targetType to the chosen class so its setter receives it. The ignore
 * rule below keeps the getter from writing the value again beside the type id, and allowSetters
 * keeps that setter in use.
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "targetType",
        visible = true
)
@JsonSubTypes({
        // Each class is registered under two ids, a short name and its simple class name, so
        // either spelling in targetType builds the same class.
        @JsonSubTypes.Type(value = RestoreTargetBackup.class, name = "BACKUP_NAME"),
        @JsonSubTypes.Type(value = RestoreTargetRestorePoint.class, name = "RP_NAME"),
        @JsonSubTypes.Type(value = RestoreTargetTime.class, name = "TIME"),
        @JsonSubTypes.Type(value = RestoreTargetBackup.class, name = "RestoreTargetBackup"),
        @JsonSubTypes.Type(value = RestoreTargetRestorePoint.class, name = "RestoreTargetRestorePoint"),
        @JsonSubTypes.Type(value = RestoreTargetTime.class, name = "RestoreTargetTime")
})
@JsonIgnoreProperties(value = "targetType", allowSetters = true)
public interface RestoreTarget {
    RestoreTargetType getTargetType();
}
