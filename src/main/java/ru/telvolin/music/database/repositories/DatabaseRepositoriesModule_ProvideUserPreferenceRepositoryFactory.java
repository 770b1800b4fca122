/*
 * Creates a UserFeedPreferenceRepository from two dependencies, a Context and a UserCenter, each
 * fetched from its own provider when get() runs. Both values go to the module's
 * provideUserPreferenceRepository, and the static helper rejects a null return. create() is the
 * entry point for wiring with providers, while the static method serves callers that already hold
 * both values.
 */
package ru.telvolin.music.database.repositories;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.data.user.UserCenter;
import ru.telvolin.music.database.repositories.userfeedpreferencerepository.UserFeedPreferenceRepository;

public final class DatabaseRepositoriesModule_ProvideUserPreferenceRepositoryFactory implements Factory<UserFeedPreferenceRepository> {
  private final DatabaseRepositoriesModule module;

  private final Provider<Context> contextProvider;

  /**
   * Second dependency, resolved only when the repository is requested.
   */
  private final Provider<UserCenter> userCenterProvider;

  public DatabaseRepositoriesModule_ProvideUserPreferenceRepositoryFactory(
      DatabaseRepositoriesModule module, Provider<Context> contextProvider,
      Provider<UserCenter> userCenterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userCenterProvider = userCenterProvider;
  }

  @Override
  public UserFeedPreferenceRepository get() {
    // Java evaluates arguments left to right, so the Context provider is queried before the
    // UserCenter provider.
    return provideUserPreferenceRepository(module, contextProvider.get(), userCenterProvider.get());
  }

  public static DatabaseRepositoriesModule_ProvideUserPreferenceRepositoryFactory create(
      DatabaseRepositoriesModule module, Provider<Context> contextProvider,
      Provider<UserCenter> userCenterProvider) {
    return new DatabaseRepositoriesModule_ProvideUserPreferenceRepositoryFactory(module, contextProvider, userCenterProvider);
  }

  public static UserFeedPreferenceRepository provideUserPreferenceRepository(
      DatabaseRepositoriesModule instance, Context context, UserCenter userCenter) {
    UserFeedPreferenceRepository repository = instance.provideUserPreferenceRepository(context, userCenter);
    // A null result raises NullPointerException here.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
