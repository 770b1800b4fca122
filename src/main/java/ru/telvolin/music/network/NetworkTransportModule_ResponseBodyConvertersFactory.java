/*
 * Provides ResponseBodyConverters by handing an OkHttpClient and a RetrofitProvider.ByClient to
 * NetworkTransportModule.responseBodyConverters. ByClient is the type the RetrofitByClient factory
 * makes from a Retrofit.Builder, which the builder factory in turn builds around the Gson
 * converter factory. get() resolves both providers on each call, and the static helper rejects a
 * null result.
 */
package ru.telvolin.music.network;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.telvolin.music.network.glide.ResponseBodyConverters;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkTransportModule_ResponseBodyConvertersFactory implements Factory<ResponseBodyConverters> {
  private final NetworkTransportModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<RetrofitProvider.ByClient> retrofitProvider;

  public NetworkTransportModule_ResponseBodyConvertersFactory(NetworkTransportModule module,
      Provider<OkHttpClient> clientProvider, Provider<RetrofitProvider.ByClient> retrofitProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ResponseBodyConverters get() {
    // The client is resolved before the retrofit provider; the OkHttpClient binding that feeds
    // clientProvider is chosen where this factory is created.
    return responseBodyConverters(module, clientProvider.get(), retrofitProvider.get());
  }

  public static NetworkTransportModule_ResponseBodyConvertersFactory create(
      NetworkTransportModule module, Provider<OkHttpClient> clientProvider,
      Provider<RetrofitProvider.ByClient> retrofitProvider) {
    return new NetworkTransportModule_ResponseBodyConvertersFactory(module, clientProvider, retrofitProvider);
  }

  public static ResponseBodyConverters responseBodyConverters(NetworkTransportModule instance,
      OkHttpClient client, RetrofitProvider.ByClient retrofit) {
    ResponseBodyConverters converters = instance.responseBodyConverters(client, retrofit);
    Preconditions.checkNotNullFromProvides(converters);
    return converters;
  }
}
