/*
 * Enumerates the three broadcast states with their tokens. getDefault returns null, so unlike the
 * enums with an UNKNOWN constant there is no default constant. fromString matches a token
 * case-insensitively, so "Running" gives RUNNING, and it returns null for a null or unmatched
 * token.
 */
package ru.valvonex.models.broadcast;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum BroadcastStatus implements TokenizedEnum<BroadcastStatus> {
    APPROVED("approved"),
    RUNNING("running"),
    COMPLETED("completed");

    public final String Token;

    BroadcastStatus(final String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public BroadcastStatus getDefault() {
        return null;
    }

    public static BroadcastStatus fromString(final String token) {
        if (token != null) {
            for (final BroadcastStatus broadcastStatus : BroadcastStatus.values()) {
                if (broadcastStatus.getToken().equalsIgnoreCase(token)) {
                    return broadcastStatus;
                }
            }
        }
        return null;
    }
}
