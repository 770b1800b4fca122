/*
 * Maps each kind of autocomplete result to its string token, with VIDEO as the default that the
 * TokenizedEnum contract asks for.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum AutoCompleteObjectType implements TokenizedEnum<AutoCompleteObjectType> {

    PERSON("person"),
    VIDEO("video"),
    COMPILATION("compilation"),
    COLLECTION("collection"),
    SEMANTIC_QUERY("semantic_query"),
    TELECAST("telecast"),
    TVCHANNEL("tvchannel"),
    /**
     * The lone semicolon ends the constant list, so a new constant can go above it without editing
     * the line before.
     */
    ;

    public final String Token;

    AutoCompleteObjectType(String token) {
        this.Token = token;
    }

    @Override
    public AutoCompleteObjectType getDefault() {
        return VIDEO;
    }

    @Override
    public String getToken() {
        return Token;
    }

}
