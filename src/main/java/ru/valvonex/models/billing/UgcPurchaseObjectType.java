/*
 * Lists three purchase object kinds, video, compilation and collection, each with a string token;
 * getDefault falls back to VIDEO.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum UgcPurchaseObjectType implements TokenizedEnum<UgcPurchaseObjectType> {
    VIDEO("video"),
    COMPILATION("compilation"),
    COLLECTION("collection");

    public final String Token;

    UgcPurchaseObjectType(String token) {
        Token = token;
    }

    @Override
    public UgcPurchaseObjectType getDefault() {
        return VIDEO;
    }

    @Override
    public String getToken() {
        return Token;
    }
}
