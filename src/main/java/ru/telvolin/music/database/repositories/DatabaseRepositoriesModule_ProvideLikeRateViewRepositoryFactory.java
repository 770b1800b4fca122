/*
 * Supplies a LikeRateViewRepository from an Android Context through the module's
 * provideLikeRateViewRepository. Only the module and the Context provider are held. get() resolves
 * the Context when called and hands it to the static helper, which calls the module and rejects
 * null.
 */
package ru.telvolin.music.database.repositories;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.rate.LikeRateViewRepository;

public final class DatabaseRepositoriesModule_ProvideLikeRateViewRepositoryFactory implements Factory<LikeRateViewRepository> {
  private final DatabaseRepositoriesModule module;

  private final Provider<Context> contextProvider;

  public DatabaseRepositoriesModule_ProvideLikeRateViewRepositoryFactory(
      DatabaseRepositoriesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LikeRateViewRepository get() {
    // Each call resolves the Context again and asks the module for a repository, because this
    // class keeps none.
    return provideLikeRateViewRepository(module, contextProvider.get());
  }

  public static DatabaseRepositoriesModule_ProvideLikeRateViewRepositoryFactory create(
      DatabaseRepositoriesModule module, Provider<Context> contextProvider) {
    return new DatabaseRepositoriesModule_ProvideLikeRateViewRepositoryFactory(module, contextProvider);
  }

  /**
   * This is static so that a caller that already has a Context can build the repository without a
   * Provider.
   */
  public static LikeRateViewRepository provideLikeRateViewRepository(DatabaseRepositoriesModule instance,
      Context context) {
    LikeRateViewRepository repository = instance.provideLikeRateViewRepository(context);
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
