/*
 * Declares the trailer store's contract. Intents are the inputs the executor handles, Msgs are the
 * changes the reducer applies, and Labels are one-off player commands for the caller to act on.
 * State starts with everything false or null. visible and isAllowed change independently, and
 * playUrl stays null until the URL load succeeds.
 */
package ru.telvolin.feature_content_screen_impl.features.trailer

import ru.telvolin.mgw_content_api.models.TrailerData

internal interface TrailerStore {

    sealed interface Intent {
        data class HandleInitialDataLoaded(
            val trailers: List<TrailerData>
        ) : Intent

        data class HandlePlaybackAllowed(val allowed: Boolean) : Intent

        data object HandleEndOfStream : Intent
        data object HandlePlayerEvent : Intent
        data object HandleDetach : Intent
    }

    sealed interface Label {
        data object FreePlayerResources : Label

        class LaunchPlayer(val playUrl: String, val mediaId: String) : Label

        data object StopPlayer : Label
    }

    sealed interface Msg {
        class OnInitialDataLoaded(val data: TrailerData) : Msg

        class OnPlayUrlAcquired(val url: String) : Msg

        class OnPlaybackAllowChanged(val allowed: Boolean) : Msg

        class OnPlayerVisibilityChanged(val visible: Boolean) : Msg
    }

    data class State(
        val visible: Boolean = false,
        val isAllowed: Boolean = false,
        val data: TrailerData? = null,
        val playUrl: String? = null,
    )
}
