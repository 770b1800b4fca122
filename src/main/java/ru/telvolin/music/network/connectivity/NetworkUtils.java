/*
 * Gives static access to connectivity state for code that has no injection. A lazily built Holder
 * receives the ConnectivityInfo stream from the app component. connectivityInfo blocks until it
 * gets one value from that stream, and isConnected caches the answer for half a second.
 */
package ru.telvolin.music.network.connectivity;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

import javax.inject.Inject;

import ru.telvolin.music.di.MusicPlayerComponentHolder;

/**
 * @deprecated use injected {@link ConnectivityInfo}
 */
@Deprecated
public class NetworkUtils {

    private static final NetworkUtils INSTANCE = new NetworkUtils();
    private static NetworkUtils.Holder sHolder;
    private boolean lastIsConnected;
    private long lastCheckConnectionTime;

    @NonNull
    public static NetworkUtils getInstance() {
        return INSTANCE;
    }

    @NonNull
    private static synchronized NetworkUtils.Holder holder() {
        if (sHolder == null) {
            sHolder = new NetworkUtils.Holder();
        }
        return sHolder;
    }

    @NonNull
    public ConnectivityInfo connectivityInfo() {
        // blockingFirst waits on the calling thread until the stream emits. Once both a mode and a
        // type have been published, the replaying sources let it return the latest pair straight
        // away.
        return holder().mConnectivityInfoEvents.blockingFirst();
    }

    public boolean isConnected() {
        // Re-queries only when more than 500 ms have passed. With calls at 0, 300 and 600 ms, the
        // 300 ms call returns the cached flag and the 600 ms call reads again. The very first call
        // always reads, because the stored time starts at zero.
        if (System.currentTimeMillis() - lastCheckConnectionTime > 500) {
            lastIsConnected = isConnectedNow();
            lastCheckConnectionTime = System.currentTimeMillis();
        }
        return lastIsConnected;
    }

    public boolean isConnectedNow() {
        return connectivityInfo().connected;
    }

    public static final class Holder {

        @Inject
        Observable<ConnectivityInfo> mConnectivityInfoEvents;

        public Holder() {
            MusicPlayerComponentHolder.INSTANCE.getComponent().inject(this);
        }
    }
}
