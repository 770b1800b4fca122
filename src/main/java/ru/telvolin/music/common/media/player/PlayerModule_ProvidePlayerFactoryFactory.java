/*
 * Supplies a PlayerFactory to Dagger. It takes a Context, the player state Observer, an
 * AudioSessionIdListener and a PlayerErrorHandler from their providers and passes them to
 * PlayerModule.providePlayerFactory. The instance get and the static providePlayerFactory share
 * one path, so both apply the same null check.
 */
package ru.telvolin.music.common.media.player;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observer;

import javax.inject.Provider;

import ru.telvolin.music.common.media.audiosession.AudioSessionIdListener;
import ru.telvolin.music.common.media.player.exo.PlayerErrorHandler;

public final class PlayerModule_ProvidePlayerFactoryFactory implements Factory<PlayerFactory> {
  private final PlayerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Observer> playerStateProvider;

  private final Provider<AudioSessionIdListener> audioSessionIdListenerProvider;

  private final Provider<PlayerErrorHandler> playerErrorHandlerProvider;

  public PlayerModule_ProvidePlayerFactoryFactory(PlayerModule module,
      Provider<Context> contextProvider, Provider<Observer> playerStateProvider,
      Provider<AudioSessionIdListener> audioSessionIdListenerProvider,
      Provider<PlayerErrorHandler> playerErrorHandlerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.playerStateProvider = playerStateProvider;
    this.audioSessionIdListenerProvider = audioSessionIdListenerProvider;
    this.playerErrorHandlerProvider = playerErrorHandlerProvider;
  }

  @Override
  public PlayerFactory get() {
    // Each get asks every provider again and caches nothing. Whether dependencies are shared
    // therefore depends on how those providers are scoped.
    return providePlayerFactory(module, contextProvider.get(), playerStateProvider.get(), audioSessionIdListenerProvider.get(), playerErrorHandlerProvider.get());
  }

  public static PlayerModule_ProvidePlayerFactoryFactory create(PlayerModule module,
      Provider<Context> contextProvider, Provider<Observer> playerStateProvider,
      Provider<AudioSessionIdListener> audioSessionIdListenerProvider,
      Provider<PlayerErrorHandler> playerErrorHandlerProvider) {
    // Only stores the module and the providers; nothing is resolved until get is called.
    return new PlayerModule_ProvidePlayerFactoryFactory(module, contextProvider, playerStateProvider, audioSessionIdListenerProvider, playerErrorHandlerProvider);
  }

  public static PlayerFactory providePlayerFactory(PlayerModule instance, Context context,
      Observer playerState, AudioSessionIdListener audioSessionIdListener,
      PlayerErrorHandler playerErrorHandler) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // instead of handing null to the consumer.
    return Preconditions.checkNotNullFromProvides(instance.providePlayerFactory(context, playerState, audioSessionIdListener, playerErrorHandler));
  }
}
