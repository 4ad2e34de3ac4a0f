/*
 * Declares the conversions from a UserRecord to the API User and from the API user role to the
 * database UserRole. The uses attribute lets the implementation call CommonMapper methods for
 * matching types.
 */
package io.arenadata.adpgc.core.mappers;

import io.arenadata.adpgc.core.api.model.User;
import io.arenadata.adpgc.core.model.enums.UserRole;
import io.arenadata.adpgc.core.model.tables.records.UserRecord;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(uses = CommonMapper.class)
public interface UserMapper {
    UserMapper INSTANCE = Mappers.getMapper(UserMapper.class);

    User toUser(UserRecord user);
    UserRole map(io.arenadata.adpgc.core.api.model.UserRole type);
}
