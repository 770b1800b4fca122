/*
 * Process-wide singleton that binds one activity at a time to the player service class given to
 * initialize, and hands that service an empty listener stub plus the activity's class name. It
 * passes the IPlayerController it receives in a message to every registered
 * ControllerConnectedListener. initialize must run before bind, because bind builds its Intent
 * from mServiceClass. While the service is connected the instance is subscribed to EventBus. The
 * controller is set by handleMessage with what 30015 and cleared with what 30016. Listeners are
 * removed, not just notified, when the controller or the service goes away, so they must attach
 * again.
 */
package ru.valvonex.player.client;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

import ru.valvonex.logging.L;
import ru.valvonex.player.IPlayerService;
import ru.valvonex.player.IviPlayerListenerService;
import ru.valvonex.player.controller.IPlayerController;
import ru.valvonex.player.service.BasePlayerService;
import ru.valvonex.tools.EventBus;
import ru.valvonex.utils.Assert;

@SuppressWarnings("WeakerAccess")
public final class PlayerController implements Handler.Callback {

    /**
     * When non-null, getInstance returns this instead of the holder singleton.
     */
    private static PlayerController sMockedInstance;

    /**
     * Overrides nothing; it is only handed to the service in initialize.
     */
    private final IviPlayerListenerService mListenerService = new IviPlayerListenerService.Stub() {
    };

    /**
     * A set, so adding a listener twice has no effect; iteration works on a snapshot, so
     * disconnectListeners can remove entries while it loops.
     */
    private final Collection<ControllerConnectedListener> mListeners = new CopyOnWriteArraySet<>();

    /**
     * Written only by handleMessage; readers copy it into a local once so it cannot turn null
     * halfway through a use.
     */
    private volatile IPlayerController mPlayerController;
    private volatile IPlayerService mPlayerService;

    /**
     * Non-null while an activity is bound. It is passed to the service's initialize and compared
     * by unbind.
     */
    private String mActivityClassName;
    private Activity mLastBoundActivity;
    private Class<? extends BasePlayerService> mServiceClass;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder binder) {
            EventBus inst = EventBus.getInst();
            if (inst != null) {
                inst.subscribe(PlayerController.this);
            }
            mPlayerService = IPlayerService.Stub.asInterface(binder);
            // initialize is skipped when unbindForce cleared the class name before this connection
            // arrived.
            executeCommand((playerService) -> {
                if (mActivityClassName != null) {
                    playerService.initialize(mListenerService, mActivityClassName);
                }
            });
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            // Every listener is removed and told onControllerDisconnected, but mPlayerController
            // itself is not cleared here.
            disconnectListeners();
            EventBus inst = EventBus.getInst();
            if (inst != null) {
                inst.unsubscribe(PlayerController.this);
            }
            mPlayerService = null;
        }
    };

    private PlayerController() {

    }

    private void connectListener(ControllerConnectedListener listener) {
        IPlayerController playerController = mPlayerController;
        // Skips the callback if no controller has arrived yet or the listener was detached
        // meanwhile; handleMessage will notify it when a controller comes.
        if (playerController != null && mListeners.contains(listener)) {
            Assert.safelyRunTask(() -> listener.onControllerConnected(playerController));
        }
    }

    private void connectListeners() {
        for (ControllerConnectedListener listener : mListeners) {
            connectListener(listener);
        }
    }


    private void disconnectListener(ControllerConnectedListener listener) {
        // Notification depends on a successful removal, so each registration gets at most one
        // onControllerDisconnected.
        if (mListeners.remove(listener)) {
            Assert.safelyRunTask((listener::onControllerDisconnected));
        }
    }

    private void disconnectListeners() {
        for (ControllerConnectedListener listener : mListeners) {
            disconnectListener(listener);
        }
    }

    private void executeCommand(Command command) {
        // Copies the volatile field once so onServiceDisconnected cannot null it mid-command; with
        // no service the command is dropped with a debug log.
        IPlayerService playerService = mPlayerService;
        if (playerService != null) {
            try {
                command.execute(playerService);
            } catch (RemoteException e) {
                // RemoteException is logged and not rethrown, so callers cannot tell the command
                // failed.
                handleException(e);
            }
        } else {
            Log.d(PlayerController.class.getName(), "send command on dead connection");
        }
    }

    public static PlayerController getInstance() {
        PlayerController mockedInstance = sMockedInstance;
        if (mockedInstance != null) {
            return mockedInstance;
        }
        // The holder class is loaded on first use, so the singleton is created lazily and
        // thread-safely by class initialisation.
        return InstanceHolder.INSTANCE;
    }

    private void handleException(RemoteException e) {
        Log.e(PlayerController.class.getName(), "" + e.getLocalizedMessage(), e);
    }

    public static void setMockedInstance(PlayerController mockedInstance) {
        sMockedInstance = mockedInstance;
    }

    private void unbindForce() {
        // Cleared first so a late onServiceConnected skips initialize; the finally drops the
        // activity reference even when unbindService throws.
        mActivityClassName = null;

        if (mLastBoundActivity != null) {
            try {
                mLastBoundActivity.unbindService(mServiceConnection);
            } catch (Exception e) {
                L.e(e);
            } finally {
                mLastBoundActivity = null;
            }
        }
    }

    public void attachController(final ControllerConnectedListener controllerConnectedListener) {
        // Only a newly added listener is notified at once, and only when a controller is already
        // present.
        if (mListeners.add(controllerConnectedListener)) {
            connectListener(controllerConnectedListener);
        }
    }

    public void bind(final Activity activity) {
        if (mActivityClassName != null) {
            // Any earlier binding is dropped first, so at most one activity stays bound.
            unbindForce();
        }

        Intent intent = new Intent(activity, mServiceClass);
        try {
            activity.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            // Set only if bindService did not throw; after a throw both fields remain null from
            // unbindForce.
            mActivityClassName = activity.getClass().getName();
            mLastBoundActivity = activity;
        } catch (Exception e) {
            L.e(e);
        }
    }

    public void detachController(ControllerConnectedListener controllerConnectedListener) {
        if (mListeners.contains(controllerConnectedListener)) {
            disconnectListener(controllerConnectedListener);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 30015:
                // Replaces the controller and notifies every registered listener, including ones
                // that were already given an older controller.
                mPlayerController = (IPlayerController) message.obj;
                connectListeners();
                break;
            case 30016:
                // Compares by reference, so a disconnect message for an older controller leaves a
                // newer one in place.
                if (mPlayerController == message.obj) {
                    mPlayerController = null;
                    disconnectListeners();
                }
                break;
        }
        // Always false, whatever the message.
        return false;
    }


    public void initialize(Class<? extends BasePlayerService> serviceClass) {
        mServiceClass = serviceClass;
    }

    public void unbind(final Activity activity) {
        // Matches by class name, not instance: bind(A) then bind(B) leaves B's name stored, so
        // unbind(A) does nothing while unbind(B) unbinds.
        if (mActivityClassName != null && mActivityClassName.equals(activity.getClass().getName())) {
            unbindForce();
        }
    }

    public static class InstanceHolder {
        /**
         * The singleton keeps mLastBoundActivity until unbindForce clears it.
         */
        @SuppressLint("StaticFieldLeak")
        public static final PlayerController INSTANCE = new PlayerController();

        private InstanceHolder() {
        }
    }

    public interface Command {
        void execute(@NonNull IPlayerService playerServiceNew)
                throws RemoteException;
    }

    public interface ControllerConnectedListener {
        void onControllerConnected(IPlayerController controller);

        void onControllerDisconnected();
    }
}
