/*
 * Supplies a PlayAudioHelper built by PlaybackControlModule.providePlayAudioHelper from an Android
 * Context and a PlayerHistoryRepository. get resolves both providers on every call and passes them
 * through the static providePlayAudioHelper, which rejects a null result. PlayAudioHelper is also
 * one of the dependencies PlaybackControlModule_PlaybackControlFactory asks for.
 */
package ru.telvolin.music.common.media.control;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.playerhistory.PlayerHistoryRepository;
import ru.telvolin.music.statistics.playaudio.PlayAudioHelper;

public final class PlaybackControlModule_ProvidePlayAudioHelperFactory implements Factory<PlayAudioHelper> {
  private final PlaybackControlModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PlayerHistoryRepository> playerHistoryRepositoryProvider;

  public PlaybackControlModule_ProvidePlayAudioHelperFactory(PlaybackControlModule module,
      Provider<Context> contextProvider,
      Provider<PlayerHistoryRepository> playerHistoryRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.playerHistoryRepositoryProvider = playerHistoryRepositoryProvider;
  }

  /**
   * No instance is kept, so each call returns whatever the module produces for freshly resolved
   * arguments, with the context passed before the repository.
   */
  @Override
  public PlayAudioHelper get() {
    return providePlayAudioHelper(module, contextProvider.get(), playerHistoryRepositoryProvider.get());
  }

  public static PlaybackControlModule_ProvidePlayAudioHelperFactory create(
      PlaybackControlModule module, Provider<Context> contextProvider,
      Provider<PlayerHistoryRepository> playerHistoryRepositoryProvider) {
    return new PlaybackControlModule_ProvidePlayAudioHelperFactory(module, contextProvider, playerHistoryRepositoryProvider);
  }

  public static PlayAudioHelper providePlayAudioHelper(PlaybackControlModule instance,
      Context context, PlayerHistoryRepository playerHistoryRepository) {
    PlayAudioHelper helper = instance.providePlayAudioHelper(context, playerHistoryRepository);
    // A null helper from the module throws NullPointerException here instead of reaching callers.
    Preconditions.checkNotNullFromProvides(helper);
    return helper;
  }
}
