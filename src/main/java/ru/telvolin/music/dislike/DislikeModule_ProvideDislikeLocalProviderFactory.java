/*
 * Supplies a DislikeTrackLocalProvider by passing a DislikedTracksDao to DislikeModule. Each get()
 * resolves the DAO provider, calls the module and rejects a null result, keeping no instance of
 * its own.
 */
package ru.telvolin.music.dislike;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.dislike.local.database.DislikeTrackLocalProvider;
import ru.telvolin.music.dislike.local.database.DislikedTracksDao;

public final class DislikeModule_ProvideDislikeLocalProviderFactory implements Factory<DislikeTrackLocalProvider> {
  private final DislikeModule module;

  /**
   * The DAO type here is the one DislikeModule_ProvideDislikedTracksDaoFactory produces.
   */
  private final Provider<DislikedTracksDao> dislikedTracksDaoProvider;

  public DislikeModule_ProvideDislikeLocalProviderFactory(DislikeModule module,
      Provider<DislikedTracksDao> dislikedTracksDaoProvider) {
    this.module = module;
    this.dislikedTracksDaoProvider = dislikedTracksDaoProvider;
  }

  @Override
  public DislikeTrackLocalProvider get() {
    // The DAO is requested on every call; whether it is the same object each time depends on that
    // provider.
    return provideDislikeLocalProvider(module, dislikedTracksDaoProvider.get());
  }

  public static DislikeModule_ProvideDislikeLocalProviderFactory create(DislikeModule module,
      Provider<DislikedTracksDao> dislikedTracksDaoProvider) {
    return new DislikeModule_ProvideDislikeLocalProviderFactory(module, dislikedTracksDaoProvider);
  }

  public static DislikeTrackLocalProvider provideDislikeLocalProvider(DislikeModule instance,
      DislikedTracksDao dislikedTracksDao) {
    DislikeTrackLocalProvider provider = instance.provideDislikeLocalProvider(dislikedTracksDao);
    // Throws NullPointerException if the module returns null.
    Preconditions.checkNotNullFromProvides(provider);
    return provider;
  }
}
