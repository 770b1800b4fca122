/*
 * Exposes one BehaviorSubject of player states in two views: as an Observer that players push
 * states into, and as an Observable that readers subscribe to. New subscribers get the latest
 * state replayed.
 */
package ru.telvolin.music.common.media.player

import android.content.Context
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.subjects.BehaviorSubject
import ru.telvolin.music.common.di.ApplicationContext
import ru.telvolin.music.common.media.audiosession.AudioSessionIdListener
import ru.telvolin.music.common.media.player.exo.PlayerErrorHandler
import ru.telvolin.music.di.MusicPlayerApplicationScope

class PlayerModule {

    @MusicPlayerApplicationScope
    fun providePlayerStatesSubject(): BehaviorSubject<Player.State> =
        BehaviorSubject.create()

    /**
     * The state observer is handed to every player the factory builds, so all of them report into
     * it.
     */
    fun providePlayerFactory(
        @ApplicationContext context: Context,
        playerState: Observer<Player.State>,
        audioSessionIdListener: AudioSessionIdListener,
        playerErrorHandler: PlayerErrorHandler,
    ): PlayerFactory = PlayerFactoryImpl(context, playerState, audioSessionIdListener, playerErrorHandler)

    @MusicPlayerApplicationScope
    fun providePlayerStatesObservable(states: BehaviorSubject<Player.State>): Observable<Player.State> =
        states

    @MusicPlayerApplicationScope
    fun providePlayerStatesObserver(states: BehaviorSubject<Player.State>): Observer<Player.State> =
        states
}
