/*
 * Fills the Holder's injected field. injectMembers takes an Observable of ConnectivityInfo from
 * the stored provider and assigns it directly to the package-visible field through
 * injectMConnectivityInfoEvents. That static method can also be called with a value supplied by
 * the caller.
 */
package ru.telvolin.music.network.connectivity;

import dagger.MembersInjector;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class NetworkUtils_Holder_MembersInjector implements MembersInjector<NetworkUtils.Holder> {
  private final Provider<Observable<ConnectivityInfo>> mConnectivityInfoEventsProvider;

  public NetworkUtils_Holder_MembersInjector(
      Provider<Observable<ConnectivityInfo>> mConnectivityInfoEventsProvider) {
    this.mConnectivityInfoEventsProvider = mConnectivityInfoEventsProvider;
  }

  public static MembersInjector<NetworkUtils.Holder> create(
      Provider<Observable<ConnectivityInfo>> mConnectivityInfoEventsProvider) {
    return new NetworkUtils_Holder_MembersInjector(mConnectivityInfoEventsProvider);
  }

  @Override
  public void injectMembers(NetworkUtils.Holder instance) {
    // Asks the provider on each injection, so each Holder gets whatever instance the provider
    // supplies at that moment.
    injectMConnectivityInfoEvents(instance, mConnectivityInfoEventsProvider.get());
  }

  public static void injectMConnectivityInfoEvents(
      NetworkUtils.Holder instance,
      Observable<ConnectivityInfo> mConnectivityInfoEvents) {
    instance.mConnectivityInfoEvents = mConnectivityInfoEvents;
  }
}
