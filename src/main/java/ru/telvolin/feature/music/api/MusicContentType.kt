/*
 * Lists the three kinds of music content: playlist, artist and album.
 */
package ru.telvolin.feature.music.api

enum class MusicContentType {
    PLAYLIST,
    ARTIST,
    ALBUM
}
