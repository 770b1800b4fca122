package ru.valvonex.models;

import ru.valvonex.mapping.value.TokenizedEnum;

/** Overlay kind of a super-offer communication. Tokens the SDK does not know read as UNKNOWN. */
public enum SuperVpkCommunicationType implements TokenizedEnum<SuperVpkCommunicationType> {
    UNKNOWN("");

    public final String Token;

    SuperVpkCommunicationType(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public SuperVpkCommunicationType getDefault() {
        return UNKNOWN;
    }
}
