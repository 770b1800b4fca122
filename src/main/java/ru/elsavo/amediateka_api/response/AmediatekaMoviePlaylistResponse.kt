package ru.elsavo.amediateka_api.response

import androidx.annotation.Keep

/** The streams of a film or an episode; playerUrl is the partner player's own link. */
@Keep
data class AmediatekaMoviePlaylistResponse(
    val video: Video,
    val playerUrl: String,
    val trailers: List<Trailer>? = null,
    val episodes: List<Episode>? = null,
)
