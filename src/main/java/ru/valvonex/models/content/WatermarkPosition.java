/*
 * Lists the corners where a watermark can be placed, each tied to the short token used in
 * serialized data; getDefault names UNKNOWN, whose token is empty, as the fallback value.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum WatermarkPosition implements TokenizedEnum<WatermarkPosition> {
    TOP_LEFT("tl"),
    TOP_RIGHT("tr"),
    BOTTOM_LEFT("bl"),
    BOTTOM_RIGHT("br"),
    UNKNOWN("");

    @Override
    public WatermarkPosition getDefault() {
        return WatermarkPosition.UNKNOWN;
    }

    public final String Token;
    
    WatermarkPosition(final String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }
}
