package ru.telvolin.feature.music.domain;

/**
 * Declares no methods; implementing it adds no required members.
 */
public interface YandexAuthTokenProvider {
}
