/*
 * Provides the YErrorHandler that the common client factory takes, built by
 * NetworkTransportModule.errorHandler from an AnalyticsInstrumentation. get() resolves the
 * instrumentation from its provider and delegates to the static errorHandler, which rejects a null
 * handler. No handler is cached here, so each get() returns whatever the module method builds on
 * that call.
 */
package ru.telvolin.music.network;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.instrumentation.AnalyticsInstrumentation;
import ru.telvolin.music.network.errorhandling.YErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkTransportModule_ErrorHandlerFactory implements Factory<YErrorHandler> {
  private final NetworkTransportModule module;

  private final Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider;

  public NetworkTransportModule_ErrorHandlerFactory(NetworkTransportModule module,
      Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider) {
    this.module = module;
    this.analyticsInstrumentationProvider = analyticsInstrumentationProvider;
  }

  @Override
  public YErrorHandler get() {
    // The instrumentation is fetched on each call; if its provider is scoped, successive handlers
    // share one instance.
    return errorHandler(module, analyticsInstrumentationProvider.get());
  }

  public static NetworkTransportModule_ErrorHandlerFactory create(NetworkTransportModule module,
      Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider) {
    return new NetworkTransportModule_ErrorHandlerFactory(module, analyticsInstrumentationProvider);
  }

  public static YErrorHandler errorHandler(NetworkTransportModule instance,
      AnalyticsInstrumentation analyticsInstrumentation) {
    YErrorHandler handler = instance.errorHandler(analyticsInstrumentation);
    Preconditions.checkNotNullFromProvides(handler);
    return handler;
  }
}
