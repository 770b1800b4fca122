/*
 * Dagger Factory that builds the MtsMusicProvider binding from an MtsMusicApi through
 * ProvidersModule.provideMtsMusicProvider.
 */
package ru.telvolin.music.network.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telvolin.music.api.MtsMusicApi;
import ru.telvolin.music.network.providers.mtsmusic.MtsMusicProvider;

public final class ProvidersModule_ProvideMtsMusicProviderFactory implements Factory<MtsMusicProvider> {
  private final ProvidersModule module;

  /**
   * Its API type differs from the MusicApi that the neighbouring factories use.
   */
  private final Provider<MtsMusicApi> mtsMusicApiProvider;

  public ProvidersModule_ProvideMtsMusicProviderFactory(ProvidersModule module,
      Provider<MtsMusicApi> mtsMusicApiProvider) {
    this.module = module;
    this.mtsMusicApiProvider = mtsMusicApiProvider;
  }

  /**
   * Pulls the API from its provider on each call, then delegates; neither the API nor the result
   * is kept.
   */
  @Override
  public MtsMusicProvider get() {
    return provideMtsMusicProvider(module, mtsMusicApiProvider.get());
  }

  public static ProvidersModule_ProvideMtsMusicProviderFactory create(ProvidersModule module,
      Provider<MtsMusicApi> mtsMusicApiProvider) {
    return new ProvidersModule_ProvideMtsMusicProviderFactory(module, mtsMusicApiProvider);
  }

  /**
   * Null-checks the module's return value, throwing NullPointerException if it is null.
   */
  public static MtsMusicProvider provideMtsMusicProvider(ProvidersModule instance,
      MtsMusicApi mtsMusicApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideMtsMusicProvider(mtsMusicApi));
  }
}
