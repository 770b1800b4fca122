/*
 * Declares three operations: check authorization, store a token string, and reset.
 */
package ru.telvolin.feature.music.domain;

public interface YandexAuthRepository {

    boolean isAuthorized();

    void setToken(String authToken);

    void reset();
}
