package ru.telvolin.feature_mts_music_impl.player.features.queue

import com.arkivanov.mvikotlin.core.store.Reducer
import ru.telvolin.feature.music.api.MusicContent
import ru.telvolin.feature.music.api.MusicContentType
import ru.telvolin.feature.music.api.SimpleContent
import ru.telvolin.feature.music.domain.model.QueueType

/**
 * [initialContent] is what the screen was opened with; while the albums list is shown the queue's
 * own tracks are kept off the list.
 */
internal class PlayingQueueReducer(
    private val initialContent: MusicContent,
) : Reducer<PlayingQueueStore.State, PlayingQueueStore.Msg> {

    override fun PlayingQueueStore.State.reduce(msg: PlayingQueueStore.Msg): PlayingQueueStore.State =
        when (msg) {
            PlayingQueueStore.Msg.OnPreparingContent -> copy(prepareState = PlayingQueueStorePrepareState.IDLE)
            is PlayingQueueStore.Msg.OnContentUpdated -> copy(musicContent = msg.musicContent)
            is PlayingQueueStore.Msg.OnQueueUpdated ->
                if (isAlbumsMode()) this
                else copy(items = msg.tracks.orEmpty(), prepareState = PlayingQueueStorePrepareState.PREPARED)
            // The albums list belongs to the artist whose id the message carries.
            is PlayingQueueStore.Msg.OnPlayingModeChanged -> copy(
                musicContent = SimpleContent(msg.id, MusicContentType.ARTIST, msg.queueType),
                items = msg.artistAlbums,
            )
        }

    private fun PlayingQueueStore.State.isAlbumsMode(): Boolean =
        ((musicContent as? SimpleContent) ?: (initialContent as? SimpleContent))?.queueType is QueueType.ArtistAlbums
}
