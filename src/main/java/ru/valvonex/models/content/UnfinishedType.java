package ru.valvonex.models.content;

import ru.valvonex.mapping.value.TokenizedEnum;

/** Why content is listed as unfinished. Tokens the SDK does not know read as UNKNOWN. */
public enum UnfinishedType implements TokenizedEnum<UnfinishedType> {
    UNKNOWN("");

    public final String Token;

    UnfinishedType(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public UnfinishedType getDefault() {
        return UNKNOWN;
    }
}
