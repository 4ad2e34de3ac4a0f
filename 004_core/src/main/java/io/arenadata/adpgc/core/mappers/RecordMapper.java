/*
 * Declares the conversion of a cluster creation request into a ClusterRecord. The IGNORE policy
 * lets record fields with no request counterpart, such as status, stay unset without a warning.
 */
package io.arenadata.adpgc.core.mappers;

import io.arenadata.adpgc.core.api.model.PostClusterRequest;
import io.arenadata.adpgc.core.model.tables.records.ClusterRecord;

import org.mapstruct.Mapper;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

@Mapper(unmappedTargetPolicy = ReportingPolicy.IGNORE)
public interface RecordMapper {
    RecordMapper INSTANCE = Mappers.getMapper( RecordMapper.class );

    ClusterRecord map(PostClusterRequest request);
}
