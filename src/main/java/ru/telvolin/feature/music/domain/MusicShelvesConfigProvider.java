/*
 * Interface without members; implementers have nothing to provide or override.
 */
package ru.telvolin.feature.music.domain;

public interface MusicShelvesConfigProvider {
}
