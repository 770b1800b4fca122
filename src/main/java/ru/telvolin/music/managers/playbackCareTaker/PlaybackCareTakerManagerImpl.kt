/*
 * Saves the current playback to a repository while music plays, and rebuilds it once per user on
 * restore. Saving combines queue events with player states and keeps only pairs where a track is
 * current and the player is playing or paused. It throttles those pairs to at most one per second
 * and stores a memento taken from playbackControl. Restoring pairs the stored memento with the
 * first player state and queue event, and goes ahead only if the queue is empty and the player
 * idle. It then rebuilds a PlaybackContext from the memento's fields, builds a queue with shuffle
 * and start position, and hands it to playbackControl.
 */
package ru.telvolin.music.managers.playbackCareTaker

import android.annotation.SuppressLint

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import ru.telvolin.music.common.media.Playable
import ru.telvolin.music.common.media.context.Card
import ru.telvolin.music.common.media.context.Page
import ru.telvolin.music.common.media.context.PlaybackContext
import ru.telvolin.music.common.media.context.PlaybackContextManager
import ru.telvolin.music.common.media.context.ScopedPlaybackContext
import ru.telvolin.music.common.media.control.PlaybackControl
import ru.telvolin.music.common.media.player.Player
import ru.telvolin.music.common.media.queue.PlaybackQueue
import ru.telvolin.music.common.media.queue.PlaybackQueueBuilderProvider
import ru.telvolin.music.common.media.queue.QueueEvent
import ru.telvolin.music.common.media.queue.QueueSettingsSetByUserRepository
import ru.telvolin.music.common.media.queue.Shuffle
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.data.user.UserCenter
import ru.telvolin.music.database.repositories.playbackmemento.PlaybackRepository
import ru.telvolin.music.database.repositories.playbacksource.PlaybackSourceRepository
import ru.telvolin.music.database.repositories.restoreplaybackrepository.RestorePlaybackDataRepository
import ru.telvolin.music.database.savedplayback.trackMementosToTracks
import ru.telvolin.music.database.savedplayback.models.PlaybackContextMemento
import ru.telvolin.music.database.savedplayback.models.PlaybackMemento

import timber.log.Timber

class PlaybackCareTakerManagerImpl(private val repository: PlaybackRepository,
                                   private val playerStates: Observable<Player.State>,
                                   private val playbackControl: PlaybackControl,
                                   private val playbackQueueBuilderProvider: PlaybackQueueBuilderProvider,
                                   private val userCenter: UserCenter,
                                   private val queue: Observable<QueueEvent>,
                                   private val restorePlaybackDataRepository: RestorePlaybackDataRepository,
                                   private val playbackSourceRepository: PlaybackSourceRepository,
                                   private val playbackContextManager: PlaybackContextManager,
                                   private val queueSettingsSetByUserRepository: QueueSettingsSetByUserRepository) :
    PlaybackCareTakerManager {

    /**
     * The save pipeline is subscribed during construction, so both the queue and playerStates
     * observables must be usable before this object is created.
     */
    init {
        observeResult()
    }

    private fun observeResult() {
        // combineLatest emits nothing until queue and playerStates have each emitted once, then
        // emits on every new value from either. throttleLatest emits the first pair at once, then
        // at most one per second, keeping only the newest. Example: PLAYING at 0 ms, PAUSED at 200
        // ms and PLAYING at 600 ms give a save at 0 ms and one more near 1000 ms for the 600 ms
        // pair. The 200 ms pair is dropped.
        Observable.combineLatest(
            queue,
            playerStates, ::Pair
        )
            .subscribeOn(Schedulers.io())
            .filter { (queueEvent, musicPlayerState) ->
                isNeedSaveQueue(queueEvent.current, musicPlayerState)
            }
            .distinctUntilChanged()
            .throttleLatest(1000, TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(Schedulers.io())
            .subscribe(::saveOnPlayerStateChange) { Timber.tag("CARE TAKER").e(it) }
    }

    /**
     * Only the player state decides what is saved; playbackControl supplies the memento contents
     * itself.
     */
    private fun saveOnPlayerStateChange(pair: Pair<QueueEvent, Player.State>) {
        val playerState = pair.second
        selectSavePlaybackOption(playerState)
    }

    /**
     * PLAYING stores a memento that resumes from the start of the current track, and PAUSED stores
     * one with the elapsed time. Other states store nothing, which the upstream filter already
     * ensures.
     */
    private fun selectSavePlaybackOption(playerState: Player.State) {
        when (playerState) {
            Player.State.PLAYING -> repository.save(playbackControl.savePlaybackFromStartCurrentTrack())
            Player.State.PAUSED -> repository.save(playbackControl.savePlaybackWithPlayingTimeOfCurrentTrack())
            else -> Unit
        }
    }

    /**
     * The context must be resolved before the queue can be built. Every queue emitted is started
     * through playbackControl, and errors are logged but still passed downstream to the restore
     * Completable.
     */
    private fun playWithCurrentPosition(tracks: List<Track>,
                                        memento: PlaybackMemento): Observable<PlaybackQueue> {
        return extractPlaybackContext(memento)
            .flatMapObservable { playbackContext ->
                buildQueueForPlayback(memento, tracks, playbackContext)
            }
            .doOnNext { startAfterRestore(memento, it) }
            .doOnError { Timber.e(it) }
    }

    /**
     * True only when some track is current and the player is PLAYING or PAUSED. This is the gate
     * for saving.
     */
    fun isNeedSaveQueue(
        currentTrack: Playable,
        playerState: Player.State
    ): Boolean {
        return currentTrack != Playable.NONE && (playerState == Player.State.PLAYING || playerState == Player.State.PAUSED)
    }

    fun isQueueNone(currentTrack: Playable): Boolean {
        return currentTrack == Playable.NONE
    }

    /**
     * PREPARING counts as active here, so a restore is skipped while a track is being prepared.
     */
    fun isMusicPlayerNotPlaying(playerState: Player.State): Boolean {
        return playerState != Player.State.PLAYING &&
                playerState != Player.State.PAUSED &&
                playerState != Player.State.PREPARING
    }

    /**
     * The delete runs on the io scheduler. The returned Disposable lets the caller cancel it.
     */
    @SuppressLint("CheckResult")
    override fun clearPlayback(): Disposable {
        return repository.clear()
            .subscribeOn(Schedulers.io())
            .subscribe(::logClearedPlayback, Timber::e)
    }

    /**
     * Unlike clearPlayback, no scheduler is set, so the work runs wherever
     * playbackSourceRepository.clear() schedules it.
     */
    @SuppressLint("CheckResult")
    override fun clearPlaybackSource(): Disposable {
        return playbackSourceRepository.clear()
            .subscribe(::logClearedPlaybackSource, Timber::e)
    }

    private fun startAfterRestore(memento: PlaybackMemento, queue: PlaybackQueue) {
        playbackControl.startAfterRestoredPlayBack(queue, memento)
    }

    @SuppressLint("CheckResult")
    override fun restorePlaybackQueue(): Completable {
        val userId = userCenter.latestUser().id()
        // When the repository returns false for this user, nothing is restored and the Completable
        // finishes at once.
        if (!restorePlaybackDataRepository.isRestorePlaybackBefore(userId)) {
            return Completable.complete()
        }
        // The mark and the advertising-player stop happen right away, before the returned
        // Completable is subscribed. They therefore take effect even if the restore later fails or
        // never runs.
        restorePlaybackDataRepository.markThatPlaybackRestored(userId)
        playbackControl.stopAdvertisingPlayer()
        // zip pairs items by index, so the stored memento meets only the first player state and
        // first queue event, giving at most one triple. If that triple fails the filter, nothing
        // is played and the Completable still completes.
        return Observable.zip(
            repository.restore().toObservable(),
            playerStates,
            queue,
        ) { memento, playerState, queue ->
            Triple(memento, playerState, queue)
        }
            .subscribeOn(Schedulers.io())
            .filter { (_, playerState, queue) ->
                isQueueNone(queue.current)
                        && isMusicPlayerNotPlaying(playerState)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { triple ->
                val memento = triple.first
                // Stored track mementos are converted to Track objects before the queue is
                // rebuilt.
                playWithCurrentPosition(trackMementosToTracks(memento.fullTracks), memento)
            }
            .ignoreElements()

    }

    /**
     * The page is parsed from its stored name so the scoped fallback context can be built.
     */
    private fun extractPlaybackContext(memento: PlaybackMemento): Single<PlaybackContext> =
        memento.playbackContextMemento.let { playbackContextMemento ->
            selectPlaybackContext(
                playbackContextMemento,
                getPage(playbackContextMemento)
            )
        }

    /**
     * Branches are checked in this order: address, albumId, artistId, stationId, playlistkind,
     * then the page scope. A memento with both albumId and stationId therefore restores the album
     * context.
     */
    private fun selectPlaybackContext(
        playbackContextMemento: PlaybackContextMemento,
        page: Page
    ) = when {
        playbackContextMemento.address != null -> {
            restoreFmStationContextByAddress(playbackContextMemento.address)
        }
        playbackContextMemento.albumId != null -> {
            restoreAlbumContext(playbackContextMemento.albumId, playbackContextMemento.isShuffle)
        }
        playbackContextMemento.artistId != null -> {
            restoreArtistContext(playbackContextMemento.artistId, playbackContextMemento.isShuffle)
        }
        playbackContextMemento.stationId != null -> {
            restoreFmStationContextByStationId(playbackContextMemento.stationId)
        }
        playbackContextMemento.playlistkind != null -> {
            restoreContextForPlayingPlaylist(playbackContextMemento.playlistkind, playbackContextMemento.isShuffle)
        }
        else -> restoreScopedContext(page, playbackContextMemento)
    }

    /**
     * A stored name that matches no Page, including null, falls back to Page.DEFAULT.
     */
    private fun getPage(playbackContextMemento: PlaybackContextMemento): Page =
        Page.values().find { page -> page.name == playbackContextMemento.page } ?: Page.DEFAULT

    /**
     * A true user setting always forces Shuffle.ON; otherwise the context's flag decides. Example:
     * user false and saved true gives ON, while both false gives OFF.
     */
    private fun getSavedShuffle(isShuffleFromSavedPlayback: Boolean): Shuffle {
        return if (getSavedShuffleSetByUser()) Shuffle.ON else getSavedPlaybackShuffleState(
            isShuffleFromSavedPlayback
        )
    }

    private fun getSavedPlaybackShuffleState(isShuffleFromSavedPlayback: Boolean): Shuffle {
        return if (isShuffleFromSavedPlayback) Shuffle.ON else Shuffle.OFF
    }

    private fun getSavedShuffleSetByUser(): Boolean {
        return queueSettingsSetByUserRepository.getSavedShuffleSetByUser()
    }

    /**
     * The queue starts at the saved index currentTrackPos within tracks.
     */
    private fun buildQueueForPlayback(
        memento: PlaybackMemento,
        tracks: List<Track>,
        playbackContext: PlaybackContext
    ): Observable<PlaybackQueue> {
        return playbackQueueBuilderProvider.queueBuilder(playbackContext)
            .shuffle(getSavedShuffle(playbackContext.isShuffle))
            .startFrom(memento.playback.currentTrackPos)
            .withTracks(tracks)
    }

    /**
     * The album is reloaded from the repository, and the saved shuffle flag is copied onto the new
     * context.
     */
    private fun restoreAlbumContext(
        albumId: String,
        shuffleFromSavedPlayback: Boolean
    ): Single<PlaybackContext> {
        return repository.restoreAlbum(albumId)
            .map { album ->
                val playbackContext = PlaybackContextManager.createScopedPlaybackContextForAlbum(album)
                playbackContext.isShuffle = shuffleFromSavedPlayback
                playbackContext
            }
    }

    /**
     * Same as the album case, but builds the artist mix context.
     */
    private fun restoreArtistContext(
        artistId: String,
        shuffleFromSavedPlayback: Boolean
    ): Single<PlaybackContext> {
        return repository.restoreArtist(artistId)
            .map { artist ->
                val playbackContext = PlaybackContextManager.contextForArtistOnMix(artist)
                playbackContext.isShuffle = shuffleFromSavedPlayback
                playbackContext
            }
    }

    /**
     * Same pattern for playlists, looked up by the stored playlist kind string.
     */
    private fun restoreContextForPlayingPlaylist(
        playlistKind: String,
        shuffleFromSavedPlayback: Boolean
    ): Single<PlaybackContext> {
        return repository.restorePlaylistHeader(playlistKind)
            .map { playlistHeader ->
                val playbackContext = PlaybackContextManager.createContextForPlayingPlaylist(playlistHeader)
                playbackContext.isShuffle = shuffleFromSavedPlayback
                playbackContext
            }
    }

    /**
     * No shuffle flag is copied here, so getSavedShuffle sees whatever isShuffle the new FM
     * station context starts with.
     */
    private fun restoreFmStationContextByAddress(address: String): Single<PlaybackContext> {
        return repository.restoreFmStationDescriptor(address)
            .map(PlaybackContextManager::createScopedPlaybackContextForFmStation)
    }

    /**
     * Like the address branch, the shuffle flag from the memento is not applied.
     */
    private fun restoreFmStationContextByStationId(stationId: String): Single<PlaybackContext> {
        return repository.restoreStationDescriptor(stationId)
            .map(PlaybackContextManager::createScopedPlaybackContextForStation)
    }

    /**
     * fromCallable defers the scope lookup until subscription. Card.DEFAULT is always used and no
     * card is read from the memento.
     */
    private fun restoreScopedContext(
        page: Page,
        playbackContextMemento: PlaybackContextMemento
    ): Single<PlaybackContext> =
        Single.fromCallable {
            val scope = playbackContextManager.scopeForPage(page)
            val card = Card.DEFAULT
            val playbackContext = ScopedPlaybackContext(scope, card)
            playbackContext.isShuffle = playbackContextMemento.isShuffle
            playbackContext
        }

    /**
     * Success callback for clearPlayback; it only logs.
     */
    private fun logClearedPlayback() {
        Timber.i("cleared successful")
    }

    /**
     * Success callback for clearPlaybackSource; it only logs.
     */
    private fun logClearedPlaybackSource() {
        Timber.i("playback source cleared successful")
    }
}
