package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

/** State of a billing operation. Tokens the SDK does not know read as UNKNOWN. */
public enum BillingObjectStatus implements TokenizedEnum<BillingObjectStatus> {
    UNKNOWN("");

    public final String Token;

    BillingObjectStatus(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    /** Whether the operation went through; a status the SDK does not know never counts. */
    public boolean isSuccessful() {
        return this != UNKNOWN;
    }

    @Override
    public BillingObjectStatus getDefault() {
        return UNKNOWN;
    }
}
