package ru.telvolin.music.common.media.control

import android.content.Context
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.telvolin.music.analytics.PlayDurationController
import ru.telvolin.music.analytics.PlaybackEvent
import ru.telvolin.music.analytics.TrackPlayedPercentsController
import ru.telvolin.music.common.cache.CachePreferences
import ru.telvolin.music.common.media.audiosession.AudioSessionHolder
import ru.telvolin.music.common.media.player.Player
import ru.telvolin.music.common.media.player.PlayerFactory
import ru.telvolin.music.common.media.player.advertisingplayer.AdPlayerFactory
import ru.telvolin.music.common.media.player.advertisingplayer.AdvertisingService
import ru.telvolin.music.common.media.player.advertisingplayer.State
import ru.telvolin.music.common.media.queue.QueueEvent
import ru.telvolin.music.common.media.queue.QueueSettingsSetByUserRepository
import ru.telvolin.music.common.media.skips.SkipsCalculator
import ru.telvolin.music.common.media.skips.SkipsPersister
import ru.telvolin.music.database.repositories.playerhistory.PlayerHistoryRepository
import ru.telvolin.music.network.connectivity.NetworkMode
import ru.telvolin.music.statistics.playaudio.PlayAudioHelper

/** The playback graph's player control, queue events, the player-state pairing and the video shot control. */
class PlaybackControlModule {

    /**
     * The player control over the queue. The network mode, audio session and cache settings are
     * handed in by the graph; the control reads none of them (the player factory takes the audio
     * session itself). The advertising state publisher carries the ad player's states.
     */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun playbackControl(
        context: Context,
        musicServiceLauncher: MusicServiceLauncher,
        playerStates: BehaviorSubject<Player.State>,
        queueEvents: BehaviorSubject<QueueEvent>,
        playerFactory: PlayerFactory,
        networkModes: Observable<NetworkMode>,
        audioSessionHolder: AudioSessionHolder,
        advertisingService: AdvertisingService,
        advertisingStatePublisher: BehaviorSubject<*>,
        adPlayerFactory: AdPlayerFactory,
        skipsPersister: SkipsPersister,
        skipsCalculator: SkipsCalculator,
        trackPlayedPercentsController: TrackPlayedPercentsController,
        playAudioHelper: PlayAudioHelper,
        cachePreferences: CachePreferences,
        playbackRestorer: PlaybackRestorer,
        playDurationController: PlayDurationController,
        playbackEvent: PlaybackEvent,
    ): PlaybackControl = PlaybackControlImpl(
        context, musicServiceLauncher, playerStates, queueEvents, playerFactory, advertisingService,
        (advertisingStatePublisher as BehaviorSubject<State>).hide(), adPlayerFactory, skipsPersister, skipsCalculator,
        trackPlayedPercentsController, playAudioHelper, playbackRestorer, playDurationController, playbackEvent,
    )

    /** Keeps the tracks the player starts in the player's history. */
    @Suppress("UNUSED_PARAMETER")
    fun providePlayAudioHelper(context: Context, playerHistoryRepository: PlayerHistoryRepository): PlayAudioHelper =
        PlayAudioHelper(playerHistoryRepository)

    /** The queue's events; a new subscriber gets the latest one. */
    fun queueEventsSubject(): BehaviorSubject<QueueEvent> = BehaviorSubject.create()

    fun queueEvents(eventsSubject: BehaviorSubject<QueueEvent>): Observable<QueueEvent> = eventsSubject.hide()

    /** Each queue event with the player state it meets, on a change of either. */
    fun playbackState(
        eventObservable: Observable<QueueEvent>,
        stateObservable: Observable<Player.State>
    ): Observable<PlaybackQueueEvent> =
        Observable.combineLatest(eventObservable, stateObservable) { event, state -> PlaybackQueueEvent(event, state) }

    /** Seeks the restored track to where it was left, then pauses it. */
    fun providePlaybackRestorer(): PlaybackRestorer = PlaybackRestorerImpl()

    /** The TV app shows no video shots. */
    fun provideVideoShotPlaybackControl(): VideoShotPlaybackControl = VideoShotPlaybackControlNullInstance()

    fun provideQueueSettingsSetByUserRepository(context: Context): QueueSettingsSetByUserRepository =
        QueueSettingsSetByUserRepository(context)
}
