/*
 * Turns the player state BehaviorSubject into the raw Observer type that LocalPlayer and the
 * player factory accept, via PlayerModule.providePlayerStatesObserver.
 */
package ru.telvolin.music.common.media.player;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observer;
import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Provider;

public final class PlayerModule_ProvidePlayerStatesObserverFactory implements Factory<Observer> {
  private final PlayerModule module;

  private final Provider<BehaviorSubject<Player.State>> statesProvider;

  public PlayerModule_ProvidePlayerStatesObserverFactory(PlayerModule module,
      Provider<BehaviorSubject<Player.State>> statesProvider) {
    this.module = module;
    this.statesProvider = statesProvider;
  }

  @Override
  public Observer get() {
    // Each call invokes the module method again with the subject from statesProvider, so sharing
    // depends on that provider's scope.
    return providePlayerStatesObserver(module, statesProvider.get());
  }

  public static PlayerModule_ProvidePlayerStatesObserverFactory create(PlayerModule module,
      Provider<BehaviorSubject<Player.State>> statesProvider) {
    return new PlayerModule_ProvidePlayerStatesObserverFactory(module, statesProvider);
  }

  public static Observer providePlayerStatesObserver(PlayerModule instance,
      BehaviorSubject<Player.State> states) {
    // A null from the module method is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePlayerStatesObserver(states));
  }
}
