/*
 * Keeps four pieces of shared state: the player's current track, the queue's tracks, the user's
 * shuffle choice and the queue that choice was last forced on. All six exposed streams derive from
 * that state or from the player's states. Queue events write the state through onQueueEvent, which
 * applies the shuffle before it publishes the tracks, and setShuffle writes it from the SDK side.
 * The id-based play methods and the like methods wait on Rx results with await, while play, pause
 * and stop call the player's control directly.
 */
package ru.telvolin.music.sdk.media.control

import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import ru.telvolin.music.common.media.control.PlaybackControl
import ru.telvolin.music.common.media.control.id.IdPlaybackControl
import ru.telvolin.music.common.media.player.Player
import ru.telvolin.music.common.media.queue.PlaybackQueue
import ru.telvolin.music.common.media.queue.QueueEvent
import ru.telvolin.music.common.media.queue.QueueSettingsSetByUserRepository
import ru.telvolin.music.common.service.sync.SyncLauncher
import ru.telvolin.music.common.service.sync.SyncState
import ru.telvolin.music.data.audio.BaseTrackTuple
import ru.telvolin.music.data.audio.QualityPrefs
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.dislike.DislikeUseCase
import ru.telvolin.music.managers.phonoteka.PhonotekaManager
import ru.telvolin.music.managers.playbackCareTaker.PlaybackCareTakerManager
import ru.telvolin.music.managers.radio.RadioManager
import ru.telvolin.music.managers.tracksmarkmanager.TrackMarksManager
import ru.telvolin.music.screens.player.domain.TrackLikeManager
import ru.telvolin.music.sdk.factory.PlayerStateMapper
import ru.telvolin.music.sdk.factory.RepeatModeMapper
import ru.telvolin.music.sdk.factory.SoundQualityMapper
import ru.telvolin.music.sdk.factory.StationIdMapper
import ru.telvolin.music.sdk.factory.TrackMapper
import ru.telvolin.music.sdk.factory.TrackMarksMapper
import timber.log.Timber

/**
 * The SDK's player over the music player: content named by id plays through the SDK page's
 * [IdPlaybackControl], radio through the radio manager, the commands go to the player's
 * [PlaybackControl]. The current track, the queue (with its marks) and the state follow the
 * player's queue events and states. The user's shuffle holds for every queue the player takes up
 * and is kept across sessions. Likes are the library's tracks. On creation the last saved playback
 * is restored, paused where it was left.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SdkPlaybackControlImpl(
    private val playbackControl: IdPlaybackControl,
    private val radioManager: RadioManager,
    private val playerControlAdapter: PlaybackControl,
    trackLikeManager: TrackLikeManager,
    dislikeUseCase: DislikeUseCase,
    queueEvents: Observable<QueueEvent>,
    playerStates: Observable<Player.State>,
    private val tracks: TrackMapper,
    private val playerStateMapper: PlayerStateMapper,
    repeatModeMapper: RepeatModeMapper,
    qualityMapper: SoundQualityMapper,
    qualityPrefs: QualityPrefs,
    playbackCareTakerManager: PlaybackCareTakerManager,
    private val phonotekaManager: PhonotekaManager,
    private val trackMarksManager: TrackMarksManager,
    private val trackMarksMapper: TrackMarksMapper,
    private val stationMapper: StationIdMapper,
    private val syncLauncher: SyncLauncher,
    private val queueSettingsRepository: QueueSettingsSetByUserRepository,
) : SdkPlaybackControl {

    /**
     * Dispatchers.Unconfined runs the eager collectors behind currentTrack and playerState on
     * whatever thread emits into them. SupervisorJob keeps a failure in one of them from
     * cancelling the other.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)

    /**
     * Only onQueueEvent writes this, from the event's current playable. It is null when that
     * playable carries no track, and then currentTrack, durationMs and positionMs all report null.
     */
    private val currentPlayerTrack = MutableStateFlow<Track?>(null)

    /** The tracks of the queue in play order, again after each queue event and shuffle change. */
    private val queueTracks = MutableStateFlow<List<Track>?>(null)

    /**
     * Starts from the shuffle the user saved earlier, so a new instance forces it on the first
     * queue it sees.
     */
    private val shuffleState = MutableStateFlow(queueSettingsRepository.getSavedShuffleSetByUser())

    /**
     * Compared by identity in onQueueEvent, so the shuffle is forced once for each queue object
     * the player takes up, not on every event within the same queue.
     */
    private var shuffledQueue: PlaybackQueue? = null

    /**
     * Maps through TrackMapper on each change. With eager sharing the value is current even before
     * anyone collects.
     */
    override val currentTrack: StateFlow<SdkTrack?> =
        currentPlayerTrack.map { track -> track?.let(tracks::apply) }.stateIn(scope, SharingStarted.Eagerly, null)

    /**
     * Cold: each collector runs its own marks lookup, and a new track list cancels the lookup
     * still running for the previous one.
     */
    override val queue: Flow<List<SdkTrack>?> = queueTracks.flatMapLatest { queueTracks ->
        if (queueTracks.isNullOrEmpty()) {
            // Null and empty lists both come out as null, so collectors never see an empty queue.
            flowOf(null)
        } else {
            // The marks lookup's Rx stream becomes a flow, and each list it emits maps to
            // SdkTracks in the same order.
            trackMarksManager.getTrackWithMarks(queueTracks).asFlow().map(trackMarksMapper::apply)
        }
    }

    /**
     * Starts as IDLE until the player's first state arrives. Later states go through
     * PlayerStateMapper, so COMPLETED shows as IDLE and READY shows as PAUSED.
     */
    override val playerState: StateFlow<SdkPlayerState> =
        playerStates.asFlow().map(playerStateMapper::apply).stateIn(scope, SharingStarted.Eagerly, SdkPlayerState.IDLE)

    /**
     * A duration of zero or less gives null, and so does a missing track. For example, 0 gives
     * null and 215000 gives 215000.
     */
    override val durationMs: Flow<Int?> =
        currentPlayerTrack.map { track -> track?.duration?.takeIf { it > 0 }?.toInt() }

    /** The played time of the current track: every second while playing, once on any other state. */
    override val positionMs: Flow<Int?> = playerState.flatMapLatest { state ->
        flow {
            // The body runs once for every state, and only PLAYING repeats it. Example: play for
            // 3.5 s and then pause. The loop gives positions at 0, 1, 2 and 3 s. flatMapLatest
            // then cancels it, and the PAUSED flow emits one more position.
            do {
                // Reads the player's position fresh on each pass, on the main thread because of
                // the flowOn below. With no current track it emits null instead.
                emit(if (currentPlayerTrack.value == null) null else playerControlAdapter.currentPlaybackPosition.toInt())
                if (state == SdkPlayerState.PLAYING) delay(POSITION_TICK_MS)
            } while (state == SdkPlayerState.PLAYING)
        }.flowOn(Dispatchers.Main)
    }

    /**
     * Read-only view. Only setShuffle changes the state after creation, so this reports the user's
     * choice even when the current queue cannot shuffle.
     */
    override val shuffle: StateFlow<Boolean> = shuffleState.asStateFlow()

    init {
        // Every queue event from the player goes through onQueueEvent, and errors are logged.
        queueEvents.subscribe({ event -> onQueueEvent(event) }, Timber::e)
        // Started after the queue event subscription, so any queue event the restore sends is
        // already observed. Its completion is ignored and errors are logged.
        playbackCareTakerManager.restorePlaybackQueue().subscribe({}, Timber::e)
    }

    /**
     * This and the three play methods below suspend until the SDK page's Rx result finishes, and
     * they rethrow its error.
     */
    override suspend fun playTrackFromQueue(trackId: String) = playbackControl.playTrackFromQueue(trackId).await()

    override suspend fun playPlaylist(ownerUid: String, kind: String) = playbackControl.playPlaylist(ownerUid, kind).await()

    override suspend fun playAlbum(albumId: String) = playbackControl.playAlbum(albumId).await()

    override suspend fun playArtist(artistId: String) = playbackControl.playArtist(artistId).await()

    /**
     * The type and tag go as a pair through StationIdMapper. For example, type "genre" and tag
     * "rock" become StationId("genre", "rock").
     */
    override suspend fun playRadio(type: String, tag: String) = radioManager.play(stationMapper.apply(type to tag))

    /**
     * Play, pause and stop run on the caller's thread, unlike next and previous.
     */
    override fun play() = playerControlAdapter.play()

    override fun pause() = playerControlAdapter.pause()

    override fun stop() = playerControlAdapter.stop()

    /**
     * Skip and rewind run on the main thread whatever thread the caller is on, and the caller
     * suspends until they return.
     */
    override suspend fun next() = withContext(Dispatchers.Main) { playerControlAdapter.skip() }

    override suspend fun previous() = withContext(Dispatchers.Main) { playerControlAdapter.rewind() }

    override fun setShuffle(enabled: Boolean) {
        // Saved first, so the choice outlives this instance.
        queueSettingsRepository.saveShuffleSetByUser(enabled)
        // Must be set before applyShuffle, which reads the new value from shuffleState.
        shuffleState.value = enabled
        // Applies to the queue in play now. Later queues get the choice through onQueueEvent.
        applyShuffle(playerControlAdapter.playbackQueue)
    }

    /**
     * Takes only the first value of the like state and drops duplicate ids. It fails if the stream
     * ends without a value.
     */
    override suspend fun likedTrackIds(): Set<String> = phonotekaManager.likeStateObservable().firstOrError().await().toSet()

    /** A like adds the track to the library with the album it is played from; an unlike removes it. */
    override suspend fun setLiked(trackId: String, liked: Boolean) {
        if (liked) {
            // The album comes from the queue's copy of the track. A track that is not in the
            // queue, or that has an empty album id, is added with a null album. Example: liking a
            // queued track of album "12" adds the tuple (trackId, "12").
            val albumId = queueTracks.value?.firstOrNull { it.id == trackId }?.album?.albumId?.takeIf { it.isNotEmpty() }
            phonotekaManager.addTracks(listOf(BaseTrackTuple(trackId, albumId))).await()
        } else {
            // Unliking needs only the id and does not look at the queue.
            phonotekaManager.deleteFromEverywhere(listOf(trackId)).await()
        }
    }

    override suspend fun syncLikes() {
        // Skips any intermediate sync states and waits for the first Succeeded or Failed. If the
        // flow ends before either, first throws NoSuchElementException.
        val end = syncLauncher.launchSyncNow().first { it is SyncState.Succeeded || it is SyncState.Failed }
        // A failed sync reaches the caller as the sync's own cause. A successful one returns
        // normally.
        if (end is SyncState.Failed) throw end.cause
    }

    private fun onQueueEvent(event: QueueEvent) {
        // The queue is read from the player's control, not from the event.
        val playbackQueue = playerControlAdapter.playbackQueue
        // A new queue object gets the user's shuffle once. Further events within the same queue
        // leave its order alone.
        if (playbackQueue !== shuffledQueue) {
            shuffledQueue = playbackQueue
            applyShuffle(playbackQueue)
        }
        // Written after any applyShuffle, so the list holds the shuffled order. Playables without
        // a track are dropped.
        queueTracks.value = playbackQueue.playables.mapNotNull { it.track }
        // Set last, so currentTrack changes after the queue list does.
        currentPlayerTrack.value = event.current.track
    }

    private fun applyShuffle(playbackQueue: PlaybackQueue) {
        // The queue changes only when it supports shuffle and its shuffle differs from the user's
        // choice. Otherwise the queue stays as it is, but its track list is published again all
        // the same.
        if (playbackQueue.isShuffleSupported && playbackQueue.isShuffle != shuffleState.value) {
            playbackQueue.setShuffle(shuffleState.value)
        }
        queueTracks.value = playbackQueue.playables.mapNotNull { it.track }
    }

    private companion object {
        /**
         * Time between position emissions while playing.
         */
        const val POSITION_TICK_MS = 1000L
    }
}
