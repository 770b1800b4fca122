package ru.telvolin.feature_mts_music_impl.vitrina.ui.mapper

import ru.telvolin.feature_mts_music_impl.vitrina.ui.PlaylistPosterGenerator

/**
 * Picks the default posters of coverless playlists. [excludePoster] is the last poster handed
 * out, so two coverless playlists in a row never share one.
 */
class DomainShelfMapper(posterGenerator: PlaylistPosterGenerator) {
    val playlistPosterGenerator: PlaylistPosterGenerator = posterGenerator
    var excludePoster: Int? = null
}
