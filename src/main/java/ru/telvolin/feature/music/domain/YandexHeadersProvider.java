/*
 * Interface with no methods declared; implementing it adds no obligations.
 */
package ru.telvolin.feature.music.domain;

public interface YandexHeadersProvider {
}
