/*
 * Binds the connectivity streams into the app-scoped graph. A ConnectivityPublisher reports link
 * types and a NetworkModeSwitcher reports the user's chosen mode. connectivityInfo merges the two
 * into ConnectivityInfo events. Every provider here carries the app scope annotation.
 */
package ru.telvolin.music.network.connectivity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ProcessLifecycleOwner;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Observable;

import ru.telvolin.music.common.di.ApplicationContext;
import ru.telvolin.music.data.user.UserDataStore;
import ru.telvolin.music.di.MusicPlayerApplicationScope;

@Module
public final class ConnectivityModule {

    @MusicPlayerApplicationScope
    @Provides
    public Observable<ConnectivityInfo> connectivityInfo(@NonNull ConnectivityPublisher connectivityPublisher, @NonNull Observable<NetworkMode> networkModeEvents) {
        // The observer is attached to the whole-process lifecycle rather than to any one screen,
        // and it receives the same publisher that the stream below reads.
        final AppLifecycleObserver lifecycleObserver = new AppLifecycleObserver(connectivityPublisher);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);

        // replay(1).refCount() shares one upstream subscription among all subscribers and hands
        // the latest type to each new one. The upstream is dropped when the last subscriber
        // leaves.
        final Observable<ConnectivityType> typeObservable = connectivityPublisher.getTypeObservable().replay(1).refCount();
        // combineLatest emits nothing until both the mode stream and the type stream have produced
        // a value. After that, each change on either side yields a new ConnectivityInfo whose
        // connected flag is computed by the two-argument constructor.
        return Observable.combineLatest(networkModeEvents, typeObservable, ConnectivityInfo::new);
    }

    @MusicPlayerApplicationScope
    @Provides
    public ConnectivityPublisher connectivityPublisher(@ApplicationContext @NonNull Context context) {
        return new ConnectivityPublisher(context);
    }

    @MusicPlayerApplicationScope
    @Provides
    public Observable<NetworkMode> networkModeEvents(@NonNull NetworkModeSwitcher networkModeSwitcher) {
        return networkModeSwitcher.networkModes();
    }

    @MusicPlayerApplicationScope
    @Provides
    public NetworkModeSwitcher networkModeSwitcher(@ApplicationContext @NonNull Context context, @NonNull UserDataStore userDataStore) {
        return new NetworkModeSwitcher(context, userDataStore);
    }
}
