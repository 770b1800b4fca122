package ru.telvolin.feature_mts_music_impl.player.features.queue

import com.arkivanov.mvikotlin.core.store.Store
import ru.telvolin.feature.music.api.MusicContent
import ru.telvolin.feature.music.domain.model.Album
import ru.telvolin.feature.music.domain.model.QueueItem
import ru.telvolin.feature.music.domain.model.QueueType
import ru.telvolin.feature.music.domain.model.Track

/**
 * The player's queue list: the tracks of the playing content, or an artist's albums while the
 * queue is in the artist's albums mode.
 */
interface PlayingQueueStore : Store<PlayingQueueStore.Intent, PlayingQueueStore.State, Any> {

    sealed interface Intent {
        data class OnTrackClicked(val trackId: String) : Intent
        data class OnAlbumClicked(val albumId: String) : Intent
        object EnableArtistAlbumsMode : Intent
        object EnableArtistTracksMode : Intent
    }

    sealed interface Action {
        data class Initialize(val musicContent: MusicContent) : Action
    }

    sealed interface Msg {
        object OnPreparingContent : Msg
        data class OnContentUpdated(val musicContent: MusicContent) : Msg
        data class OnQueueUpdated(val tracks: List<Track>?) : Msg
        data class OnPlayingModeChanged(
            val id: String,
            val queueType: QueueType,
            val artistAlbums: List<Album>,
        ) : Msg
    }

    sealed interface Label {
        /** An album of the artist's list started playing instead of [previousContentId]. */
        data class AlbumSelected(val albumId: String, val previousContentId: String) : Label
    }

    data class State(
        val musicContent: MusicContent,
        val items: List<QueueItem> = emptyList(),
        val prepareState: PlayingQueueStorePrepareState = PlayingQueueStorePrepareState.IDLE,
    )
}
