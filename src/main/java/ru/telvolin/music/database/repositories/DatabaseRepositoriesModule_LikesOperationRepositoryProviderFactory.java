/*
 * Supplies a LikesOperationRepository by passing a LikeOperationStorage to the module's
 * likesOperationRepositoryProvider. create() and the constructor only store the module and the
 * provider. The storage is resolved when get() runs, and then the static helper calls the module
 * and rejects null.
 */
package ru.telvolin.music.database.repositories;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.likesOperation.LikesOperationRepository;
import ru.telvolin.music.users_content_storage_api.LikeOperationStorage;

public final class DatabaseRepositoriesModule_LikesOperationRepositoryProviderFactory implements Factory<LikesOperationRepository> {
  private final DatabaseRepositoriesModule module;

  private final Provider<LikeOperationStorage> likeOperationStorageProvider;

  public DatabaseRepositoriesModule_LikesOperationRepositoryProviderFactory(
      DatabaseRepositoriesModule module,
      Provider<LikeOperationStorage> likeOperationStorageProvider) {
    this.module = module;
    this.likeOperationStorageProvider = likeOperationStorageProvider;
  }

  @Override
  public LikesOperationRepository get() {
    // The storage is fetched on every call, so a provider that returns new objects gives each
    // repository its own storage.
    return likesOperationRepositoryProvider(module, likeOperationStorageProvider.get());
  }

  public static DatabaseRepositoriesModule_LikesOperationRepositoryProviderFactory create(
      DatabaseRepositoriesModule module,
      Provider<LikeOperationStorage> likeOperationStorageProvider) {
    return new DatabaseRepositoriesModule_LikesOperationRepositoryProviderFactory(module, likeOperationStorageProvider);
  }

  /**
   * This is static so that code already holding a LikeOperationStorage can build the repository
   * without wrapping it in a Provider.
   */
  public static LikesOperationRepository likesOperationRepositoryProvider(
      DatabaseRepositoriesModule instance, LikeOperationStorage likeOperationStorage) {
    LikesOperationRepository repository = instance.likesOperationRepositoryProvider(likeOperationStorage);
    // Throws NullPointerException if the module method returned null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
