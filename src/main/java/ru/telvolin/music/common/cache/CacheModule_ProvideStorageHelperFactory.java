/*
 * Builds a StorageHelper for the injection graph from a context, the user data store and the
 * CacheSentinel. Each get() resolves all three providers and passes them to the module. The
 * sentinel is taken eagerly, which works because the sentinel defers its own rescanner and control
 * dependencies.
 */
package ru.telvolin.music.common.cache;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.data.user.UserDataStore;

public final class CacheModule_ProvideStorageHelperFactory implements Factory<StorageHelper> {
  private final CacheModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserDataStore> userDataStoreProvider;

  private final Provider<CacheSentinel> cacheSentinelProvider;

  public CacheModule_ProvideStorageHelperFactory(CacheModule module,
      Provider<Context> contextProvider, Provider<UserDataStore> userDataStoreProvider,
      Provider<CacheSentinel> cacheSentinelProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userDataStoreProvider = userDataStoreProvider;
    this.cacheSentinelProvider = cacheSentinelProvider;
  }

  @Override
  public StorageHelper get() {
    return provideStorageHelper(module, contextProvider.get(), userDataStoreProvider.get(), cacheSentinelProvider.get());
  }

  public static CacheModule_ProvideStorageHelperFactory create(CacheModule module,
      Provider<Context> contextProvider, Provider<UserDataStore> userDataStoreProvider,
      Provider<CacheSentinel> cacheSentinelProvider) {
    return new CacheModule_ProvideStorageHelperFactory(module, contextProvider, userDataStoreProvider, cacheSentinelProvider);
  }

  public static StorageHelper provideStorageHelper(CacheModule instance, Context context,
      UserDataStore userDataStore, Object cacheSentinel) {
    // The sentinel parameter is an Object that is cast to CacheSentinel, so it has to be one. A
    // null helper from the module throws NullPointerException.
    StorageHelper helper = instance.provideStorageHelper(context, userDataStore, (CacheSentinel) cacheSentinel);
    Preconditions.checkNotNullFromProvides(helper);
    return helper;
  }
}
