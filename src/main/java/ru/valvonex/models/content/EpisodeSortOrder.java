package ru.valvonex.models.content;

import ru.valvonex.mapping.value.TokenizedEnum;

/**
 * The order of a series' episodes as the content card gives it: "st" standard, "re" reversed
 * (the tokens Content.getEpisodeSortOrder compares with).
 */
public enum EpisodeSortOrder implements TokenizedEnum<EpisodeSortOrder> {

    STANDARD("st"),
    REVERSE("re");

    public final String Token;

    EpisodeSortOrder(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public EpisodeSortOrder getDefault() {
        return STANDARD;
    }
}
