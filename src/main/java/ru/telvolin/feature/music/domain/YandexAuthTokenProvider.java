package ru.telvolin.feature.music.domain;

/**
 * The Yandex OAuth token the music service calls are signed with; empty while signed out.
 */
public interface YandexAuthTokenProvider {
    String getOauthToken();
}
