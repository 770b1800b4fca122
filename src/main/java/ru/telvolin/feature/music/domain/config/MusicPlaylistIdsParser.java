/*
 * Declares nothing, so implementations need supply no methods at all.
 */
package ru.telvolin.feature.music.domain.config;

public interface MusicPlaylistIdsParser {
}
