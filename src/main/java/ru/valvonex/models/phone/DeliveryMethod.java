/*
 * Maps delivery method tokens to constants; SMS is the default, and fromToken searches linearly,
 * giving null for a null or unknown token.
 */
package ru.valvonex.models.phone;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum DeliveryMethod implements TokenizedEnum<DeliveryMethod> {
    CALL("call"),
    SMS("sms"),
    MOBILE_ID("mobile_id"),
    /**
     * Shares the "sms" token with SMS, so fromToken("sms") returns SMS, the earlier constant in
     * declaration order.
     */
    SMS_CHANGE_AUTH_INFO("sms")
    ;

    private final String mToken;

    DeliveryMethod(String token) {
        mToken = token;
    }

    @Override
    public DeliveryMethod getDefault() {
        return SMS;
    }

    @Override
    public String getToken() {
        return mToken;
    }

    public static DeliveryMethod fromToken(String token) {
        if (token != null) {
            for (DeliveryMethod value : values()) {
                if (value.getToken().equals(token)) {
                    return value;
                }
            }
        }
        return null;
    }
}
