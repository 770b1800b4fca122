/*
 * Supplies a NeTariffJuniorConfigRepository that the module's
 * provideNeTariffJuniorConfigRepository builds from an Android Context. The constructor and
 * create() only keep the module and the Context provider. get() resolves the Context and hands it
 * to the static helper, which calls the module and refuses a null result.
 */
package ru.telvolin.music.database.repositories;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.netariffjuniorconfiguration.NeTariffJuniorConfigRepository;

public final class DatabaseRepositoriesModule_ProvideNeTariffJuniorConfigRepositoryFactory implements Factory<NeTariffJuniorConfigRepository> {
  private final DatabaseRepositoriesModule module;

  private final Provider<Context> contextProvider;

  public DatabaseRepositoriesModule_ProvideNeTariffJuniorConfigRepositoryFactory(
      DatabaseRepositoriesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NeTariffJuniorConfigRepository get() {
    // The repository is built again on each call, because this class never caches it.
    return provideNeTariffJuniorConfigRepository(module, contextProvider.get());
  }

  public static DatabaseRepositoriesModule_ProvideNeTariffJuniorConfigRepositoryFactory create(
      DatabaseRepositoriesModule module, Provider<Context> contextProvider) {
    return new DatabaseRepositoriesModule_ProvideNeTariffJuniorConfigRepositoryFactory(module, contextProvider);
  }

  public static NeTariffJuniorConfigRepository provideNeTariffJuniorConfigRepository(
      DatabaseRepositoriesModule instance, Context context) {
    NeTariffJuniorConfigRepository repository = instance.provideNeTariffJuniorConfigRepository(context);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
