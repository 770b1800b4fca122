package ru.telvolin.feature.music.domain;

/**
 * Declares no methods; references typed to it expose only Object members.
 */
public interface CustomMusicItemProvider {
}
