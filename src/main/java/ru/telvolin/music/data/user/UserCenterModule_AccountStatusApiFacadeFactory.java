/*
 * Supplies AccountStatusFacade through UserCenterModule.accountStatusApiFacade. get resolves every
 * Provider at call time and passes the values, with the module, to the static
 * accountStatusApiFacade. That static method calls the module and throws if the result is null.
 * The class keeps only the module and the Providers, never a built facade. Each get therefore
 * produces a new OkHttpClient, Retrofit and facade, and reuse of one instance depends on the scope
 * around this factory.
 */
package ru.telvolin.music.data.user;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.telvolin.music.api.HeadersProvider;
import ru.telvolin.music.api.account.AccountStatusFacade;
import ru.telvolin.music.config.AppConfig;
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation;
import ru.telvolin.music.network.RetrofitProvider;
import ru.telvolin.music.network.masterhub.MasterHubApiProvider;

public final class UserCenterModule_AccountStatusApiFacadeFactory implements Factory<AccountStatusFacade> {
  private final UserCenterModule module;

  /**
   * Resolved on every get. UserCenter's factory takes this facade only as a Provider, so resolving
   * this Provider needs no facade and the construction cycle stays open.
   */
  private final Provider<UserCenter> userCenterProvider;

  private final Provider<OkHttpClient> baseClientProvider;

  private final Provider<RetrofitProvider.ByClient> retrofitProvider;

  private final Provider<MasterHubApiProvider> masterHubApiProvider;

  private final Provider<HeadersProvider> headersProvider;

  private final Provider<AppConfig> appConfigProvider;

  private final Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider;

  public UserCenterModule_AccountStatusApiFacadeFactory(UserCenterModule module,
      Provider<UserCenter> userCenterProvider, Provider<OkHttpClient> baseClientProvider,
      Provider<RetrofitProvider.ByClient> retrofitProvider,
      Provider<MasterHubApiProvider> masterHubApiProvider,
      Provider<HeadersProvider> headersProvider, Provider<AppConfig> appConfigProvider,
      Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider) {
    this.module = module;
    this.userCenterProvider = userCenterProvider;
    this.baseClientProvider = baseClientProvider;
    this.retrofitProvider = retrofitProvider;
    this.masterHubApiProvider = masterHubApiProvider;
    this.headersProvider = headersProvider;
    this.appConfigProvider = appConfigProvider;
    this.analyticsInstrumentationProvider = analyticsInstrumentationProvider;
  }

  /**
   * Each Provider is resolved before the module runs. If any one of them throws, no client or
   * facade is built.
   */
  @Override
  public AccountStatusFacade get() {
    return accountStatusApiFacade(module, userCenterProvider.get(), baseClientProvider.get(), retrofitProvider.get(), masterHubApiProvider.get(), headersProvider.get(), appConfigProvider.get(), analyticsInstrumentationProvider.get());
  }

  public static UserCenterModule_AccountStatusApiFacadeFactory create(UserCenterModule module,
      Provider<UserCenter> userCenterProvider, Provider<OkHttpClient> baseClientProvider,
      Provider<RetrofitProvider.ByClient> retrofitProvider,
      Provider<MasterHubApiProvider> masterHubApiProvider,
      Provider<HeadersProvider> headersProvider, Provider<AppConfig> appConfigProvider,
      Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider) {
    return new UserCenterModule_AccountStatusApiFacadeFactory(module, userCenterProvider, baseClientProvider, retrofitProvider, masterHubApiProvider, headersProvider, appConfigProvider, analyticsInstrumentationProvider);
  }

  /**
   * Lets callers that already hold the dependencies skip the Providers. checkNotNullFromProvides
   * throws NullPointerException if the module returns null.
   */
  public static AccountStatusFacade accountStatusApiFacade(UserCenterModule instance,
      UserCenter userCenter, OkHttpClient baseClient, RetrofitProvider.ByClient retrofitProvider,
      MasterHubApiProvider masterHubApiProvider, HeadersProvider headersProvider,
      AppConfig appConfig, AnalyticsInstrumentation instrumentation) {
    AccountStatusFacade facade = instance.accountStatusApiFacade(userCenter, baseClient, retrofitProvider, masterHubApiProvider, headersProvider, appConfig, instrumentation);
    Preconditions.checkNotNullFromProvides(facade);
    return facade;
  }
}
