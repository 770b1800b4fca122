package ru.telvolin.music.common.dbswitch;

import android.os.Handler;
import android.os.Looper;

/**
 * The player's services end on the main thread: a stop ServicesTerminus asks for is carried out there, in order.
 */
public final class ServicesLifecycleReceiver {

    private ServicesLifecycleReceiver() {
    }

    /**
     * Runs its action once, on the main thread after the stops asked for before it was made, that is once the
     * services have ended.
     */
    public static final class ServicesLifecycleOneShotListener {

        public ServicesLifecycleOneShotListener(Runnable onServicesTerminated) {
            new Handler(Looper.getMainLooper()).post(onServicesTerminated);
        }
    }
}
