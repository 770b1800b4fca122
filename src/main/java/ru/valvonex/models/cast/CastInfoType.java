package ru.valvonex.models.cast;

import ru.valvonex.mapping.value.TokenizedEnum;

/** Kind of a message from the cast receiver. Tokens the SDK does not know read as UNKNOWN. */
public enum CastInfoType implements TokenizedEnum<CastInfoType> {
    UNKNOWN(""),
    QUALITY_UPDATED("quality_updated");

    public final String Token;

    CastInfoType(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public CastInfoType getDefault() {
        return UNKNOWN;
    }
}
