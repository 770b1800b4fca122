/*
 * Provides the HeadersProvider that the common and download-info clients take, built by
 * NetworkTransportModule.headersProvider from an Android Context, the AppConfig and a uuid string.
 * get() resolves the three providers and passes their values to the static headersProvider, which
 * rejects a null result.
 */
package ru.telvolin.music.network;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.api.HeadersProvider;
import ru.telvolin.music.config.AppConfig;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkTransportModule_HeadersProviderFactory implements Factory<HeadersProvider> {
  private final NetworkTransportModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppConfig> appConfigProvider;

  // Supplies whatever String the graph binds for this slot; the factory passes it on without any
  // check.
  private final Provider<String> uuidProvider;

  public NetworkTransportModule_HeadersProviderFactory(NetworkTransportModule module,
      Provider<Context> contextProvider, Provider<AppConfig> appConfigProvider,
      Provider<String> uuidProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appConfigProvider = appConfigProvider;
    this.uuidProvider = uuidProvider;
  }

  @Override
  public HeadersProvider get() {
    // Context, config and uuid are resolved in that order on every call, matching the parameter
    // order of the module method.
    return headersProvider(module, contextProvider.get(), appConfigProvider.get(), uuidProvider.get());
  }

  public static NetworkTransportModule_HeadersProviderFactory create(
      NetworkTransportModule module, Provider<Context> contextProvider,
      Provider<AppConfig> appConfigProvider, Provider<String> uuidProvider) {
    return new NetworkTransportModule_HeadersProviderFactory(module, contextProvider, appConfigProvider, uuidProvider);
  }

  public static HeadersProvider headersProvider(NetworkTransportModule instance, Context context,
      AppConfig appConfig, String uuid) {
    HeadersProvider provider = instance.headersProvider(context, appConfig, uuid);
    Preconditions.checkNotNullFromProvides(provider);
    return provider;
  }
}
