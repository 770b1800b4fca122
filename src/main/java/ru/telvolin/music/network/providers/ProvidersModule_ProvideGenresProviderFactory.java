/*
 * Dagger Factory supplying the GenresProvider binding by calling
 * ProvidersModule.provideGenresProvider with a MusicApi.
 */
package ru.telvolin.music.network.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telvolin.music.api.MusicApi;
import ru.telvolin.music.network.providers.music.GenresProvider;

public final class ProvidersModule_ProvideGenresProviderFactory implements Factory<GenresProvider> {
  private final ProvidersModule module;

  private final Provider<MusicApi> musicApiProvider;

  public ProvidersModule_ProvideGenresProviderFactory(ProvidersModule module,
      Provider<MusicApi> musicApiProvider) {
    this.module = module;
    this.musicApiProvider = musicApiProvider;
  }

  /**
   * Looks up the MusicApi at call time, not at construction, so a factory can exist before its API
   * is requested.
   */
  @Override
  public GenresProvider get() {
    return provideGenresProvider(module, musicApiProvider.get());
  }

  /**
   * Builds the factory from the module and provider only; nothing is resolved yet.
   */
  public static ProvidersModule_ProvideGenresProviderFactory create(ProvidersModule module,
      Provider<MusicApi> musicApiProvider) {
    return new ProvidersModule_ProvideGenresProviderFactory(module, musicApiProvider);
  }

  /**
   * Static form of the same construction; NullPointerException is thrown if the module yields
   * null.
   */
  public static GenresProvider provideGenresProvider(ProvidersModule instance, MusicApi musicApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideGenresProvider(musicApi));
  }
}
