/*
 * Creates the player state BehaviorSubject from PlayerModule with no other inputs. Both the
 * observer factory and the observable factory read this subject.
 */
package ru.telvolin.music.common.media.player;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.BehaviorSubject;

public final class PlayerModule_ProvidePlayerStatesSubjectFactory implements Factory<BehaviorSubject<Player.State>> {
  private final PlayerModule module;

  public PlayerModule_ProvidePlayerStatesSubjectFactory(PlayerModule module) {
    this.module = module;
  }

  @Override
  public BehaviorSubject<Player.State> get() {
    return providePlayerStatesSubject(module);
  }

  public static PlayerModule_ProvidePlayerStatesSubjectFactory create(PlayerModule module) {
    return new PlayerModule_ProvidePlayerStatesSubjectFactory(module);
  }

  public static BehaviorSubject<Player.State> providePlayerStatesSubject(PlayerModule instance) {
    // There is no caching here, so each call returns whatever the module method returns; a null
    // result throws.
    return Preconditions.checkNotNullFromProvides(instance.providePlayerStatesSubject());
  }
}
