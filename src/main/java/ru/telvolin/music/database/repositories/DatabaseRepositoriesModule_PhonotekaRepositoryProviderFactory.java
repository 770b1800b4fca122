/*
 * Supplies a PhonotekaRepsitory from two inputs, a UserCenter and a PhonotekaStorage, which the
 * module's phonotekaRepositoryProvider combines. Both providers stay unresolved until get()
 * fetches them and passes them to the static helper. The helper calls the module and refuses a
 * null result.
 */
package ru.telvolin.music.database.repositories;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.data.user.UserCenter;
import ru.telvolin.music.database.repositories.phonoteka.PhonotekaRepsitory;
import ru.telvolin.music.users_content_storage_api.PhonotekaStorage;

public final class DatabaseRepositoriesModule_PhonotekaRepositoryProviderFactory implements Factory<PhonotekaRepsitory> {
  private final DatabaseRepositoriesModule module;

  private final Provider<UserCenter> userCenterProvider;

  private final Provider<PhonotekaStorage> phonotekaStorageProvider;

  public DatabaseRepositoriesModule_PhonotekaRepositoryProviderFactory(
      DatabaseRepositoriesModule module, Provider<UserCenter> userCenterProvider,
      Provider<PhonotekaStorage> phonotekaStorageProvider) {
    this.module = module;
    this.userCenterProvider = userCenterProvider;
    this.phonotekaStorageProvider = phonotekaStorageProvider;
  }

  @Override
  public PhonotekaRepsitory get() {
    // Java evaluates arguments left to right, so the UserCenter is resolved before the storage. If
    // the first provider throws, the second is never asked.
    return phonotekaRepositoryProvider(module, userCenterProvider.get(), phonotekaStorageProvider.get());
  }

  public static DatabaseRepositoriesModule_PhonotekaRepositoryProviderFactory create(
      DatabaseRepositoriesModule module, Provider<UserCenter> userCenterProvider,
      Provider<PhonotekaStorage> phonotekaStorageProvider) {
    return new DatabaseRepositoriesModule_PhonotekaRepositoryProviderFactory(module, userCenterProvider, phonotekaStorageProvider);
  }

  public static PhonotekaRepsitory phonotekaRepositoryProvider(
      DatabaseRepositoriesModule instance, UserCenter userCenter, PhonotekaStorage phonotekaStorage) {
    PhonotekaRepsitory repository = instance.phonotekaRepositoryProvider(userCenter, phonotekaStorage);
    // Throws NullPointerException when the module returns null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
