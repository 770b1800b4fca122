/*
 * Dagger Factory wrapping a DislikeApi into the DislikeApiProvider returned by
 * ProvidersModule.provideDislikeApiProvider.
 */
package ru.telvolin.music.network.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telvolin.music.dislike.network.DislikeApi;
import ru.telvolin.music.dislike.provider.DislikeApiProvider;

public final class ProvidersModule_ProvideDislikeApiProviderFactory implements Factory<DislikeApiProvider> {
  private final ProvidersModule module;

  /**
   * Provider for the DislikeApi; it is only dereferenced inside get.
   */
  private final Provider<DislikeApi> dislikeApiProvider;

  public ProvidersModule_ProvideDislikeApiProviderFactory(ProvidersModule module,
      Provider<DislikeApi> dislikeApiProvider) {
    this.module = module;
    this.dislikeApiProvider = dislikeApiProvider;
  }

  /**
   * Each call resolves the DislikeApi anew and delegates to the module without caching the result.
   */
  @Override
  public DislikeApiProvider get() {
    return provideDislikeApiProvider(module, dislikeApiProvider.get());
  }

  public static ProvidersModule_ProvideDislikeApiProviderFactory create(ProvidersModule module,
      Provider<DislikeApi> dislikeApiProvider) {
    return new ProvidersModule_ProvideDislikeApiProviderFactory(module, dislikeApiProvider);
  }

  /**
   * Same construction as get for callers that already hold a DislikeApi; a null from the module
   * becomes a NullPointerException.
   */
  public static DislikeApiProvider provideDislikeApiProvider(ProvidersModule instance,
      DislikeApi dislikeApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideDislikeApiProvider(dislikeApi));
  }
}
