/*
 * Provides the HeadersProviderWithoutAuthData that the download-content-info and download-file
 * clients take, through NetworkTransportModule.headersProviderWithoutAuthData. Its inputs are the
 * same Context, AppConfig and uuid string as the full headers factory, so the two differ only in
 * what their module methods build from them. get() resolves the inputs on each call, and the
 * static helper rejects a null result.
 */
package ru.telvolin.music.network;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.api.HeadersProviderWithoutAuthData;
import ru.telvolin.music.config.AppConfig;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkTransportModule_HeadersProviderWithoutAuthDataFactory implements Factory<HeadersProviderWithoutAuthData> {
  private final NetworkTransportModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppConfig> appConfigProvider;

  // This factory applies no check to the uuid before handing it on.
  private final Provider<String> uuidProvider;

  public NetworkTransportModule_HeadersProviderWithoutAuthDataFactory(NetworkTransportModule module,
      Provider<Context> contextProvider, Provider<AppConfig> appConfigProvider,
      Provider<String> uuidProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appConfigProvider = appConfigProvider;
    this.uuidProvider = uuidProvider;
  }

  @Override
  public HeadersProviderWithoutAuthData get() {
    return headersProviderWithoutAuthData(module, contextProvider.get(), appConfigProvider.get(), uuidProvider.get());
  }

  public static NetworkTransportModule_HeadersProviderWithoutAuthDataFactory create(
      NetworkTransportModule module, Provider<Context> contextProvider,
      Provider<AppConfig> appConfigProvider, Provider<String> uuidProvider) {
    return new NetworkTransportModule_HeadersProviderWithoutAuthDataFactory(module, contextProvider, appConfigProvider, uuidProvider);
  }

  public static HeadersProviderWithoutAuthData headersProviderWithoutAuthData(
      NetworkTransportModule instance, Context context, AppConfig appConfig, String uuid) {
    HeadersProviderWithoutAuthData data = instance.headersProviderWithoutAuthData(context, appConfig, uuid);
    // A null from the module method becomes a NullPointerException here instead of a null injected
    // into a client.
    Preconditions.checkNotNullFromProvides(data);
    return data;
  }
}
