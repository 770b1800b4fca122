/*
 * Holds the OAuth token returned by getOauthToken; setToken replaces it, and the volatile field
 * makes each write visible to other threads.
 */
package ru.telvolin.feature_mts_music_impl.domain;

import ru.telvolin.feature.music.domain.YandexAuthTokenProvider;

public final class YandexAuthTokenStore implements YandexAuthTokenProvider {
    public volatile String oauthToken = "";

    @Override
    public String getOauthToken() {
        return oauthToken;
    }

    public void setToken(String token) {
        oauthToken = token;
    }
}
