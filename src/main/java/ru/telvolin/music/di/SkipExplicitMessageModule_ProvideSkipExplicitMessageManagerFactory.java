/*
 * Returns the SkipExplicitMessageManager that SkipExplicitMessageModule builds, with no other
 * dependencies. get() and the static provideSkipExplicitMessageManager share one path: call the
 * module, then reject a null result.
 */
package ru.telvolin.music.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import ru.telvolin.music.managers.skipExplicitMessage.SkipExplicitMessageManager;

public final class SkipExplicitMessageModule_ProvideSkipExplicitMessageManagerFactory implements Factory<SkipExplicitMessageManager> {
  private final SkipExplicitMessageModule module;

  public SkipExplicitMessageModule_ProvideSkipExplicitMessageManagerFactory(
      SkipExplicitMessageModule module) {
    // The module is the only state; nothing else is held between get() calls.
    this.module = module;
  }

  @Override
  public SkipExplicitMessageManager get() {
    return provideSkipExplicitMessageManager(module);
  }

  public static SkipExplicitMessageModule_ProvideSkipExplicitMessageManagerFactory create(
      SkipExplicitMessageModule module) {
    return new SkipExplicitMessageModule_ProvideSkipExplicitMessageManagerFactory(module);
  }

  public static SkipExplicitMessageManager provideSkipExplicitMessageManager(
      SkipExplicitMessageModule instance) {
    SkipExplicitMessageManager manager = instance.provideSkipExplicitMessageManager();
    // Throws a NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
