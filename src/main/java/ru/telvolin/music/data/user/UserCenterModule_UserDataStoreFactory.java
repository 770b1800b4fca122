/*
 * Supplies UserDataStore by resolving the MutableUserDataStore Provider and passing it to
 * UserCenterModule.userDataStore, which returns it unchanged. Both types therefore end up as the
 * same object, and checkNotNullFromProvides rejects a null result.
 */
package ru.telvolin.music.data.user;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCenterModule_UserDataStoreFactory implements Factory<UserDataStore> {
  private final UserCenterModule module;

  private final Provider<MutableUserDataStore> mutableUserDataStoreProvider;

  public UserCenterModule_UserDataStoreFactory(UserCenterModule module,
      Provider<MutableUserDataStore> mutableUserDataStoreProvider) {
    this.module = module;
    this.mutableUserDataStoreProvider = mutableUserDataStoreProvider;
  }

  @Override
  public UserDataStore get() {
    return userDataStore(module, mutableUserDataStoreProvider.get());
  }

  public static UserCenterModule_UserDataStoreFactory create(UserCenterModule module,
      Provider<MutableUserDataStore> mutableUserDataStoreProvider) {
    return new UserCenterModule_UserDataStoreFactory(module, mutableUserDataStoreProvider);
  }

  /**
   * No new object is created here. The result is the mutable store argument itself, now typed as
   * UserDataStore.
   */
  public static UserDataStore userDataStore(UserCenterModule instance,
      MutableUserDataStore dataStore) {
    UserDataStore userDataStore = instance.userDataStore(dataStore);
    Preconditions.checkNotNullFromProvides(userDataStore);
    return userDataStore;
  }
}
