/*
 * Enumerates the warning and standard text types, each with its token, plus UNKNOWN with an empty
 * token, which getDefault returns as the default.
 */
package ru.valvonex.models.billing.subscription;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum TextType implements TokenizedEnum<TextType> {

    WARNING("warning"),
    STANDARD("standard"),
    UNKNOWN("");

    private static final String TOKEN_WARNING = "warning";
    private static final String TOKEN_STANDARD = "standard";

    private final String mToken;

    TextType(String token) {
        mToken = token;
    }

    @Override
    public String getToken() {
        return mToken;
    }

    @Override
    public TextType getDefault() {
        return TextType.UNKNOWN;
    }
}
