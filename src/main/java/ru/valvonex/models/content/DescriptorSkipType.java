package ru.valvonex.models.content;

import ru.valvonex.mapping.value.TokenizedEnum;

/** Kind of a skippable part of a video (a skip button is offered for it). */
public enum DescriptorSkipType implements TokenizedEnum<DescriptorSkipType> {
    INTRO("intro"),
    REСAP("recap"),
    CREDITS("credits");

    public final String Token;

    DescriptorSkipType(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public DescriptorSkipType getDefault() {
        return INTRO;
    }
}
