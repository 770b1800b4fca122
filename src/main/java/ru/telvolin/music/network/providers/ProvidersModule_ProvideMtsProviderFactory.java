/*
 * Dagger Factory yielding the MtsProvider binding by giving a MusicApi to
 * ProvidersModule.provideMtsProvider.
 */
package ru.telvolin.music.network.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telvolin.music.api.MusicApi;
import ru.telvolin.music.network.providers.music.MtsProvider;

public final class ProvidersModule_ProvideMtsProviderFactory implements Factory<MtsProvider> {
  private final ProvidersModule module;

  private final Provider<MusicApi> musicApiProvider;

  public ProvidersModule_ProvideMtsProviderFactory(ProvidersModule module,
      Provider<MusicApi> musicApiProvider) {
    this.module = module;
    this.musicApiProvider = musicApiProvider;
  }

  /**
   * Each get performs one MusicApi lookup followed by one module call, with no caching in between.
   */
  @Override
  public MtsProvider get() {
    return provideMtsProvider(module, musicApiProvider.get());
  }

  /**
   * Captures the module and provider; no dependency is resolved until get.
   */
  public static ProvidersModule_ProvideMtsProviderFactory create(ProvidersModule module,
      Provider<MusicApi> musicApiProvider) {
    return new ProvidersModule_ProvideMtsProviderFactory(module, musicApiProvider);
  }

  /**
   * A null module result fails fast with NullPointerException.
   */
  public static MtsProvider provideMtsProvider(ProvidersModule instance, MusicApi musicApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideMtsProvider(musicApi));
  }
}
