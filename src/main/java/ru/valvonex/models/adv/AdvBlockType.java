package ru.valvonex.models.adv;

import ru.valvonex.mapping.value.TokenizedEnum;

/** Kind of ad block, by where it plays. */
public enum AdvBlockType implements TokenizedEnum<AdvBlockType> {
    PREROLL("preroll"),
    MIDROLL("midroll"),
    PAUSEROLL("pauseroll"),
    POSTROLL("postroll"),
    POSTROLL_PAUSE("postroll_pause");

    public final String Token;

    AdvBlockType(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public AdvBlockType getDefault() {
        return PREROLL;
    }

    /** The value with this token, or null. */
    public static AdvBlockType fromString(String token) {
        for (AdvBlockType value : values()) {
            if (value.Token.equals(token)) return value;
        }
        return null;
    }
}
