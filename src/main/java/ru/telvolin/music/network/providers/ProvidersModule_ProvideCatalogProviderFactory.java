/*
 * Dagger Factory that hands a MusicApi to ProvidersModule.provideCatalogProvider to obtain the
 * CatalogProvider binding.
 */
package ru.telvolin.music.network.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telvolin.music.api.MusicApi;
import ru.telvolin.music.network.providers.music.CatalogProvider;

public final class ProvidersModule_ProvideCatalogProviderFactory implements Factory<CatalogProvider> {
  private final ProvidersModule module;

  private final Provider<MusicApi> musicApiProvider;

  public ProvidersModule_ProvideCatalogProviderFactory(ProvidersModule module,
      Provider<MusicApi> musicApiProvider) {
    this.module = module;
    this.musicApiProvider = musicApiProvider;
  }

  /**
   * Each get performs a fresh MusicApi lookup and module call; any single-instance behaviour has
   * to come from scoping outside this class.
   */
  @Override
  public CatalogProvider get() {
    return provideCatalogProvider(module, musicApiProvider.get());
  }

  public static ProvidersModule_ProvideCatalogProviderFactory create(ProvidersModule module,
      Provider<MusicApi> musicApiProvider) {
    return new ProvidersModule_ProvideCatalogProviderFactory(module, musicApiProvider);
  }

  /**
   * The module result passes a not-null check that throws NullPointerException on null.
   */
  public static CatalogProvider provideCatalogProvider(ProvidersModule instance, MusicApi musicApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideCatalogProvider(musicApi));
  }
}
