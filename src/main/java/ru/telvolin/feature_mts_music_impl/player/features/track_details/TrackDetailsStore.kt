package ru.telvolin.feature_mts_music_impl.player.features.track_details

import com.arkivanov.mvikotlin.core.store.Store

/** What the player shows of the playing track: title, artist, blurred poster and icon. */
interface TrackDetailsStore : Store<Nothing, TrackDetailsStore.State, Nothing> {

    sealed interface Msg {
        data class DetailsReceived(
            val title: String,
            val artist: String,
            val posterUrl: String?,
            val iconUrl: String?,
        ) : Msg
    }

    data class State(
        val title: String = "",
        val artist: String = "",
        val posterUrl: String? = null,
        val iconUrl: String? = null,
    )
}

/**
 * A cover URL comes without a scheme and with a "%%" size placeholder: the square of [size]
 * pixels goes in its place. No cover gives null.
 */
internal fun buildPosterUrl(size: Int, rawCoverUrl: String?): String? =
    rawCoverUrl?.let { "https://${it.replace("%%", "${size}x$size")}" }
