/*
 * Maps receipt status tokens to enum values; getDefault returns UNKNOWN.
 */
package ru.valvonex.models.receipts;

import ru.valvonex.mapping.value.TokenizedEnum;

/** Processing state of a fiscal receipt. */
public enum ReceiptStatus implements TokenizedEnum<ReceiptStatus> {
    UNKNOWN("unknown"),
    NEW("new"),
    PROCESSING("processing"),
    SUCCESS("success"),
    ERROR("error");

    public final String Token;

    ReceiptStatus(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public ReceiptStatus getDefault() {
        return UNKNOWN;
    }

    /** The value with this token, or null. */
    public static ReceiptStatus fromString(String token) {
        // A linear scan over the five values with exact, case-sensitive matching. For example,
        // "Success" matches nothing and the method returns null, not UNKNOWN. A null token also
        // gives null.
        for (ReceiptStatus value : values()) {
            if (value.Token.equals(token)) return value;
        }
        return null;
    }
}
