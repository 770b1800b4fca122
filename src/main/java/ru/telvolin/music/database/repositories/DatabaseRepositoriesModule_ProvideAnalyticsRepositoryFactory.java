/*
 * Supplies an AnalyticsRepository that the module's provideAnalyticsRepository builds from an
 * Android Context. The Context provider is stored unresolved and read each time get() runs. The
 * static helper then calls the module and rejects a null result.
 */
package ru.telvolin.music.database.repositories;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.analytics.AnalyticsRepository;

public final class DatabaseRepositoriesModule_ProvideAnalyticsRepositoryFactory implements Factory<AnalyticsRepository> {
  private final DatabaseRepositoriesModule module;

  private final Provider<Context> contextProvider;

  public DatabaseRepositoriesModule_ProvideAnalyticsRepositoryFactory(
      DatabaseRepositoriesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsRepository get() {
    // There is no caching here: every call reads the Context again and reruns the module method.
    return provideAnalyticsRepository(module, contextProvider.get());
  }

  public static DatabaseRepositoriesModule_ProvideAnalyticsRepositoryFactory create(
      DatabaseRepositoriesModule module, Provider<Context> contextProvider) {
    return new DatabaseRepositoriesModule_ProvideAnalyticsRepositoryFactory(module, contextProvider);
  }

  public static AnalyticsRepository provideAnalyticsRepository(DatabaseRepositoriesModule instance,
      Context context) {
    AnalyticsRepository repository = instance.provideAnalyticsRepository(context);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
