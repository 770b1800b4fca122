/*
 * Profile kinds with their tokens "adult" and "child"; ADULT is the default returned by
 * getDefault.
 */
package ru.valvonex.models.profile;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum ProfileType implements TokenizedEnum<ProfileType> {
    ADULT("adult"), CHILD("child"),
    ;

    public final String Token;

    @Override
    public ProfileType getDefault() { return ADULT;}

    ProfileType(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }
}
