package ru.telvolin.feature.music.api;

/**
 * No methods are declared, so implementations need provide nothing here.
 */
public interface MusicPlayerScreenProvider {
}
