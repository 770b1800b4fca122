package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

/** Bonus state of a billing operation. Tokens the SDK does not know read as UNKNOWN. */
public enum BillingBonusStatus implements TokenizedEnum<BillingBonusStatus> {
    UNKNOWN("");

    public final String Token;

    BillingBonusStatus(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public BillingBonusStatus getDefault() {
        return UNKNOWN;
    }
}
