/*
 * Supplies the DislikeRepository by passing a local disliked-tracks provider and a
 * DislikeApiProvider to DislikeModule. Each get() resolves the local provider first and then the
 * API provider, and passes both to the static helper. The helper asks the module for the
 * repository and throws if the result is null. Nothing is cached, so every get() calls the module
 * again.
 */
package ru.telvolin.music.dislike;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.dislike.local.database.DislikeTrackLocalProvider;
import ru.telvolin.music.dislike.provider.DislikeApiProvider;

public final class DislikeModule_ProvideDislikeRepositoryFactory implements Factory<DislikeRepository> {
  private final DislikeModule module;

  /**
   * Holds a Provider, so each get() of this factory asks it again for a DislikeTrackLocalProvider.
   */
  private final Provider<DislikeTrackLocalProvider> dislikeTrackLocalProvider;

  private final Provider<DislikeApiProvider> dislikeApiProvider;

  public DislikeModule_ProvideDislikeRepositoryFactory(DislikeModule module,
      Provider<DislikeTrackLocalProvider> dislikeTrackLocalProvider,
      Provider<DislikeApiProvider> dislikeApiProvider) {
    this.module = module;
    this.dislikeTrackLocalProvider = dislikeTrackLocalProvider;
    this.dislikeApiProvider = dislikeApiProvider;
  }

  @Override
  public DislikeRepository get() {
    // If the local provider's get() throws, the API provider is never asked and no repository is
    // built.
    return provideDislikeRepository(module, dislikeTrackLocalProvider.get(), dislikeApiProvider.get());
  }

  public static DislikeModule_ProvideDislikeRepositoryFactory create(DislikeModule module,
      Provider<DislikeTrackLocalProvider> dislikeTrackLocalProvider,
      Provider<DislikeApiProvider> dislikeApiProvider) {
    return new DislikeModule_ProvideDislikeRepositoryFactory(module, dislikeTrackLocalProvider, dislikeApiProvider);
  }

  /**
   * Static path for callers that already have both dependencies; it applies the same non-null
   * rule.
   */
  public static DislikeRepository provideDislikeRepository(DislikeModule instance,
      DislikeTrackLocalProvider dislikeTrackLocalProvider,
      DislikeApiProvider dislikeApiProvider) {
    DislikeRepository repository = instance.provideDislikeRepository(dislikeTrackLocalProvider, dislikeApiProvider);
    // Throws NullPointerException on a null repository, so get() always returns one.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
