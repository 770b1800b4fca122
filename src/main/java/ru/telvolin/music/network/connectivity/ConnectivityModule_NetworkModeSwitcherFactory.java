/*
 * Supplies a NetworkModeSwitcher built by ConnectivityModule from a Context and a UserDataStore.
 * get pulls both from their providers and hands them to the static networkModeSwitcher, which
 * calls the module method and throws if the result is null.
 */
package ru.telvolin.music.network.connectivity;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.data.user.UserDataStore;

public final class ConnectivityModule_NetworkModeSwitcherFactory
    implements Factory<NetworkModeSwitcher> {
  private final ConnectivityModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserDataStore> userDataStoreProvider;

  public ConnectivityModule_NetworkModeSwitcherFactory(
      ConnectivityModule module,
      Provider<Context> contextProvider,
      Provider<UserDataStore> userDataStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userDataStoreProvider = userDataStoreProvider;
  }

  @Override
  public NetworkModeSwitcher get() {
    // Both dependencies are resolved before the module runs. The switcher's constructor subscribes
    // to the store's user stream straight away, so building one starts listening to that store
    // immediately.
    return networkModeSwitcher(module, contextProvider.get(), userDataStoreProvider.get());
  }

  public static ConnectivityModule_NetworkModeSwitcherFactory create(
      ConnectivityModule module,
      Provider<Context> contextProvider,
      Provider<UserDataStore> userDataStoreProvider) {
    return new ConnectivityModule_NetworkModeSwitcherFactory(
        module, contextProvider, userDataStoreProvider);
  }

  public static NetworkModeSwitcher networkModeSwitcher(
      ConnectivityModule instance, Context context, UserDataStore userDataStore) {
    NetworkModeSwitcher switcher = instance.networkModeSwitcher(context, userDataStore);
    Preconditions.checkNotNullFromProvides(switcher);
    return switcher;
  }
}
