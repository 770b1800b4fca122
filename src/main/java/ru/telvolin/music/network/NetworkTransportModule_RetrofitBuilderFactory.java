/*
 * Provides a Retrofit.Builder that NetworkTransportModule.retrofitBuilder builds around a
 * GsonConverterFactory. The builder is an input to both the ByClient and the ByUrl factories,
 * which pass it to their own module methods. get() resolves the converter factory on each call and
 * delegates to the static helper, which rejects a null builder.
 */
package ru.telvolin.music.network;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkTransportModule_RetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final NetworkTransportModule module;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public NetworkTransportModule_RetrofitBuilderFactory(NetworkTransportModule module,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // Retrofit.Builder is mutable; whether successive calls share one instance depends on the
    // module method, not on this class.
    return retrofitBuilder(module, gsonConverterFactoryProvider.get());
  }

  public static NetworkTransportModule_RetrofitBuilderFactory create(NetworkTransportModule module,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new NetworkTransportModule_RetrofitBuilderFactory(module, gsonConverterFactoryProvider);
  }

  public static Retrofit.Builder retrofitBuilder(NetworkTransportModule instance,
      GsonConverterFactory gsonConverterFactory) {
    Retrofit.Builder builder = instance.retrofitBuilder(gsonConverterFactory);
    Preconditions.checkNotNullFromProvides(builder);
    return builder;
  }
}
