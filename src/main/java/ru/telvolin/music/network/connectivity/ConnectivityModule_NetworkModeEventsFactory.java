/*
 * Supplies the Observable of NetworkMode values by asking ConnectivityModule for the stream of a
 * NetworkModeSwitcher. get fetches the switcher from its provider and passes it to the static
 * networkModeEvents, which delegates to the module and throws if the module returns null.
 */
package ru.telvolin.music.network.connectivity;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class ConnectivityModule_NetworkModeEventsFactory
    implements Factory<Observable<NetworkMode>> {
  private final ConnectivityModule module;

  private final Provider<NetworkModeSwitcher> networkModeSwitcherProvider;

  public ConnectivityModule_NetworkModeEventsFactory(
      ConnectivityModule module, Provider<NetworkModeSwitcher> networkModeSwitcherProvider) {
    this.module = module;
    this.networkModeSwitcherProvider = networkModeSwitcherProvider;
  }

  @Override
  public Observable<NetworkMode> get() {
    // The returned stream is the switcher's own subject, so subscribers see every mode passed to
    // that switcher's set.
    return networkModeEvents(module, networkModeSwitcherProvider.get());
  }

  public static ConnectivityModule_NetworkModeEventsFactory create(
      ConnectivityModule module, Provider<NetworkModeSwitcher> networkModeSwitcherProvider) {
    return new ConnectivityModule_NetworkModeEventsFactory(module, networkModeSwitcherProvider);
  }

  public static Observable<NetworkMode> networkModeEvents(
      ConnectivityModule instance, NetworkModeSwitcher networkModeSwitcher) {
    Observable<NetworkMode> observable = instance.networkModeEvents(networkModeSwitcher);
    Preconditions.checkNotNullFromProvides(observable);
    return observable;
  }
}
