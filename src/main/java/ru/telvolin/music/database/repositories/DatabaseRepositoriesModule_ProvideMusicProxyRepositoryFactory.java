/*
 * Supplies a MusicProxyRepository, a type from the network providers package, which
 * DatabaseRepositoriesModule's provideMusicProxyRepository builds from an Android Context. get()
 * reads the Context provider when called and passes the Context to the static helper. The helper
 * calls the module and rejects null.
 */
package ru.telvolin.music.database.repositories;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.network.providers.musicproxy.MusicProxyRepository;

public final class DatabaseRepositoriesModule_ProvideMusicProxyRepositoryFactory implements Factory<MusicProxyRepository> {
  private final DatabaseRepositoriesModule module;

  private final Provider<Context> contextProvider;

  public DatabaseRepositoriesModule_ProvideMusicProxyRepositoryFactory(
      DatabaseRepositoriesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MusicProxyRepository get() {
    // Nothing is stored between calls, so each call reruns the module method.
    return provideMusicProxyRepository(module, contextProvider.get());
  }

  public static DatabaseRepositoriesModule_ProvideMusicProxyRepositoryFactory create(
      DatabaseRepositoriesModule module, Provider<Context> contextProvider) {
    return new DatabaseRepositoriesModule_ProvideMusicProxyRepositoryFactory(module, contextProvider);
  }

  public static MusicProxyRepository provideMusicProxyRepository(DatabaseRepositoriesModule instance,
      Context context) {
    MusicProxyRepository repository = instance.provideMusicProxyRepository(context);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
