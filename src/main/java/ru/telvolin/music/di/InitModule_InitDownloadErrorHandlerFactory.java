/*
 * Turns a DownloadErrorHandler into an OnInit through InitModule.initDownloadErrorHandler. The
 * module and the handler provider are fixed at construction. Each get() call asks the provider for
 * a handler again and forwards it through the static method, so both entry points share one
 * null-checked path.
 */
package ru.telvolin.music.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.common.media.control.DownloadErrorHandler;
import ru.telvolin.music.init.OnInit;

public final class InitModule_InitDownloadErrorHandlerFactory implements Factory<OnInit> {
  private final InitModule module;

  private final Provider<DownloadErrorHandler> handlerProvider;

  public InitModule_InitDownloadErrorHandlerFactory(InitModule module,
      Provider<DownloadErrorHandler> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public OnInit get() {
    // The handler is resolved before the module is called; if the provider throws,
    // initDownloadErrorHandler never runs.
    return initDownloadErrorHandler(module, handlerProvider.get());
  }

  public static InitModule_InitDownloadErrorHandlerFactory create(InitModule module,
      Provider<DownloadErrorHandler> handlerProvider) {
    return new InitModule_InitDownloadErrorHandlerFactory(module, handlerProvider);
  }

  /**
   * Static path for callers that already hold a handler. The module's result passes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static OnInit initDownloadErrorHandler(InitModule instance,
      DownloadErrorHandler handler) {
    OnInit init = instance.initDownloadErrorHandler(handler);
    Preconditions.checkNotNullFromProvides(init);
    return init;
  }
}
