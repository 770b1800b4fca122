/*
 * Supplies DBSwitcher by calling UserCenterModule.dbSwitcher on every get and rejecting a null
 * result through checkNotNullFromProvides.
 */
package ru.telvolin.music.data.user;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import ru.telvolin.music.common.dbswitch.DBSwitcher;

public final class UserCenterModule_DbSwitcherFactory implements Factory<DBSwitcher> {
  private final UserCenterModule module;

  public UserCenterModule_DbSwitcherFactory(UserCenterModule module) {
    this.module = module;
  }

  @Override
  public DBSwitcher get() {
    return dbSwitcher(module);
  }

  public static UserCenterModule_DbSwitcherFactory create(UserCenterModule module) {
    return new UserCenterModule_DbSwitcherFactory(module);
  }

  /**
   * Needs only the module instance, because dbSwitcher takes no dependencies.
   */
  public static DBSwitcher dbSwitcher(UserCenterModule instance) {
    DBSwitcher switcher = instance.dbSwitcher();
    Preconditions.checkNotNullFromProvides(switcher);
    return switcher;
  }
}
