/*
 * Dagger Factory that turns a MasterHubApi and a UserCenter into a MasterHubApiProvider by
 * delegating to MasterHubModule.masterHubApiProvider.
 */
package ru.telvolin.music.network.masterhub;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telvolin.music.data.user.UserCenter;

public final class MasterHubModule_MasterHubApiProviderFactory implements Factory<MasterHubApiProvider> {
  /**
   * Module instance whose provides method does the construction; this factory only gathers its
   * arguments.
   */
  private final MasterHubModule module;

  private final Provider<MasterHubApi> masterHubApiProvider;

  private final Provider<UserCenter> userCenterProvider;

  public MasterHubModule_MasterHubApiProviderFactory(MasterHubModule module,
      Provider<MasterHubApi> masterHubApiProvider, Provider<UserCenter> userCenterProvider) {
    this.module = module;
    this.masterHubApiProvider = masterHubApiProvider;
    this.userCenterProvider = userCenterProvider;
  }

  /**
   * Asks both providers for a value on each call, API first, and stores no result, so any reuse
   * has to come from the module or from scoping.
   */
  @Override
  public MasterHubApiProvider get() {
    return masterHubApiProvider(module, masterHubApiProvider.get(), userCenterProvider.get());
  }

  public static MasterHubModule_MasterHubApiProviderFactory create(MasterHubModule module,
      Provider<MasterHubApi> masterHubApiProvider, Provider<UserCenter> userCenterProvider) {
    return new MasterHubModule_MasterHubApiProviderFactory(module, masterHubApiProvider, userCenterProvider);
  }

  /**
   * A null from the module method is turned into a NullPointerException here.
   */
  public static MasterHubApiProvider masterHubApiProvider(MasterHubModule instance,
      MasterHubApi masterHubApi, UserCenter userCenter) {
    return Preconditions.checkNotNullFromProvides(instance.masterHubApiProvider(masterHubApi, userCenter));
  }
}
