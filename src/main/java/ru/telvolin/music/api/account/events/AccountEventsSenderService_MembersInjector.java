/*
 * Assigns the analytics instrumentation and the music API to a service's fields from two
 * providers. Each provider is asked once per injection. The static inject methods each set a
 * single field directly and need no injector instance. injectMembers calls them in turn, analytics
 * first.
 */
package ru.telvolin.music.api.account.events;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.telvolin.music.api.MusicApi;
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation;

/** Sets AccountEventsSenderService's @Inject fields (package-private) for the component's inject(service). */
public final class AccountEventsSenderService_MembersInjector implements MembersInjector<AccountEventsSenderService> {
  /**
   * Both providers are read once per injectMembers call and never at construction, so injection
   * takes what each provider gives at that moment.
   */
  private final Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider;

  private final Provider<MusicApi> mMusicApiProvider;

  public AccountEventsSenderService_MembersInjector(
      Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider, Provider<MusicApi> mMusicApiProvider) {
    this.analyticsInstrumentationProvider = analyticsInstrumentationProvider;
    this.mMusicApiProvider = mMusicApiProvider;
  }

  /**
   * A factory with the same effect as calling the constructor.
   */
  public static MembersInjector<AccountEventsSenderService> create(
      Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider, Provider<MusicApi> mMusicApiProvider) {
    return new AccountEventsSenderService_MembersInjector(analyticsInstrumentationProvider, mMusicApiProvider);
  }

  @Override
  public void injectMembers(AccountEventsSenderService instance) {
    injectAnalyticsInstrumentation(instance, analyticsInstrumentationProvider.get());
    injectMMusicApi(instance, mMusicApiProvider.get());
  }

  public static void injectAnalyticsInstrumentation(AccountEventsSenderService instance,
      AnalyticsInstrumentation analyticsInstrumentation) {
    instance.analyticsInstrumentation = analyticsInstrumentation;
  }

  public static void injectMMusicApi(AccountEventsSenderService instance, MusicApi musicApi) {
    instance.mMusicApi = musicApi;
  }
}
