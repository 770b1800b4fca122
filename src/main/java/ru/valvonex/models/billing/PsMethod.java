package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

/** Payment system of a purchase option or payment (Google Play, bank card, certificate ...). */
public enum PsMethod implements TokenizedEnum<PsMethod> {
    UNKNOWN("unknown"),
    ANDROID("android"),
    CARD("card"),
    CERTIFICATE("certificate"),
    EXTERNAL("external"),
    IVI("ivi");

    public final String Token;

    PsMethod(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public PsMethod getDefault() {
        return UNKNOWN;
    }
}
