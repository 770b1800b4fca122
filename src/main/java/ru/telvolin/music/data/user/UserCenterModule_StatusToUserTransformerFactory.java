/*
 * Supplies StatusToUserTransformer by calling UserCenterModule.statusToUserTransformer on every
 * get and rejecting a null result through checkNotNullFromProvides.
 */
package ru.telvolin.music.data.user;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class UserCenterModule_StatusToUserTransformerFactory implements Factory<StatusToUserTransformer> {
  private final UserCenterModule module;

  public UserCenterModule_StatusToUserTransformerFactory(UserCenterModule module) {
    this.module = module;
  }

  @Override
  public StatusToUserTransformer get() {
    return statusToUserTransformer(module);
  }

  public static UserCenterModule_StatusToUserTransformerFactory create(UserCenterModule module) {
    return new UserCenterModule_StatusToUserTransformerFactory(module);
  }

  /**
   * Needs only the module because statusToUserTransformer takes no arguments. Each call returns a
   * new transformer.
   */
  public static StatusToUserTransformer statusToUserTransformer(UserCenterModule instance) {
    StatusToUserTransformer transformer = instance.statusToUserTransformer();
    Preconditions.checkNotNullFromProvides(transformer);
    return transformer;
  }
}
