/*
 * Classifies a certificate by its object type and by whether it carries a discount program or
 * positive credit cash, returning one of the token-bearing constants below. getDefault reports
 * UNKNOWN.
 */
package ru.valvonex.models.billing;

import androidx.annotation.NonNull;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum SuccessCertificateType implements TokenizedEnum<SuccessCertificateType> {

    SVOD("svod"),
    SVOD_DISCOUNT("svod_discount"),
    CONTENT("content"),
    CONTENT_DISCOUNT("content_discount"),
    COLLECTION("collection"),
    COLLECTION_DISCOUNT("collection_discount"),
    SVOD_AND_FUNDS("svod_and_funds"),
    FUNDS("funds"),
    ALL_DISCOUNT("all_discount"),
    SEASON("season"),
    SEASON_DISCOUNT("season_discount"),
    COMPILATION("compilation"),
    COMPILATION_DISCOUNT("compilation_discount"),
    UNKNOWN("");

    public final String Token;

    SuccessCertificateType(String token) {
        Token = token;
    }

    @Override
    public SuccessCertificateType getDefault() {
        return UNKNOWN;
    }

    @NonNull
    public static SuccessCertificateType getFromCertificate(IviCertificate certificate) {
        // A discount outranks credit cash, and credit cash counts only for subscriptions and for a
        // missing object type. A subscription with both a discount program and positive
        // credit_cash yields SVOD_DISCOUNT.
        final boolean withDiscount = certificate.discount_program != null;
        final boolean withFunds = certificate.credit_cash > 0;
        final ObjectType type = certificate.object_type;
        if (type != null) {
            switch (type) {
                case SUBSCRIPTION:
                    return withDiscount ? SVOD_DISCOUNT : withFunds ? SVOD_AND_FUNDS : SVOD;
                case CONTENT:
                    return withDiscount ? CONTENT_DISCOUNT : CONTENT;
                case COLLECTION:
                    return withDiscount ? COLLECTION_DISCOUNT : COLLECTION;
                case SEASON:
                    return withDiscount ? SEASON_DISCOUNT : SEASON;
                case COMPILATION:
                    return withDiscount ? COMPILATION_DISCOUNT : COMPILATION;
                // Object types without their own constant, such as VIDEO or BROADCAST, end here
                // whatever the discount or funds.
                default:
                    return UNKNOWN;
            }
        } else {
            // With no object type, the certificate is described only by discount or funds, so
            // credit_cash 100 without a discount gives FUNDS.
            return withDiscount ? ALL_DISCOUNT
                    : withFunds ? FUNDS : UNKNOWN;
        }
    }

    @Override
    public String getToken() {
        return Token;
    }
}
