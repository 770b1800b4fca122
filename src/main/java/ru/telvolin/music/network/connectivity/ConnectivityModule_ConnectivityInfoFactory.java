/*
 * Supplies the merged Observable of ConnectivityInfo. Each get call obtains a
 * ConnectivityPublisher and the network-mode Observable from their providers. It then passes them
 * through the static connectivityInfo, which invokes ConnectivityModule.connectivityInfo and
 * rejects a null result. Calling that static method runs the module method in full, including its
 * registration of a process lifecycle observer.
 */
package ru.telvolin.music.network.connectivity;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class ConnectivityModule_ConnectivityInfoFactory
    implements Factory<Observable<ConnectivityInfo>> {
  private final ConnectivityModule module;

  private final Provider<ConnectivityPublisher> connectivityPublisherProvider;

  /**
   * Source of the user's network-mode stream, fetched once per get.
   */
  private final Provider<Observable<NetworkMode>> networkModesProvider;

  public ConnectivityModule_ConnectivityInfoFactory(
      ConnectivityModule module,
      Provider<ConnectivityPublisher> connectivityPublisherProvider,
      Provider<Observable<NetworkMode>> networkModesProvider) {
    this.module = module;
    this.connectivityPublisherProvider = connectivityPublisherProvider;
    this.networkModesProvider = networkModesProvider;
  }

  @Override
  public Observable<ConnectivityInfo> get() {
    return connectivityInfo(
        module, connectivityPublisherProvider.get(), networkModesProvider.get());
  }

  public static ConnectivityModule_ConnectivityInfoFactory create(
      ConnectivityModule module,
      Provider<ConnectivityPublisher> connectivityPublisherProvider,
      Provider<Observable<NetworkMode>> networkModesProvider) {
    return new ConnectivityModule_ConnectivityInfoFactory(
        module, connectivityPublisherProvider, networkModesProvider);
  }

  public static Observable<ConnectivityInfo> connectivityInfo(
      ConnectivityModule instance,
      ConnectivityPublisher connectivityPublisher,
      Observable<NetworkMode> networkModeEvents) {
    Observable<ConnectivityInfo> observable =
        instance.connectivityInfo(connectivityPublisher, networkModeEvents);
    // Fails fast with an exception if the module returned null instead of a stream.
    Preconditions.checkNotNullFromProvides(observable);
    return observable;
  }
}
