/*
 * Turns the music store's actions and intents into playback calls and state messages. On
 * construction it authenticates the user center with the OAuth token and subscribes to the
 * playback queue, dispatching debounced queue updates. An Initialize action marks the store as
 * preparing, starts the content that matches its type, and reports the content on success. If an
 * SDK failure happens while offline, it watches connectivity and re-runs Initialize when the
 * connection returns. Intents play a chosen album or queued track, or switch an artist between
 * album and track views.
 */
package ru.telvolin.feature_mts_music_impl.player.features.queue

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import timber.log.Timber
import ru.telvolin.feature.music.api.MusicContent
import ru.telvolin.feature.music.api.MusicContentType
import ru.telvolin.feature.music.api.RadioContent
import ru.telvolin.feature.music.api.SimpleContent
import ru.telvolin.feature.music.domain.MusicUserCenter
import ru.telvolin.feature.music.domain.YandexAuthTokenProvider
import ru.telvolin.feature.music.domain.YandexMusicRepository
import ru.telvolin.feature.music.domain.model.QueueType
import ru.telvolin.feature.music.domain.model.Track
import ru.telvolin.feature_mts_music_impl.domain.MusicPlaybackControl
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.stateObservable
import ru.telvolin.music.sdk.ecxeptions.SdkException

/**
 * The scope combines the dispatcher, a handler that logs uncaught exceptions with Timber, and a
 * SupervisorJob, so one failing coroutine does not cancel the others.
 */
internal class PlayingQueueExecutor(
    private val userCenter: MusicUserCenter,
    private val playbackControl: MusicPlaybackControl,
    private val tokenProvider: YandexAuthTokenProvider,
    private val musicRepository: YandexMusicRepository,
    private val internetCheckerUseCase: InternetCheckerUseCase,
    mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : CoroutineExecutor<PlayingQueueStore.Intent, PlayingQueueStore.Action, PlayingQueueStore.State, PlayingQueueStore.Msg, PlayingQueueStore.Label>(
    mainDispatcher + CoroutineExceptionHandler { _, e -> Timber.e(e) } + SupervisorJob()
) {

    // Holds the pending debounce job. It is replaced on every queue emission and cleared once it
    // dispatches.
    private var updateTrackQueueJob: Job? = null
    // The current connectivity watcher for retrying Initialize. Starting a new watcher cancels the
    // previous one, so at most one is active.
    private var tryPrepareJob: Job? = null

    init {
        // Authentication runs in its own coroutine, and the queue subscription below does not wait
        // for it.
        scope.launch {
            userCenter.auth(tokenProvider.oauthToken)
        }
        playbackControl.allQueueTracksFlow.onEach { tracks ->
            dispatchTrackQueue(tracks)
        }.launchIn(scope)
    }

    override fun executeAction(action: PlayingQueueStore.Action) {
        // Because the store's state is read through this reference, the coroutines see the state
        // current when they run, not when they were launched.
        val getState: () -> PlayingQueueStore.State = ::state
        // This is dispatched synchronously before the coroutine starts, so every action shows the
        // preparing state at once.
        dispatch(PlayingQueueStore.Msg.OnPreparingContent)

        scope.launch {
            when (action) {
                is PlayingQueueStore.Action.Initialize -> {
                    val content = action.musicContent

                    // Only SimpleContent and RadioContent are handled; any other content becomes a
                    // failed Result.
                    val result = when (content) {
                        is SimpleContent -> playSimpleContent(content)
                        is RadioContent -> playRadio(content)
                        else -> Result.failure(IllegalArgumentException("Unknown music content $content"))
                    }

                    // Each play helper has already dispatched OnContentUpdated before playback, so
                    // on success the same content is dispatched a second time.
                    if (result.isSuccess) dispatch(PlayingQueueStore.Msg.OnContentUpdated(content))
                    // Every failure is passed on, but onPrepareContentFailed acts only on
                    // SdkException.
                    result.exceptionOrNull()?.let {
                        onPrepareContentFailed(it, getState)
                    }
                }
            }
        }
    }

    override fun executeIntent(intent: PlayingQueueStore.Intent) {
        val getState: () -> PlayingQueueStore.State = ::state
        scope.launch {
            when (intent) {
                is PlayingQueueStore.Intent.OnAlbumClicked -> {
                    playArtistAlbum(intent.albumId, getState().musicContent)
                }

                is PlayingQueueStore.Intent.OnTrackClicked -> {
                    playTrackFromQueue(intent.trackId)
                }

                // For an Artist queue the artist id is the contentId, and for an Album queue it is
                // the album's artistId. Any other queue type, or non-simple content, does nothing.
                PlayingQueueStore.Intent.EnableArtistAlbumsMode -> {
                    (getState().musicContent as? SimpleContent)?.let { content ->
                        val artistId = when (val queueType = content.queueType) {
                            QueueType.Artist -> content.contentId
                            is QueueType.Album -> queueType.artistId
                            else -> null
                        }

                        artistId?.let {
                            scope.launch {
                                val albums = withContext(Dispatchers.IO) {
                                    // Fetches up to 20 albums on the IO dispatcher. A failed fetch
                                    // gives null, which ends this coroutine without dispatching
                                    // anything.
                                    musicRepository.getArtistAlbums(it, 20).getOrNull()
                                } ?: return@launch

                                dispatch(
                                    PlayingQueueStore.Msg.OnPlayingModeChanged(
                                        id = it,
                                        queueType = QueueType.ArtistAlbums,
                                        artistAlbums = albums,
                                    )
                                )
                            }
                        }
                    }
                }

                PlayingQueueStore.Intent.EnableArtistTracksMode -> {
                    enableArtistTracksMode(getState())
                }
            }
        }
    }

    /**
     ** Helper functions
     */

    private suspend fun playArtistAlbum(
        albumId: String,
        content: MusicContent,
    ) {
        if (content !is SimpleContent) return

        // Album clicks count only in ArtistAlbums mode. On success, a label carries the album id
        // and the artist's content id, and then the content switches to that album.
        if (content.queueType is QueueType.ArtistAlbums) {
            playbackControl.playAlbum(albumId).onSuccess {
                publish(PlayingQueueStore.Label.AlbumSelected(albumId, content.contentId))

                dispatch(
                    PlayingQueueStore.Msg.OnContentUpdated(
                        musicContent = SimpleContent(albumId, MusicContentType.ALBUM)
                    )
                )
            }
        }
    }

    // This only switches back from ArtistAlbums mode, replaying the artist through the content's
    // id; in any other state it does nothing.
    private suspend fun enableArtistTracksMode(state: PlayingQueueStore.State) {
        val musicContent = state.musicContent

        if (musicContent is SimpleContent && musicContent.queueType is QueueType.ArtistAlbums) {
            playArtistTracks(musicContent)
        }
    }

    // Debounces queue updates: only the last list within 150 ms is dispatched
    private fun dispatchTrackQueue(tracks: List<Track>?) {
        // Example: lists emitted at 0 ms and 100 ms cancel the first job, so only the second list
        // is dispatched, at about 250 ms. A null list is passed through as is.
        updateTrackQueueJob?.cancel()
        updateTrackQueueJob = scope.launch {
            delay(150L)
            dispatch(PlayingQueueStore.Msg.OnQueueUpdated(tracks))
            updateTrackQueueJob = null
        }
    }

    private suspend fun onPrepareContentFailed(e: Throwable, getState: () -> PlayingQueueStore.State) {
        // Non-SDK errors are ignored, and an SDK error while online gets no retry.
        if (e !is SdkException) return

        if (!internetCheckerUseCase.isInternetAvailable()) {
            // Rx distinct passes each value only once per subscription, so true gets through at
            // most once. Each watcher therefore re-executes Initialize with the then-current
            // content at most once.
            tryPrepareJob?.cancel()

            // Retry preparing the content once the connection comes back
            tryPrepareJob = internetCheckerUseCase.stateObservable
                .distinct()
                .asFlow()
                .filter { it }
                .onEach {
                    executeAction(PlayingQueueStore.Action.Initialize(getState().musicContent))
                }
                .launchIn(scope)
        }
    }

    private suspend fun playSimpleContent(content: SimpleContent): Result<Unit> =
        when (content.contentType) {
            // The when is exhaustive over the three content types, so a new MusicContentType will
            // not compile until it is handled here.
            MusicContentType.PLAYLIST -> startPlayPlaylist(content)
            MusicContentType.ARTIST -> playArtistTracks(content)
            MusicContentType.ALBUM -> playAlbum(content)
        }

    private suspend fun playRadio(content: RadioContent): Result<Unit> {
        // The content is shown before playback starts, so it stays visible even if playRadio
        // fails.
        dispatch(PlayingQueueStore.Msg.OnContentUpdated(content))
        return playbackControl.playRadio(
            type = content.type,
            tag = content.tag,
        )
    }

    private suspend fun playTrackFromQueue(trackId: String) {
        playbackControl.playTrackFromQueue(trackId)
    }

    private suspend fun startPlayPlaylist(content: SimpleContent): Result<Unit> {
        dispatch(PlayingQueueStore.Msg.OnContentUpdated(content))

        // The contentId must hold two colon-separated parts. For example, "owner:42" calls
        // playPlaylist("owner", "42").
        return content.contentId
            .split(":")
            .let { playbackControl.playPlaylist(it[0], it[1]) }
    }

    private suspend fun playAlbum(content: SimpleContent): Result<Unit> {
        dispatch(PlayingQueueStore.Msg.OnContentUpdated(content))
        return playbackControl.playAlbum(content.contentId)
    }

    // Used both for ARTIST content on Initialize and when returning from ArtistAlbums mode.
    private suspend fun playArtistTracks(content: SimpleContent): Result<Unit> {
        dispatch(PlayingQueueStore.Msg.OnContentUpdated(content))
        return playbackControl.playArtist(content.contentId)
    }
}
