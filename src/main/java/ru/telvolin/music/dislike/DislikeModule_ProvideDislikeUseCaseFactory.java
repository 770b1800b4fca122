/*
 * Supplies the DislikeUseCase from a DislikeRepository, a PhonotekaManager and a UserDataStore;
 * the first two are types that other DislikeModule factories in this package produce. Each get()
 * resolves the repository, then the manager, then the user data store, and hands them to the
 * static helper. The helper asks the module for the use case and rejects null. No instance is
 * kept, so whether callers share a use case depends on the module and on the providers.
 */
package ru.telvolin.music.dislike;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.data.user.UserDataStore;
import ru.telvolin.music.managers.phonoteka.PhonotekaManager;

/**
 * As a Factory it also serves as Provider<DislikeUseCase>, so consumers can put off building the
 * use case and its dependencies until get().
 */
public final class DislikeModule_ProvideDislikeUseCaseFactory implements Factory<DislikeUseCase> {
  private final DislikeModule module;

  private final Provider<DislikeRepository> dislikeRepositoryProvider;

  private final Provider<PhonotekaManager> phonotekaManagerProvider;

  private final Provider<UserDataStore> userDataStoreProvider;

  public DislikeModule_ProvideDislikeUseCaseFactory(DislikeModule module,
      Provider<DislikeRepository> dislikeRepositoryProvider,
      Provider<PhonotekaManager> phonotekaManagerProvider,
      Provider<UserDataStore> userDataStoreProvider) {
    this.module = module;
    this.dislikeRepositoryProvider = dislikeRepositoryProvider;
    this.phonotekaManagerProvider = phonotekaManagerProvider;
    this.userDataStoreProvider = userDataStoreProvider;
  }

  @Override
  public DislikeUseCase get() {
    // A provider that throws stops the providers after it, and the module method is not called.
    return provideDislikeUseCase(module, dislikeRepositoryProvider.get(), phonotekaManagerProvider.get(), userDataStoreProvider.get());
  }

  public static DislikeModule_ProvideDislikeUseCaseFactory create(DislikeModule module,
      Provider<DislikeRepository> dislikeRepositoryProvider,
      Provider<PhonotekaManager> phonotekaManagerProvider,
      Provider<UserDataStore> userDataStoreProvider) {
    return new DislikeModule_ProvideDislikeUseCaseFactory(module, dislikeRepositoryProvider, phonotekaManagerProvider, userDataStoreProvider);
  }

  /**
   * Static, so a caller holding the three resolved dependencies can build the use case directly,
   * with the same null check.
   */
  public static DislikeUseCase provideDislikeUseCase(DislikeModule instance,
      DislikeRepository dislikeRepository, PhonotekaManager phonotekaManager,
      UserDataStore userDataStore) {
    DislikeUseCase useCase = instance.provideDislikeUseCase(dislikeRepository, phonotekaManager, userDataStore);
    // Throws NullPointerException if the module returns null.
    Preconditions.checkNotNullFromProvides(useCase);
    return useCase;
  }
}
