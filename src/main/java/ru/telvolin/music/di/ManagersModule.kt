package ru.telvolin.music.di

import ru.telvolin.music.common.cache.CachePreferences
import ru.telvolin.music.common.media.control.PlaybackControl
import ru.telvolin.music.common.media.queue.PlaybackQueueBuilderProvider
import ru.telvolin.music.data.user.UserDataStore
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation
import ru.telvolin.music.managers.phonoteka.PhonotekaManager
import ru.telvolin.music.managers.radio.RadioInternetManager
import ru.telvolin.music.managers.radio.RadioInternetManagerImpl
import ru.telvolin.music.managers.radio.RadioManager
import ru.telvolin.music.managers.radio.RadioManagerImp
import ru.telvolin.music.screens.player.domain.TrackLikeManager
import ru.telvolin.music.screens.player.domain.TrackLikeManagerImpl
import ru.telvolin.music.screens.settings.usecases.SetChildModeUseCase
import ru.telvolin.music.screens.settings.usecases.SetChildModeUseCaseImpl
import ru.telvolin.radio.fm.FmRadioProvider
import ru.telvolin.radio.network.RadioApiProvider

/** The player's managers: rotor stations, internet FM stations, track likes and child mode. */
class ManagersModule {

    fun provideRadioManager(
        playbackQueueBuilderProvider: PlaybackQueueBuilderProvider,
        playbackControl: PlaybackControl,
        radioApiProvider: RadioApiProvider,
    ): RadioManager = RadioManagerImp(playbackQueueBuilderProvider, playbackControl, radioApiProvider)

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

    fun provideSetChildModeUseCase(
        cachePreferences: CachePreferences,
        userDataStore: UserDataStore,
        analyticsInstrumentation: AnalyticsInstrumentation,
    ): SetChildModeUseCase = SetChildModeUseCaseImpl(cachePreferences)
}
