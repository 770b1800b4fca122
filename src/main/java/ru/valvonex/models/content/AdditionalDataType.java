package ru.valvonex.models.content;

import ru.valvonex.mapping.value.TokenizedEnum;

/** Kind of additional material of a content card. Tokens the SDK does not know read as UNKNOWN. */
public enum AdditionalDataType implements TokenizedEnum<AdditionalDataType> {
    UNKNOWN("");

    public final String Token;

    AdditionalDataType(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public AdditionalDataType getDefault() {
        return UNKNOWN;
    }
}
