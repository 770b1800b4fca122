/*
 * Dagger module for analytics objects. One scoped PlayDurationControllerImpl is exposed as both
 * PlayDurationController and StartSessionTime, so duration tracking and session-start reads share
 * one state. PlaybackEvent is built anew on each request but receives the scoped
 * TrackPlayedPercentsController.
 */
package ru.telvolin.music.analytics

import dagger.Module
import dagger.Provides
import ru.telvolin.music.data.user.UserDataStore
import ru.telvolin.music.database.repositories.analytics.AnalyticsRepository
import ru.telvolin.music.di.MusicPlayerApplicationScope
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation

@Module
class GeneralAnalyticsModule {

    /**
     * Scoped to MusicPlayerApplicationScope, so one instance exists per component with that scope.
     */
    @MusicPlayerApplicationScope
    @Provides
    fun providePlayDurationControllerImpl(
        analyticsRepository: AnalyticsRepository,
        analyticsInstrumentation: AnalyticsInstrumentation,
        userDataStore: UserDataStore
    ): PlayDurationControllerImpl {
        return PlayDurationControllerImpl(
            analyticsRepository,
            analyticsInstrumentation,
            userDataStore
        )
    }

    /**
     * Unscoped, but it returns the scoped instance, so every injection within the scope gets the
     * same object.
     */
    @Provides
    fun providePlayDurationController(playDurationControllerImpl: PlayDurationControllerImpl): PlayDurationController {
        return playDurationControllerImpl
    }

    @Provides
    fun provideStartSessionTime(playDurationControllerImpl: PlayDurationControllerImpl): StartSessionTime {
        return playDurationControllerImpl
    }

    /**
     * No scope annotation, so each injection creates a new PlaybackEventImpl.
     */
    @Provides
    fun providePlaybackEvent(
        analyticsInstrumentation: AnalyticsInstrumentation,
        trackPlayedPercentsController: TrackPlayedPercentsController
    ): PlaybackEvent {
        return PlaybackEventImpl(analyticsInstrumentation, trackPlayedPercentsController)
    }

    /**
     * Scoped, so percent tracking state is shared by every PlaybackEvent created in the scope.
     */
    @MusicPlayerApplicationScope
    @Provides
    fun provideTrackPlayedPercentsController(): TrackPlayedPercentsController {
        return TrackPlayedPercentsController()
    }
}
