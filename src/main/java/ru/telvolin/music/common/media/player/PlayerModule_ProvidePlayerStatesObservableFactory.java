/*
 * Exposes the player state BehaviorSubject as an Observable by passing the subject from its
 * provider to PlayerModule.providePlayerStatesObservable. The observer factory takes the same
 * subject type, so states pushed there reach readers here when both receive one subject instance.
 */
package ru.telvolin.music.common.media.player;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Provider;

public final class PlayerModule_ProvidePlayerStatesObservableFactory implements Factory<Observable<Player.State>> {
  private final PlayerModule module;

  private final Provider<BehaviorSubject<Player.State>> statesProvider;

  public PlayerModule_ProvidePlayerStatesObservableFactory(PlayerModule module,
      Provider<BehaviorSubject<Player.State>> statesProvider) {
    this.module = module;
    this.statesProvider = statesProvider;
  }

  @Override
  public Observable<Player.State> get() {
    // The subject is fetched from statesProvider on every call; this class keeps no result.
    return providePlayerStatesObservable(module, statesProvider.get());
  }

  public static PlayerModule_ProvidePlayerStatesObservableFactory create(PlayerModule module,
      Provider<BehaviorSubject<Player.State>> statesProvider) {
    return new PlayerModule_ProvidePlayerStatesObservableFactory(module, statesProvider);
  }

  public static Observable<Player.State> providePlayerStatesObservable(PlayerModule instance,
      BehaviorSubject<Player.State> states) {
    // A null from the module method fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePlayerStatesObservable(states));
  }
}
