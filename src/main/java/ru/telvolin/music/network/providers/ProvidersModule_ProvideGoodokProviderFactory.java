/*
 * Dagger Factory that obtains the GoodokProvider binding by passing a GoodokApi, not the MusicApi
 * used by most sibling factories, to ProvidersModule.provideGoodokProvider.
 */
package ru.telvolin.music.network.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telvolin.music.api.GoodokApi;
import ru.telvolin.music.network.providers.goodok.GoodokProvider;

public final class ProvidersModule_ProvideGoodokProviderFactory implements Factory<GoodokProvider> {
  private final ProvidersModule module;

  /**
   * Held as a Provider so the GoodokApi is only resolved on demand.
   */
  private final Provider<GoodokApi> goodokApiProvider;

  public ProvidersModule_ProvideGoodokProviderFactory(ProvidersModule module,
      Provider<GoodokApi> goodokApiProvider) {
    this.module = module;
    this.goodokApiProvider = goodokApiProvider;
  }

  /**
   * Resolves the GoodokApi and calls the module each time; nothing is memoized.
   */
  @Override
  public GoodokProvider get() {
    return provideGoodokProvider(module, goodokApiProvider.get());
  }

  public static ProvidersModule_ProvideGoodokProviderFactory create(ProvidersModule module,
      Provider<GoodokApi> goodokApiProvider) {
    return new ProvidersModule_ProvideGoodokProviderFactory(module, goodokApiProvider);
  }

  /**
   * A null from the module method triggers NullPointerException instead of being returned.
   */
  public static GoodokProvider provideGoodokProvider(ProvidersModule instance,
      GoodokApi goodokApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideGoodokProvider(goodokApi));
  }
}
