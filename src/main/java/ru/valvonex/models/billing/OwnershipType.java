/*
 * Maps ownership tokens to three constants, with UNKNOWN as the TokenizedEnum default.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

/** How long a purchase is owned. */
public enum OwnershipType implements TokenizedEnum<OwnershipType> {
    UNKNOWN("unknown"),
    ETERNAL("eternal"),
    TEMPORAL("temporal");

    public final String Token;

    OwnershipType(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public OwnershipType getDefault() {
        return UNKNOWN;
    }

    /** The value with this token, or null. */
    public static OwnershipType fromString(String token) {
        for (OwnershipType value : values()) {
            // equals is called on the constant's token, so a null argument yields null without
            // throwing, and only the literal "unknown" resolves to UNKNOWN.
            if (value.Token.equals(token)) return value;
        }
        return null;
    }
}
