/*
 * Supplies the PlaylistTrackOperationRepository that the module's no-argument
 * emptyPlaylistTrackOperationRepositoryProvider builds. There are no dependencies, so the module
 * is the only state. get() and the static helper take the same path, which ends in a null check.
 */
package ru.telvolin.music.database.repositories;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import ru.telvolin.music.database.repositories.playlistTrackOperation.PlaylistTrackOperationRepository;

public final class DatabaseRepositoriesModule_EmptyPlaylistTrackOperationRepositoryProviderFactory implements Factory<PlaylistTrackOperationRepository> {
  private final DatabaseRepositoriesModule module;

  public DatabaseRepositoriesModule_EmptyPlaylistTrackOperationRepositoryProviderFactory(
      DatabaseRepositoriesModule module) {
    this.module = module;
  }

  @Override
  public PlaylistTrackOperationRepository get() {
    // Each call reruns the module method, because nothing is cached here.
    return emptyPlaylistTrackOperationRepositoryProvider(module);
  }

  public static DatabaseRepositoriesModule_EmptyPlaylistTrackOperationRepositoryProviderFactory create(
      DatabaseRepositoriesModule module) {
    return new DatabaseRepositoriesModule_EmptyPlaylistTrackOperationRepositoryProviderFactory(module);
  }

  public static PlaylistTrackOperationRepository emptyPlaylistTrackOperationRepositoryProvider(
      DatabaseRepositoriesModule instance) {
    PlaylistTrackOperationRepository repository = instance.emptyPlaylistTrackOperationRepositoryProvider();
    // If the module returns null, this fails with NullPointerException instead of passing null to
    // the caller.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
