/*
 * Supplies MutableUserDataStore by resolving the UserRepository Provider on each get and passing
 * it to UserCenterModule.mutableUserDataStore. The static method rejects a null result through
 * checkNotNullFromProvides.
 */
package ru.telvolin.music.data.user;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCenterModule_MutableUserDataStoreFactory implements Factory<MutableUserDataStore> {
  private final UserCenterModule module;

  private final Provider<UserRepository> userRepositoryProvider;

  public UserCenterModule_MutableUserDataStoreFactory(UserCenterModule module,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public MutableUserDataStore get() {
    return mutableUserDataStore(module, userRepositoryProvider.get());
  }

  public static UserCenterModule_MutableUserDataStoreFactory create(UserCenterModule module,
      Provider<UserRepository> userRepositoryProvider) {
    return new UserCenterModule_MutableUserDataStoreFactory(module, userRepositoryProvider);
  }

  /**
   * Each call builds a new UserDataStoreImpl over the given repository. This class keeps none, so
   * any sharing of one store comes from the surrounding scope.
   */
  public static MutableUserDataStore mutableUserDataStore(UserCenterModule instance,
      UserRepository userRepository) {
    MutableUserDataStore dataStore = instance.mutableUserDataStore(userRepository);
    Preconditions.checkNotNullFromProvides(dataStore);
    return dataStore;
  }
}
