/*
 * Supplies a PlayAudioRepository that the module's playAudioRepositoryProvider builds from a
 * PlayAudioDatabase. The constructor stores the database provider, and get() resolves it only when
 * called. get() then hands off to the static helper for the module call and the null check.
 */
package ru.telvolin.music.database.repositories;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.playaudio.PlayAudioDatabase;
import ru.telvolin.music.database.repositories.playaudio.PlayAudioRepository;

public final class DatabaseRepositoriesModule_PlayAudioRepositoryProviderFactory implements Factory<PlayAudioRepository> {
  private final DatabaseRepositoriesModule module;

  private final Provider<PlayAudioDatabase> playAudioDatabaseProvider;

  public DatabaseRepositoriesModule_PlayAudioRepositoryProviderFactory(
      DatabaseRepositoriesModule module,
      Provider<PlayAudioDatabase> playAudioDatabaseProvider) {
    this.module = module;
    this.playAudioDatabaseProvider = playAudioDatabaseProvider;
  }

  @Override
  public PlayAudioRepository get() {
    // Every call looks up the database again and calls the module again, because this class caches
    // nothing.
    return playAudioRepositoryProvider(module, playAudioDatabaseProvider.get());
  }

  public static DatabaseRepositoriesModule_PlayAudioRepositoryProviderFactory create(
      DatabaseRepositoriesModule module,
      Provider<PlayAudioDatabase> playAudioDatabaseProvider) {
    return new DatabaseRepositoriesModule_PlayAudioRepositoryProviderFactory(module, playAudioDatabaseProvider);
  }

  public static PlayAudioRepository playAudioRepositoryProvider(DatabaseRepositoriesModule instance,
      PlayAudioDatabase playAudioDatabase) {
    PlayAudioRepository repository = instance.playAudioRepositoryProvider(playAudioDatabase);
    // Throws NullPointerException if the module returns null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
