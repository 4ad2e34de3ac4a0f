/*
 * Names the user roles as constants of the database enum adpgc.user_role, read and written through
 * each literal; changing a literal changes both the stored value and the authority a user holds.
 */
package io.arenadata.adpgc.core.model.enums;

import io.arenadata.adpgc.core.model.Adpgc;

import org.jooq.EnumType;
import org.jooq.Schema;

/**
 * The enum type <code>adpgc.user_role</code>. The literal is the user's granted authority.
 */
public enum UserRole implements EnumType {

    OWNER("OWNER"),
    ADMINISTRATOR("ADMINISTRATOR");

    private final String literal;

    UserRole(String literal) {
        this.literal = literal;
    }

    @Override
    public Schema getSchema() {
        return Adpgc.ADPGC;
    }

    @Override
    public String getName() {
        return "user_role";
    }

    @Override
    public String getLiteral() {
        return literal;
    }
}
