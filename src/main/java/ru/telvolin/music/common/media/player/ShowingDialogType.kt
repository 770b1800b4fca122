/*
 * Kinds of dialog context that a RestrictionError can carry; DEFAULT is used when none is given.
 */
package ru.telvolin.music.common.media.player

enum class ShowingDialogType {
    RECOGNIZED, QUEUE, SEARCH, PLAY_PODCAST, PLAY_ALBUM, PLAY_SIMILAR_TRACKS,
    SEEK_PODCAST, SKIP, SHUFFLE, AUTO_MODE,
    SEEK, FAVORITE_PLAYLISTS, FAVORITE_ALL_TRACK,
    YOU_RECENTLY_LISTENED, FAVORITE_ARTISTS, FRESH_IN_FAVORITES, YOU_MAY_LIKE,
    PREMIUM, DEFAULT
}
