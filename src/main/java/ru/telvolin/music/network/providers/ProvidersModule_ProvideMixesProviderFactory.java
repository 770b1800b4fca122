/*
 * Dagger Factory for the MixesProvider binding, created by ProvidersModule.provideMixesProvider
 * from a MusicApi.
 */
package ru.telvolin.music.network.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telvolin.music.api.MusicApi;
import ru.telvolin.music.network.providers.music.MixesProvider;

public final class ProvidersModule_ProvideMixesProviderFactory implements Factory<MixesProvider> {
  private final ProvidersModule module;

  /**
   * Same MusicApi binding that the other single-API provider factories in this package consume.
   */
  private final Provider<MusicApi> musicApiProvider;

  public ProvidersModule_ProvideMixesProviderFactory(ProvidersModule module,
      Provider<MusicApi> musicApiProvider) {
    this.module = module;
    this.musicApiProvider = musicApiProvider;
  }

  /**
   * Resolves the MusicApi per call and returns whatever the module builds, unchanged.
   */
  @Override
  public MixesProvider get() {
    return provideMixesProvider(module, musicApiProvider.get());
  }

  public static ProvidersModule_ProvideMixesProviderFactory create(ProvidersModule module,
      Provider<MusicApi> musicApiProvider) {
    return new ProvidersModule_ProvideMixesProviderFactory(module, musicApiProvider);
  }

  /**
   * Throws NullPointerException when the module returns null, so get never hands out null.
   */
  public static MixesProvider provideMixesProvider(ProvidersModule instance, MusicApi musicApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideMixesProvider(musicApi));
  }
}
