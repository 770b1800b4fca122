/*
 * Binds to a remote-control service through the application context, hands it a listener stub and
 * the calling activity's class name, then sends it media info, play state and volume. In the other
 * direction it forwards the service's play, pause, seek, next, volume and cancel callbacks to a
 * MediaControlsListener. The call order is fixed: start binds, onServiceConnected stores the proxy
 * and calls initialize before reporting onStartControl, and stop calls release on the service and
 * then unbinds. mServiceLock guards the proxy and the bound flag, so updates, connection callbacks
 * and stop never interleave. A DeadObjectException from any remote call leads to stop.
 */
package ru.valvonex.player.cast;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

import ru.valvonex.player.MediaControllerService;
import ru.valvonex.player.MediaControlsListenerService;
import ru.valvonex.utils.Assert;

public class MediaRemoteController implements ServiceConnection {
    /**
     * Held by start, stop, onServiceConnected, the update methods and the proxy-clearing part of
     * onServiceDisconnected; Java monitors are reentrant, so handleException may call stop while
     * already inside this lock.
     */
    private final Object mServiceLock = new Object();
    /**
     * Null until onServiceConnected and again after stop or onServiceDisconnected; every update
     * method checks it under the lock and drops the call while it is null.
     */
    private volatile MediaControllerService mMediaControllerService;
    /**
     * Holds what bindService returned, so stop only unbinds after a successful bind, and
     * compareAndSet makes a second stop do nothing.
     */
    private final AtomicBoolean mIsBoundToService = new AtomicBoolean();
    private final String mActivityClassName;
    private final Class<? extends MediaRemoteControlService> mServiceClass;
    private final MediaControlsListener mMediaControlsListener;
    private final Context mContext;
    /**
     * Handed to the service in initialize; the service calls these methods back, and each one
     * forwards straight to mMediaControlsListener.
     */
    private final MediaControlsListenerService.Stub mMediaControlsListenerService = new MediaControlsListenerService.Stub() {
        @Override
        public void onPlay() throws RemoteException {
            mMediaControlsListener.onPlay();
        }

        @Override
        public void onPause() throws RemoteException {
            mMediaControlsListener.onPause();
        }

        @Override
        public void onFastForward() throws RemoteException {
            mMediaControlsListener.onFastForward();
        }

        @Override
        public void onRewind() throws RemoteException {
            mMediaControlsListener.onRewind();
        }

        @Override
        public void onNext() throws RemoteException {
            mMediaControlsListener.onNext();
        }


        @Override
        public void onSystemVolumeChanged(float systemVolume) throws RemoteException {
            mMediaControlsListener.onSystemVolumeChanged(systemVolume);
        }

        @Override
        public void onCancelControl() throws RemoteException {
            mMediaControlsListener.onCancelControl();
            // After a cancel from the service the listener is told first, then stop releases the
            // service and unbinds, so later update calls are dropped until start is called again.
            stop();
        }
    };

    public MediaRemoteController(Activity activity, @NonNull MediaControlsListener mediaControlsListener, Class<? extends MediaRemoteControlService> serviceClass) {
        Assert.assertNotNull(mediaControlsListener);
        Assert.assertNotNull(activity);
        mMediaControlsListener = mediaControlsListener;
        // Only the application context and the activity's class name are kept, so the binding does
        // not hold the activity instance.
        mContext = activity.getApplicationContext();
        mActivityClassName = activity.getClass().getName();
        mServiceClass = serviceClass;
    }

    public void start() {
        synchronized (mServiceLock) {
            if (!mIsBoundToService.get()) {
                // If bindService returns false the flag stays false, so a later start tries to
                // bind again.
                mIsBoundToService.set(mContext.bindService(MediaRemoteControlService.createServiceIntent(mContext, mServiceClass), this, Context.BIND_AUTO_CREATE));
            }
        }
    }

    public void stop() {
        synchronized (mServiceLock) {
            if (mIsBoundToService.compareAndSet(true, false)) {
                if (mMediaControllerService != null) {
                    try {
                        // release is sent while the connection still exists; the proxy is cleared
                        // only after unbindService.
                        mMediaControllerService.release();
                    } catch (RemoteException e) {
                        handleException(e);
                    }
                }
                mContext.unbindService(this);
                mMediaControllerService = null;
            }
        }
    }

    /**
     * Only DeadObjectException, which means the remote process has gone, tears the binding down;
     * other RemoteExceptions are ignored and the caller carries on.
     */
    private void handleException(RemoteException e) {
        if (e instanceof DeadObjectException) {
            stop();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (mServiceLock) {
            mMediaControllerService = MediaControllerService.Stub.asInterface(service);
            try {
                mMediaControllerService.initialize(mMediaControlsListenerService, mActivityClassName);
            } catch (RemoteException e) {
                handleException(e);
            }
        }
        // onStartControl runs after the lock is released, so listener code never runs while
        // holding mServiceLock.
        mMediaControlsListener.onStartControl();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The bound flag is left true here, so a later stop still unbinds.
        mMediaControlsListener.onCancelControl();
        synchronized (mServiceLock) {
            mMediaControllerService = null;
        }
    }

    public void updateMediaInfo(String artUrl, String title, String subtitle, int duration) {
        synchronized (mServiceLock) {
            if (mMediaControllerService != null) {
                try {
                    mMediaControllerService.updateMediaInfo(artUrl, title, subtitle, duration);
                } catch (RemoteException e) {
                    handleException(e);
                }
            }
        }
    }

    public void updatePlayState(long progress, boolean isPlaying, String className, String packageName) {
        synchronized (mServiceLock) {
            if (mMediaControllerService != null) {
                try {
                    mMediaControllerService.updatePlayState(progress, isPlaying, className, packageName);
                } catch (RemoteException e) {
                    handleException(e);
                }
            }
        }
    }

    public void updateVolumeLevel(float value) {
        synchronized (mServiceLock) {
            if (mMediaControllerService != null) {
                try {
                    mMediaControllerService.updateVolumeLevel(value);
                } catch (RemoteException e) {
                    handleException(e);
                }
            }
        }
    }

    /**
     * onStartControl follows each service connection; onCancelControl comes either from the
     * service's cancel or from a lost connection.
     */
    public interface MediaControlsListener {
        void onStartControl();
        void onPlay();
        void onPause();
        void onFastForward();
        void onRewind();
        void onNext();
        void onSystemVolumeChanged(float systemVolume);
        void onCancelControl();
    }
}
