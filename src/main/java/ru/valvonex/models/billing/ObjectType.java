/*
 * Maps the purchase-target tokens sent by the server to constants, with UNKNOWN as the
 * TokenizedEnum default and a static lookup by exact token.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

/** What a purchase or receipt is for. */
public enum ObjectType implements TokenizedEnum<ObjectType> {
    UNKNOWN("unknown"),
    CONTENT("content"),
    COMPILATION("compilation"),
    SEASON("season"),
    VIDEO("video"),
    SUBSCRIPTION("subscription"),
    COLLECTION("collection"),
    BROADCAST("broadcast");

    public final String Token;

    ObjectType(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public ObjectType getDefault() {
        return UNKNOWN;
    }

    /** The value with this token, or null. */
    public static ObjectType fromString(String token) {
        for (ObjectType value : values()) {
            // Matching is exact and case-sensitive: fromString("season") gives SEASON, while
            // "Season", an unlisted token or null finds no match and returns null rather than
            // UNKNOWN.
            if (value.Token.equals(token)) return value;
        }
        return null;
    }
}
