/*
 * Enumerates the kinds of subscription page element, each tied to a text token, such as
 * "subscription-status-short" for STATUS_SHORT. getToken returns the token passed to the
 * constructor, and getDefault returns UNKNOWN, whose token is empty, as the default value.
 */
package ru.valvonex.models.billing.subscription;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum ElementType implements TokenizedEnum<ElementType> {

    STATUS("subscription-status"),
    STATUS_SHORT("subscription-status-short"),
    COMMENT("subscription-comment"),

    GENERAL_STATUS("general-subscription-status"),
    GENERAL_BUTTON_LABEL("general-subscription-button-label"),

    LANDING_SUBSCRIPTION_INFO("landing-subscription-info"),

    UNKNOWN("");

    /**
     * These constants repeat the tokens given to the enum constants above; getToken returns the
     * constructor argument, not these.
     */
    private static final String TOKEN_STATUS = "subscription-status";
    private static final String TOKEN_STATUS_SHORT = "subscription-status-short";
    private static final String TOKEN_COMMENT = "subscription-comment";

    private static final String TOKEN_GENERAL_STATUS = "general-subscription-status";
    private static final String TOKEN_GENERAL_BUTTON_LABEL = "general-subscription-button-label";

    private static final String TOKEN_LANDING_SUBSCRIPTION_INFO = "landing-subscription-info";

    private final String mToken;

    ElementType(final String token) {
        mToken = token;
    }

    @Override
    public String getToken() {
        return mToken;
    }

    @Override
    public ElementType getDefault() {
        return ElementType.UNKNOWN;
    }
}
