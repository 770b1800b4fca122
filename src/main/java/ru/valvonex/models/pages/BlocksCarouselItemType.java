package ru.valvonex.models.pages;

import ru.valvonex.mapping.value.TokenizedEnum;

/** Kind of an item of a blocks carousel. Tokens the SDK does not know read as UNKNOWN. */
public enum BlocksCarouselItemType implements TokenizedEnum<BlocksCarouselItemType> {
    UNKNOWN("");

    public final String Token;

    BlocksCarouselItemType(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public BlocksCarouselItemType getDefault() {
        return UNKNOWN;
    }
}
