/*
 * Supplies an OnInit built from a DownloadControl. get() resolves the control from its provider,
 * hands it to InitModule.initDownloadControl and returns the result only after a non-null check.
 * The static initDownloadControl offers the same path to callers that already hold a control.
 */
package ru.telvolin.music.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.common.cache.DownloadControl;
import ru.telvolin.music.init.OnInit;

public final class InitModule_InitDownloadControlFactory implements Factory<OnInit> {
  private final InitModule module;

  private final Provider<DownloadControl> downloadControlProvider;

  public InitModule_InitDownloadControlFactory(InitModule module,
      Provider<DownloadControl> downloadControlProvider) {
    this.module = module;
    this.downloadControlProvider = downloadControlProvider;
  }

  @Override
  public OnInit get() {
    return initDownloadControl(module, downloadControlProvider.get());
  }

  public static InitModule_InitDownloadControlFactory create(InitModule module,
      Provider<DownloadControl> downloadControlProvider) {
    return new InitModule_InitDownloadControlFactory(module, downloadControlProvider);
  }

  public static OnInit initDownloadControl(InitModule instance, DownloadControl downloadControl) {
    OnInit init = instance.initDownloadControl(downloadControl);
    // Throws a NullPointerException if the module returned null, so no caller ever receives a null
    // OnInit.
    Preconditions.checkNotNullFromProvides(init);
    return init;
  }
}
