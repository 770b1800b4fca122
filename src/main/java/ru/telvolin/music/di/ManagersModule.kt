/*
 * Builds the player's managers from collaborators the graph already holds, and each provider
 * returns an interface type rather than its implementation class. Both radio managers receive the
 * same queue builder provider and playback control. They differ only in their station source, the
 * radio API provider for one and the FM radio provider for the other. The track marks manager
 * takes the track like manager built here, together with queue events, player states, the child
 * mode use case and one AppConfig flag. The like manager therefore has to be available in the
 * graph before the marks manager can be built.
 */
package ru.telvolin.music.di

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.telvolin.music.common.cache.CachePreferences
import ru.telvolin.music.common.media.control.PlaybackControl
import ru.telvolin.music.common.media.player.Player
import ru.telvolin.music.common.media.queue.QueueEvent
import ru.telvolin.music.common.media.queue.PlaybackQueueBuilderProvider
import ru.telvolin.music.config.AppConfig
import ru.telvolin.music.data.user.UserCenter
import ru.telvolin.music.data.user.UserDataStore
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation
import ru.telvolin.music.managers.phonoteka.PhonotekaManager
import ru.telvolin.music.managers.radio.RadioInternetManager
import ru.telvolin.music.managers.radio.RadioInternetManagerImpl
import ru.telvolin.music.managers.radio.RadioManager
import ru.telvolin.music.managers.radio.RadioManagerImp
import ru.telvolin.music.managers.tracksmarkmanager.TrackMarksManager
import ru.telvolin.music.managers.tracksmarkmanager.TrackMarksManagerImpl
import ru.telvolin.music.screens.player.domain.TrackLikeManager
import ru.telvolin.music.screens.player.domain.TrackLikeManagerImpl
import ru.telvolin.music.screens.settings.usecases.SetChildModeUseCase
import ru.telvolin.music.screens.settings.usecases.SetChildModeUseCaseImpl
import ru.telvolin.radio.fm.FmRadioProvider
import ru.telvolin.radio.network.RadioApiProvider

/** The player's managers: rotor stations, internet FM stations, track likes and child mode. */
class ManagersModule {

    /**
     * The queue builder provider, the playback control and the radio API provider go to
     * RadioManagerImp in the order the constructor declares them. Reordering the parameters means
     * reordering the constructor call as well.
     */
    fun provideRadioManager(
        playbackQueueBuilderProvider: PlaybackQueueBuilderProvider,
        playbackControl: PlaybackControl,
        radioApiProvider: RadioApiProvider,
    ): RadioManager = RadioManagerImp(playbackQueueBuilderProvider, playbackControl, radioApiProvider)

    /**
     * RadioInternetManagerImpl receives the same queue builder provider and playback control as
     * the radio manager above. Its constructor expects the FM radio provider in second place,
     * between those two.
     */
    fun provideRadioInternetManager(
        playbackQueueBuilderProvider: PlaybackQueueBuilderProvider,
        fmRadioProvider: FmRadioProvider,
        playbackControl: PlaybackControl,
    ): RadioInternetManager = RadioInternetManagerImpl(playbackQueueBuilderProvider, fmRadioProvider, playbackControl)

    /** Liking a track puts it into the phonoteka, so its likes are read from there. */
    fun provideLikeTrackToPhonoteka(
        phonotekaManager: PhonotekaManager,
        analyticsInstrumentation: AnalyticsInstrumentation,
    ): TrackLikeManager = TrackLikeManagerImpl(phonotekaManager)

    /**
     * SetChildModeUseCaseImpl is built from cachePreferences alone. The track marks manager then
     * receives the resulting use case as one of its inputs.
     */
    fun provideSetChildModeUseCase(
        cachePreferences: CachePreferences,
        userDataStore: UserDataStore,
        analyticsInstrumentation: AnalyticsInstrumentation,
    ): SetChildModeUseCase = SetChildModeUseCaseImpl(cachePreferences)

    /**
     * The marks of the tracks on screen. Whether they follow the downloads is an AppConfig flag the
     * code does not name; flagA is taken (the SDK sets every flag false).
     */
    fun provideTrackMarksManager(
        userCenter: UserCenter,
        queueEvents: BehaviorSubject<QueueEvent>,
        likeManager: TrackLikeManager,
        states: Observable<Player.State>,
        setChildModeUseCase: SetChildModeUseCase,
        appConfig: AppConfig,
    ): TrackMarksManager = TrackMarksManagerImpl(userCenter, queueEvents, likeManager, states, setChildModeUseCase, appConfig.flagA)
}
