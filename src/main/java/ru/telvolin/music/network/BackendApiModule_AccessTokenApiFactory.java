/*
 * Builds the access-token API for dependency injection. get() takes an OkHttp client and an error
 * handler from two providers, passes both to BackendApiModule.accessTokenApi, and rejects a null
 * result.
 */
package ru.telvolin.music.network;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.telvolin.music.api.MtsAccessTokensApi;
import ru.telvolin.music.network.errorhandling.YErrorHandler;

public final class BackendApiModule_AccessTokenApiFactory implements Factory<MtsAccessTokensApi> {
  private final BackendApiModule module;

  private final Provider<OkHttpClient> baseClientProvider;

  private final Provider<YErrorHandler> errorHandlerProvider;

  public BackendApiModule_AccessTokenApiFactory(BackendApiModule module,
      Provider<OkHttpClient> baseClientProvider, Provider<YErrorHandler> errorHandlerProvider) {
    this.module = module;
    this.baseClientProvider = baseClientProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public MtsAccessTokensApi get() {
    // No instance is cached here. Each call fetches both dependencies again and invokes the module
    // method again.
    return accessTokenApi(module, baseClientProvider.get(), errorHandlerProvider.get());
  }

  public static BackendApiModule_AccessTokenApiFactory create(BackendApiModule module,
      Provider<OkHttpClient> baseClientProvider, Provider<YErrorHandler> errorHandlerProvider) {
    return new BackendApiModule_AccessTokenApiFactory(module, baseClientProvider, errorHandlerProvider);
  }

  /**
   * The static form lets callers that already hold resolved arguments build the API without
   * providers. get() goes through it.
   */
  public static MtsAccessTokensApi accessTokenApi(BackendApiModule instance,
      OkHttpClient baseClient, YErrorHandler errorHandler) {
    MtsAccessTokensApi api = instance.accessTokenApi(baseClient, errorHandler);
    // Throws NullPointerException if the module method returned null, so a null never reaches
    // dependents.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
