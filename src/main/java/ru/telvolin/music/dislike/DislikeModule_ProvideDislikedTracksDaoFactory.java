/*
 * Supplies a DislikedTracksDao obtained from a DislikeDatabase through DislikeModule. Each get()
 * resolves the database provider, asks the module for the DAO and throws NullPointerException if
 * the result is null. The DAO is not kept between calls.
 */
package ru.telvolin.music.dislike;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.dislike.local.database.DislikeDatabase;
import ru.telvolin.music.dislike.local.database.DislikedTracksDao;

public final class DislikeModule_ProvideDislikedTracksDaoFactory implements Factory<DislikedTracksDao> {
  private final DislikeModule module;

  /**
   * The only dependency; the database is requested again on each get().
   */
  private final Provider<DislikeDatabase> databaseProvider;

  public DislikeModule_ProvideDislikedTracksDaoFactory(DislikeModule module,
      Provider<DislikeDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DislikedTracksDao get() {
    return provideDislikedTracksDao(module, databaseProvider.get());
  }

  public static DislikeModule_ProvideDislikedTracksDaoFactory create(DislikeModule module,
      Provider<DislikeDatabase> databaseProvider) {
    return new DislikeModule_ProvideDislikedTracksDaoFactory(module, databaseProvider);
  }

  /**
   * Static path for a caller that already has the database, with the same null check as get().
   */
  public static DislikedTracksDao provideDislikedTracksDao(DislikeModule instance,
      DislikeDatabase database) {
    DislikedTracksDao dao = instance.provideDislikedTracksDao(database);
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
