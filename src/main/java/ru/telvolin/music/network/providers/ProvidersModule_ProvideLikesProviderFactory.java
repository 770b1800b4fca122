/*
 * Dagger Factory that hands a MusicApi to ProvidersModule.provideLikesProvider and returns the
 * resulting LikesProvider.
 */
package ru.telvolin.music.network.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telvolin.music.api.MusicApi;
import ru.telvolin.music.network.providers.music.LikesProvider;

public final class ProvidersModule_ProvideLikesProviderFactory implements Factory<LikesProvider> {
  private final ProvidersModule module;

  private final Provider<MusicApi> musicApiProvider;

  public ProvidersModule_ProvideLikesProviderFactory(ProvidersModule module,
      Provider<MusicApi> musicApiProvider) {
    this.module = module;
    this.musicApiProvider = musicApiProvider;
  }

  /**
   * Every invocation re-resolves the MusicApi and re-enters the module method.
   */
  @Override
  public LikesProvider get() {
    return provideLikesProvider(module, musicApiProvider.get());
  }

  /**
   * Builds the factory from the module and the provider only; no dependency is resolved yet.
   */
  public static ProvidersModule_ProvideLikesProviderFactory create(ProvidersModule module,
      Provider<MusicApi> musicApiProvider) {
    return new ProvidersModule_ProvideLikesProviderFactory(module, musicApiProvider);
  }

  /**
   * Wraps the module result in a null check that throws NullPointerException on null.
   */
  public static LikesProvider provideLikesProvider(ProvidersModule instance, MusicApi musicApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideLikesProvider(musicApi));
  }
}
