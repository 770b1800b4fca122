/*
 * Provides the basic download-info OkHttpClient through
 * NetworkTransportModule.basicDownloadInfoClient, which takes no other dependencies; get() and the
 * static helper follow the same path, and nothing is cached between calls.
 */
package ru.telvolin.music.network;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkTransportModule_BasicDownloadInfoClientFactory implements Factory<OkHttpClient> {
  private final NetworkTransportModule module;

  public NetworkTransportModule_BasicDownloadInfoClientFactory(NetworkTransportModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return basicDownloadInfoClient(module);
  }

  public static NetworkTransportModule_BasicDownloadInfoClientFactory create(
      NetworkTransportModule module) {
    return new NetworkTransportModule_BasicDownloadInfoClientFactory(module);
  }

  public static OkHttpClient basicDownloadInfoClient(NetworkTransportModule instance) {
    OkHttpClient client = instance.basicDownloadInfoClient();
    // Throws a NullPointerException if the module method returns null.
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
