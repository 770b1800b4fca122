package ru.valvonex.models.landing;

import ru.valvonex.mapping.value.TokenizedEnum;

/** How a landing is laid out (its "display_type"); the code reads no other value yet. */
public enum DisplayType implements TokenizedEnum<DisplayType> {
    UNKNOWN("unknown");

    public final String Token;

    DisplayType(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public DisplayType getDefault() {
        return UNKNOWN;
    }
}
