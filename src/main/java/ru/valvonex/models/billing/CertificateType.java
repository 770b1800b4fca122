/*
 * Maps certificate kinds to their JSON tokens, with UNKNOWN returned by getDefault as the fallback
 * kind.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum CertificateType implements TokenizedEnum<CertificateType> {
    GROUP("group"),
    PERSONAL("personal"),
    UNKNOWN("");

    public final String Token;

    CertificateType(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public CertificateType getDefault() {
        return UNKNOWN;
    }
}
