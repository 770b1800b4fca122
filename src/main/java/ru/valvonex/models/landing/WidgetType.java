package ru.valvonex.models.landing;

import ru.valvonex.mapping.value.TokenizedEnum;

/** Kind of a landing block widget. Tokens the SDK does not know read as UNKNOWN. */
public enum WidgetType implements TokenizedEnum<WidgetType> {
    UNKNOWN("");

    public final String Token;

    WidgetType(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public WidgetType getDefault() {
        return UNKNOWN;
    }
}
