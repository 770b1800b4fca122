package ru.telvolin.feature.music.data;

/**
 * Declares no methods for callers or implementers to rely on.
 */
public interface YandexMusicApi {
}
