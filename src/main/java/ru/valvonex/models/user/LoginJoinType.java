/*
 * Lists the ways an account can log in or be joined, each with the text token that stands for it,
 * and maps a token back to its constant.
 */
package ru.valvonex.models.user;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum LoginJoinType implements TokenizedEnum<LoginJoinType> {
    IVI("ivi"),
    MSISDN("msisdn"),
    VERIMATRIX("verimatrix"),
    FACEBOOK("facebook"),
    VKONTAKTE("vkontakte"),
    TWITTER("twitter"),
    MAILRU("mailru"),
    YANDEX("yandex"),
    ODNOKLASSNIKI("odnoklassniki"),
    GOOGLEPLUS("googleplus");

    private static final String TOKEN_FACEBOOK = "facebook";
    private static final String TOKEN_GOOGLEPLUS = "googleplus";
    private static final String TOKEN_ODNOKLASSNIKI = "odnoklassniki";
    private static final String TOKEN_YANDEX = "yandex";
    private static final String TOKEN_MAILRU = "mailru";
    private static final String TOKEN_TWITTER = "twitter";
    private static final String TOKEN_VKONTAKTE = "vkontakte";
    private static final String TOKEN_VERIMATRIX = "verimatrix";
    private static final String TOKEN_MSISDN = "msisdn";
    private static final String TOKEN_IVI = "ivi";

    /**
     * Holds the constant's lower-case name as text, which is what getToken returns and fromToken
     * matches against.
     */
    public final String Token;

    LoginJoinType(final String token) {
        this.Token = token;
    }

    /**
     * Linear search with an exact, case-sensitive match: "facebook" gives FACEBOOK, while
     * "Facebook", an unknown token or null gives null.
     */
    public static LoginJoinType fromToken(final String token) {
        if (token != null) {
            for (final LoginJoinType value : values()) {
                if (value.Token.equals(token)) {
                    return value;
                }
            }
        }
        return null;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public LoginJoinType getDefault() {
        // There is no fallback constant, so the default is null, the same result as an unknown
        // token.
        return null;
    }
}
