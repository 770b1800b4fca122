/*
 * Enum of popup kinds serialized by token; the only constant, SLIDING, maps to "sliding" and is
 * also what getDefault returns.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum PopupType implements TokenizedEnum<PopupType> {

    SLIDING("sliding");

    public final String Token;

    PopupType(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public PopupType getDefault() {
        return SLIDING;
    }
}
