/*
 * Tracks the type of the device's active network and exposes it as a stream. The constructor seeds
 * a BehaviorSubject with a type read right away, then registers a receiver for connectivity-change
 * broadcasts and hands it this publisher. getConnectivityType does the actual lookup through
 * ConnectivityManager. refresh re-reads the type and pushes the result, so subscribers hold the
 * latest reading.
 */
package ru.telvolin.music.network.connectivity;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import timber.log.Timber;

public final class ConnectivityPublisher {
    /**
     * Created with a value, so a new subscriber gets the current type at once instead of waiting
     * for a broadcast.
     */
    public final BehaviorSubject typeSubject;

    private final Context mContext;

    public ConnectivityPublisher(@NonNull Context context) {
        mContext = context;
        // The subject is set before the receiver is registered on the next line, so anything the
        // receiver calls on this publisher finds it in place.
        typeSubject = BehaviorSubject.createDefault(getConnectivityType(context));
        subscribe();
    }

    private static ConnectivityManager getConnectivityManager(@NonNull Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @NonNull
    public static ConnectivityType getConnectivityType(@NonNull Context context) {
        // NONE is returned in every case that cannot confirm a live connection: no manager, no
        // active network info, or a network that is not connected.
        final ConnectivityType connectivity = ConnectivityType.NONE;
        final ConnectivityManager cmg = getConnectivityManager(context);

        if (cmg == null) {
            Timber.v("Can't check network state. ConnectivityManagers is null");
            return connectivity;
        }

        NetworkInfo networkInfo = cmg.getActiveNetworkInfo();

        if (networkInfo == null) {
            Timber.v("Can't check network state. NetworkInfo is null");
            return connectivity;
        }

        if (!networkInfo.isConnected()) {
            Timber.v("No network connection");
            return connectivity;
        }

        // Only connected networks reach this switch. TYPE_MOBILE maps to MOBILE, TYPE_WIFI maps to
        // WIFI, and any other type, such as ethernet, maps to OTHER.
        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                return ConnectivityType.MOBILE;
            case ConnectivityManager.TYPE_WIFI:
                return ConnectivityType.WIFI;
            default:
                return ConnectivityType.OTHER;
        }
    }

    private void subscribe() {
        ConnectivityBroadcastReceiver receiver = new ConnectivityBroadcastReceiver(this);
        // Listens for the system broadcast that is sent when connectivity changes.
        mContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public Observable<ConnectivityType> getTypeObservable() {
        return typeSubject;
    }

    /**
     * Emits even when the type has not changed, because the subject does not filter repeats.
     */
    public void refresh() {
        typeSubject.onNext(getConnectivityType(mContext));
    }
}
