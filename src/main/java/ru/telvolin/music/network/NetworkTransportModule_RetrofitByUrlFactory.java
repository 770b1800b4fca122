/*
 * Provides a RetrofitProvider.ByUrl from NetworkTransportModule.retrofitByUrl, given a
 * Retrofit.Builder and an OkHttpClient. Unlike the ByClient factory, it takes the client as a
 * graph dependency. get() resolves the builder and then the client on every call and hands both to
 * the static helper, which rejects a null result.
 */
package ru.telvolin.music.network;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkTransportModule_RetrofitByUrlFactory implements Factory<RetrofitProvider.ByUrl> {
  private final NetworkTransportModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  // The OkHttpClient binding this provider yields is chosen by whoever calls create.
  private final Provider<OkHttpClient> clientProvider;

  public NetworkTransportModule_RetrofitByUrlFactory(NetworkTransportModule module,
      Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public RetrofitProvider.ByUrl get() {
    return retrofitByUrl(module, builderProvider.get(), clientProvider.get());
  }

  public static NetworkTransportModule_RetrofitByUrlFactory create(NetworkTransportModule module,
      Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
    return new NetworkTransportModule_RetrofitByUrlFactory(module, builderProvider, clientProvider);
  }

  public static RetrofitProvider.ByUrl retrofitByUrl(NetworkTransportModule instance, Retrofit.Builder builder,
      OkHttpClient client) {
    RetrofitProvider.ByUrl url = instance.retrofitByUrl(builder, client);
    Preconditions.checkNotNullFromProvides(url);
    return url;
  }
}
