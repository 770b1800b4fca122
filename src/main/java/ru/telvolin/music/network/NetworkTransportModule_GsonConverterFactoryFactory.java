/*
 * Provides the GsonConverterFactory that the Retrofit builder factory takes as input, by calling
 * NetworkTransportModule.gsonConverterFactory with no other dependencies. get() and the static
 * helper follow the same path, and each call asks the module again.
 */
package ru.telvolin.music.network;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkTransportModule_GsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
  private final NetworkTransportModule module;

  public NetworkTransportModule_GsonConverterFactoryFactory(NetworkTransportModule module) {
    this.module = module;
  }

  @Override
  public GsonConverterFactory get() {
    return gsonConverterFactory(module);
  }

  public static NetworkTransportModule_GsonConverterFactoryFactory create(
      NetworkTransportModule module) {
    return new NetworkTransportModule_GsonConverterFactoryFactory(module);
  }

  public static GsonConverterFactory gsonConverterFactory(NetworkTransportModule instance) {
    GsonConverterFactory factory = instance.gsonConverterFactory();
    // Throws a NullPointerException if the module returns a null factory.
    Preconditions.checkNotNullFromProvides(factory);
    return factory;
  }
}
