/*
 * Wires the advertising parts around one shared BehaviorSubject of State. Players built by the
 * factory and the service both push states into it, and anything that injects it observes them.
 * The subject, factory and service are each created once per MusicPlayerApplicationScope, but
 * every factory call builds a new AdvertisingPlayer.
 */
package ru.telvolin.music.common.media.player.advertisingplayer

import android.content.Context
import dagger.Module
import dagger.Provides
import io.reactivex.subjects.BehaviorSubject
import ru.telvolin.music.common.di.ApplicationContext
import ru.telvolin.music.config.AppConfig
import ru.telvolin.music.data.user.UserDataStore
import ru.telvolin.music.di.MusicPlayerApplicationScope
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation

@Module
class AdPlayerModule {

    @MusicPlayerApplicationScope
    @Provides
    fun provideAdPlayerFactory(
        @ApplicationContext context: Context,
        advertisingStateObserver: BehaviorSubject<State>
    ): AdPlayerFactory = AdPlayerFactory { workLooper ->
        AdvertisingPlayer(
            context = context,
            stateObserver = advertisingStateObserver,
            workLooper = workLooper
        )
    }

    @MusicPlayerApplicationScope
    @Provides
    fun provideAdvertisingService(
        userDataStore: UserDataStore,
        advertisingPlayerState: BehaviorSubject<State>,
        analyticsInstrumentation: AnalyticsInstrumentation,
        appConfig: AppConfig,
    ): AdvertisingService = AdvertisingServiceImpl(
            userDataStore = userDataStore,
            advertisingPlayerState = advertisingPlayerState,
            analyticsInstrumentation = analyticsInstrumentation,
            advertisingTracks = appConfig.advertisingTracks
        )

    @MusicPlayerApplicationScope
    @Provides
    fun publish(): BehaviorSubject<State> {
        // Starts at INIT_STATE, so a subscriber gets a value at once, even before any
        // advertisement runs.
        return BehaviorSubject.createDefault(State.INIT_STATE)
    }
}
