/*
 * Assembles a HistoryRepository from a SavePlaybackDatabase and a UserCenter, both taken from
 * providers at get() time and handed to the module's providerHistoryRepository. The static
 * providerHistoryRepository holds the shared logic, a module call followed by a null check, so
 * get() and direct callers behave alike.
 */
package ru.telvolin.music.database.repositories;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.data.user.UserCenter;
import ru.telvolin.music.database.repositories.history.HistoryRepository;
import ru.telvolin.music.database.savedplayback.SavePlaybackDatabase;

public final class DatabaseRepositoriesModule_ProviderHistoryRepositoryFactory implements Factory<HistoryRepository> {
  private final DatabaseRepositoriesModule module;

  /**
   * Source of the playback database passed to the module; it is queried on each get() rather than
   * stored as a value.
   */
  private final Provider<SavePlaybackDatabase> savePlaybackDatabaseProvider;

  private final Provider<UserCenter> userCenterProvider;

  public DatabaseRepositoriesModule_ProviderHistoryRepositoryFactory(
      DatabaseRepositoriesModule module, Provider<SavePlaybackDatabase> savePlaybackDatabaseProvider,
      Provider<UserCenter> userCenterProvider) {
    this.module = module;
    this.savePlaybackDatabaseProvider = savePlaybackDatabaseProvider;
    this.userCenterProvider = userCenterProvider;
  }

  @Override
  public HistoryRepository get() {
    // The database provider is asked first, then the UserCenter provider, by left-to-right
    // argument evaluation; an exception from the first stops the call before the second is asked.
    return providerHistoryRepository(module, savePlaybackDatabaseProvider.get(), userCenterProvider.get());
  }

  public static DatabaseRepositoriesModule_ProviderHistoryRepositoryFactory create(
      DatabaseRepositoriesModule module, Provider<SavePlaybackDatabase> savePlaybackDatabaseProvider,
      Provider<UserCenter> userCenterProvider) {
    return new DatabaseRepositoriesModule_ProviderHistoryRepositoryFactory(module, savePlaybackDatabaseProvider, userCenterProvider);
  }

  public static HistoryRepository providerHistoryRepository(
      DatabaseRepositoriesModule instance, SavePlaybackDatabase savePlaybackDatabase,
      UserCenter userCenter) {
    HistoryRepository repository = instance.providerHistoryRepository(savePlaybackDatabase, userCenter);
    // A null repository makes this throw NullPointerException.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
