/*
 * Converts stored user records into API user objects and maps API roles back to the stored role
 * enum. Each field is copied directly, timestamps go through the shared common mapper, and roles
 * are translated constant by constant in each direction.
 */
package io.arenadata.adpgc.core.mappers;

import io.arenadata.adpgc.core.api.model.User;
import io.arenadata.adpgc.core.model.enums.UserRole;
import io.arenadata.adpgc.core.model.tables.records.UserRecord;

public class UserMapperImpl implements UserMapper {
	/**
	 * The common mapper is taken as a shared instance rather than injected; toUser uses it only
	 * for the create and update timestamps.
	 */
	private final CommonMapper commonMapper = CommonMapper.INSTANCE;

	@Override
	public User toUser(UserRecord userRecord) {
		// A null record yields a null user, not an empty one.
		if (userRecord == null) {
			return null;
		}

		User user = new User();

		user.setId(userRecord.getId());
		user.setUsername(userRecord.getUsername());
		user.setRole(userRoleToUserRole(userRecord.getRole()));
		user.setCreateTime(commonMapper.map(userRecord.getCreateTime()));
		user.setUpdateTime(commonMapper.map(userRecord.getUpdateTime()));

		return user;
	}

	@Override
	public UserRole map(io.arenadata.adpgc.core.api.model.UserRole userRole) {
		if (userRole == null) {
			return null;
		}

		UserRole modelRole;

		switch (userRole) {
			case OWNER:
				modelRole = UserRole.OWNER;
				break;

			case ADMINISTRATOR:
				modelRole = UserRole.ADMINISTRATOR;
				break;

			// Only OWNER and ADMINISTRATOR are handled, so a new constant in either role enum
			// needs a case here and in userRoleToUserRole.
			default:
				throw new IllegalArgumentException("Unexpected enum constant: " + userRole);
		}

		return modelRole;
	}

	/**
	 * Reverse of map, from the stored role to the API role; toUser calls it when filling the role.
	 */
	protected io.arenadata.adpgc.core.api.model.UserRole userRoleToUserRole(UserRole userRole) {
		if (userRole == null) {
			return null;
		}

		io.arenadata.adpgc.core.api.model.UserRole apiRole;

		switch (userRole) {
			case OWNER:
				apiRole = io.arenadata.adpgc.core.api.model.UserRole.OWNER;
				break;

			case ADMINISTRATOR:
				apiRole = io.arenadata.adpgc.core.api.model.UserRole.ADMINISTRATOR;
				break;

			default:
				throw new IllegalArgumentException("Unexpected enum constant: " + userRole);
		}

		return apiRole;
	}
}
