/*
 * Hands out the LocalMessageManager that LocalMessageManagerModule returns, with no other
 * dependencies. get() defers to the static provideLocalMessageManager, so each call reaches the
 * module again; whether the same manager comes back each time is up to the module.
 */
package ru.telvolin.music.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import ru.telvolin.music.managers.localmessage.LocalMessageManager;

public final class LocalMessageManagerModule_ProvideLocalMessageManagerFactory implements Factory<LocalMessageManager> {
  private final LocalMessageManagerModule module;

  public LocalMessageManagerModule_ProvideLocalMessageManagerFactory(
      LocalMessageManagerModule module) {
    this.module = module;
  }

  @Override
  public LocalMessageManager get() {
    return provideLocalMessageManager(module);
  }

  public static LocalMessageManagerModule_ProvideLocalMessageManagerFactory create(
      LocalMessageManagerModule module) {
    return new LocalMessageManagerModule_ProvideLocalMessageManagerFactory(module);
  }

  public static LocalMessageManager provideLocalMessageManager(
      LocalMessageManagerModule instance) {
    LocalMessageManager manager = instance.provideLocalMessageManager();
    // A null from the module throws a NullPointerException instead of being returned.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
