/*
 * Empty interface; it imposes no methods on its implementers.
 */
package ru.telvolin.feature.music.domain;

public interface YandexUuidProvider {
}
