/*
 * Lists the four kinds of music content an item can be.
 */
package ru.telvolin.feature.music.domain.model

enum class MusicItemContentType {
    Album,
    Track,
    Playlist,
    Radio,
}
