package ru.telvolin.feature.music.domain;

/**
 * No methods are declared; callers can only use Object members.
 */
public interface YandexMusicRepository {
}
