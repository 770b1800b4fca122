/*
 * Supplies a PlaybackRepository that the module's providePlaybackRepository builds from a
 * SavePlaybackDatabase and an FmRadioProvider. The playlist repository factory also takes a
 * SavePlaybackDatabase provider, so both repositories depend on the same kind of database. get()
 * resolves the database and then the radio provider. It passes both to the static helper, which
 * calls the module and rejects null.
 */
package ru.telvolin.music.database.repositories;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.playbackmemento.PlaybackRepository;
import ru.telvolin.music.database.savedplayback.SavePlaybackDatabase;
import ru.telvolin.radio.fm.FmRadioProvider;

public final class DatabaseRepositoriesModule_ProvidePlaybackRepositoryFactory implements Factory<PlaybackRepository> {
  private final DatabaseRepositoriesModule module;

  private final Provider<SavePlaybackDatabase> savePlaybackDatabaseProvider;

  /**
   * This is resolved only in get(), after the database provider.
   */
  private final Provider<FmRadioProvider> fmStationProvider;

  public DatabaseRepositoriesModule_ProvidePlaybackRepositoryFactory(
      DatabaseRepositoriesModule module,
      Provider<SavePlaybackDatabase> savePlaybackDatabaseProvider,
      Provider<FmRadioProvider> fmStationProvider) {
    this.module = module;
    this.savePlaybackDatabaseProvider = savePlaybackDatabaseProvider;
    this.fmStationProvider = fmStationProvider;
  }

  @Override
  public PlaybackRepository get() {
    // Java evaluates arguments left to right, so a failure while resolving the database means the
    // radio provider is never called.
    return providePlaybackRepository(module, savePlaybackDatabaseProvider.get(), fmStationProvider.get());
  }

  public static DatabaseRepositoriesModule_ProvidePlaybackRepositoryFactory create(
      DatabaseRepositoriesModule module,
      Provider<SavePlaybackDatabase> savePlaybackDatabaseProvider,
      Provider<FmRadioProvider> fmStationProvider) {
    return new DatabaseRepositoriesModule_ProvidePlaybackRepositoryFactory(module, savePlaybackDatabaseProvider, fmStationProvider);
  }

  public static PlaybackRepository providePlaybackRepository(DatabaseRepositoriesModule instance,
      SavePlaybackDatabase savePlaybackDatabase, FmRadioProvider fmStation) {
    PlaybackRepository repository = instance.providePlaybackRepository(savePlaybackDatabase, fmStation);
    // Throws NullPointerException when the module returns null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
