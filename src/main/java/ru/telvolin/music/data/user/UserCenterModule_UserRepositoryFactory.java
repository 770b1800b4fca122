/*
 * Supplies UserRepository by resolving the Context Provider on each get and passing it to
 * UserCenterModule.userRepository. The static method rejects a null result through
 * checkNotNullFromProvides.
 */
package ru.telvolin.music.data.user;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCenterModule_UserRepositoryFactory implements Factory<UserRepository> {
  private final UserCenterModule module;

  private final Provider<Context> contextProvider;

  public UserCenterModule_UserRepositoryFactory(UserCenterModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserRepository get() {
    return userRepository(module, contextProvider.get());
  }

  public static UserCenterModule_UserRepositoryFactory create(UserCenterModule module,
      Provider<Context> contextProvider) {
    return new UserCenterModule_UserRepositoryFactory(module, contextProvider);
  }

  /**
   * Each call builds a new UserRepositoryImpl over the given Context. This class keeps no
   * repository between calls.
   */
  public static UserRepository userRepository(UserCenterModule instance, Context context) {
    UserRepository userRepository = instance.userRepository(context);
    Preconditions.checkNotNullFromProvides(userRepository);
    return userRepository;
  }
}
