/*
 * Yields an SsoLoginRepository by resolving a Context through its provider and calling the
 * module's ssoLoginRepositoryProvider with it. create() packages the module and provider, and the
 * static method performs the call plus a null check.
 */
package ru.telvolin.music.database.repositories;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.ssoLogin.SsoLoginRepository;

public final class DatabaseRepositoriesModule_SsoLoginRepositoryProviderFactory implements Factory<SsoLoginRepository> {
  private final DatabaseRepositoriesModule module;

  private final Provider<Context> contextProvider;

  public DatabaseRepositoriesModule_SsoLoginRepositoryProviderFactory(
      DatabaseRepositoriesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SsoLoginRepository get() {
    // A new module call happens on every get(), and the Context is looked up at that point.
    return ssoLoginRepositoryProvider(module, contextProvider.get());
  }

  public static DatabaseRepositoriesModule_SsoLoginRepositoryProviderFactory create(
      DatabaseRepositoriesModule module, Provider<Context> contextProvider) {
    return new DatabaseRepositoriesModule_SsoLoginRepositoryProviderFactory(module, contextProvider);
  }

  public static SsoLoginRepository ssoLoginRepositoryProvider(DatabaseRepositoriesModule instance,
      Context context) {
    SsoLoginRepository repository = instance.ssoLoginRepositoryProvider(context);
    // Throws NullPointerException if the module produced null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
