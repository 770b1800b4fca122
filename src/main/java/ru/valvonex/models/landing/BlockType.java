/*
 * Maps the landing block tokens "unknown" and "main" to constants; getToken returns the token and
 * getDefault names UNKNOWN as the TokenizedEnum fallback.
 */
package ru.valvonex.models.landing;

import ru.valvonex.mapping.value.TokenizedEnum;

/** The kind of a landing block (its "block_type"). */
public enum BlockType implements TokenizedEnum<BlockType> {
    UNKNOWN("unknown"),
    MAIN("main");

    public final String Token;

    BlockType(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public BlockType getDefault() {
        return UNKNOWN;
    }
}
