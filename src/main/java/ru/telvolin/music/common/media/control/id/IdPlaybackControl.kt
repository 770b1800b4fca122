package ru.telvolin.music.common.media.control.id

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import ru.telvolin.music.common.media.context.Page
import ru.telvolin.music.common.media.context.PlaybackContext
import ru.telvolin.music.common.media.context.PlaybackContextManager
import ru.telvolin.music.common.media.control.PlaybackControl
import ru.telvolin.music.common.media.queue.PlaybackQueueBuilderProvider
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.network.providers.music.CatalogProvider
import ru.telvolin.music.network.providers.music.PlaylistProvider
import ru.telvolin.music.utils.task.SearchArtistTracksFetcher

/**
 * Plays content named by id from one page: the album, the artist's tracks (by rating) or the user's
 * playlist is fetched from the catalogue, its queue is built in the page's scope and started. A
 * track of the queue being played is started where it stands in that queue. A failed request or a
 * queue the account may not play fails the returned Completable. The requests run off the calling
 * thread; the player starts on the main thread.
 */
class IdPlaybackControl(
    private val page: Page,
    private val playbackControl: PlaybackControl,
    private val playbackQueueBuilderProvider: PlaybackQueueBuilderProvider,
    private val playbackContextManager: PlaybackContextManager,
    private val catalogProvider: CatalogProvider,
    private val playlistProvider: PlaylistProvider,
) {

    fun playAlbum(albumId: String): Completable =
        catalogProvider.getAlbumById(albumId)
            .subscribeOn(Schedulers.io())
            .map { it.album }
            .flatMapCompletable { album -> play(scope().contextForAlbum(album), album.fullTracks) }

    fun playArtist(artistId: String): Completable =
        catalogProvider.getArtistBriefInfo(artistId)
            .subscribeOn(Schedulers.io())
            .map { it.artistBriefInfo.artist }
            .flatMapCompletable { artist ->
                SearchArtistTracksFetcher(catalogProvider, artist).fetchItems()
                    .subscribeOn(Schedulers.io())
                    .flatMapCompletable { tracks -> play(scope().contextForArtist(artist), tracks) }
            }

    fun playPlaylist(uid: String, kind: String): Completable =
        playlistProvider.getUserPlaylistWithRichTracks(uid, kind)
            .subscribeOn(Schedulers.io())
            .map { it.playlist }
            .flatMapCompletable { playlist -> play(scope().contextForPlaylist(playlist.header), playlist.fullTracks) }

    fun playTrackFromQueue(trackId: String): Completable = Completable.defer {
        val queue = playbackControl.playbackQueue
        val position = queue.playables.indexOfFirst { it.track?.id == trackId }
        if (position < 0) {
            Completable.error(NoSuchElementException("track $trackId is not in the queue"))
        } else {
            queue.setCurrentPlayablePosition(position)
            playbackControl.start(queue)
        }
    }

    private fun scope() = playbackContextManager.scopeForPage(page)

    private fun play(context: PlaybackContext, tracks: List<Track>): Completable =
        playbackQueueBuilderProvider.queueBuilder(context)
            .withTracks(tracks)
            .firstOrError()
            .flatMapCompletable(playbackControl::start)
}
