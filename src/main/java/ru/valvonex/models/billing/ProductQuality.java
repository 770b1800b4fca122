/*
 * Maps quality tokens in billing data to constants. fromString matches tokens ignoring case and
 * returns null, not UNKNOWN, for null or unmatched input, while getDefault supplies UNKNOWN.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum ProductQuality implements TokenizedEnum<ProductQuality> {

    HD("HD"),
    SD("SD"),
    /**
     * The token differs from the constant name, so fromString accepts "4khdr" in any case but not
     * "UHD".
     */
    UHD("4KHDR"),
    UNKNOWN("");
    public final String Token;

    ProductQuality(String token) {
        Token = token;
    }

    public static ProductQuality fromString(final String value) {
        if (value != null) {
            for (final ProductQuality productQuality : values()) {
                if (productQuality.getToken().equalsIgnoreCase(value)) {
                    return productQuality;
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
    public ProductQuality getDefault() {
        return UNKNOWN;
    }
}
