/*
 * Provides a RetrofitProvider.ByClient by passing a Retrofit.Builder to
 * NetworkTransportModule.retrofitByClient. Its output is one of the inputs of the response-body
 * converters factory. get() resolves the builder on each call, and the static helper rejects a
 * null result.
 */
package ru.telvolin.music.network;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkTransportModule_RetrofitByClientFactory implements Factory<RetrofitProvider.ByClient> {
  private final NetworkTransportModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public NetworkTransportModule_RetrofitByClientFactory(NetworkTransportModule module,
      Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public RetrofitProvider.ByClient get() {
    // The builder is fetched fresh from its provider on each call, so no builder reference is held
    // between calls.
    return retrofitByClient(module, builderProvider.get());
  }

  public static NetworkTransportModule_RetrofitByClientFactory create(NetworkTransportModule module,
      Provider<Retrofit.Builder> builderProvider) {
    return new NetworkTransportModule_RetrofitByClientFactory(module, builderProvider);
  }

  public static RetrofitProvider.ByClient retrofitByClient(NetworkTransportModule instance, Retrofit.Builder builder) {
    RetrofitProvider.ByClient client = instance.retrofitByClient(builder);
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
