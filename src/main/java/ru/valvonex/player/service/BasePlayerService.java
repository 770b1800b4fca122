package ru.valvonex.player.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import ru.valvonex.player.IPlayerService;
import ru.valvonex.player.IviPlayerListenerService;
import ru.valvonex.player.controller.IPlayerController;
import ru.valvonex.tools.EventBus;
import ru.valvonex.utils.ThreadUtils;

/**
 * The service a PlayerController binds to. When a client initializes it, the subclass's
 * IPlayerController is created (once per service) and announced on the EventBus with 30015; when
 * the service is destroyed its release is announced with 30016, the two messages PlayerController
 * hands to its listeners.
 */
public abstract class BasePlayerService extends Service {

    public static final int MSG_PLAYER_CONTROLLER_CREATED = 30015;
    public static final int MSG_PLAYER_CONTROLLER_RELEASED = 30016;

    private volatile IviPlayerListenerService mListenerService;
    private volatile String mMainActivityClassName;
    private IPlayerController mPlayerController;

    private final IPlayerService.Stub mBinder = new IPlayerService.Stub() {
        @Override
        public void initialize(IviPlayerListenerService listener, String mainActivityClassName) {
            mListenerService = listener;
            mMainActivityClassName = mainActivityClassName;
            ThreadUtils.runOnUiThread(() -> {
                if (mPlayerController == null) {
                    mPlayerController = createPlayerController();
                }
                sendViewMessage(MSG_PLAYER_CONTROLLER_CREATED, mPlayerController);
            });
        }
    };

    /**
     * The controller this service runs the playback with; called on the main thread.
     */
    protected abstract IPlayerController createPlayerController();

    protected IviPlayerListenerService getListenerService() {
        return mListenerService;
    }

    protected String getMainActivityClassName() {
        return mMainActivityClassName;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        final IPlayerController playerController = mPlayerController;
        mPlayerController = null;
        if (playerController != null) {
            playerController.finishPlayback();
            sendViewMessage(MSG_PLAYER_CONTROLLER_RELEASED, playerController);
        }
        super.onDestroy();
    }

    private static void sendViewMessage(int what, Object obj) {
        final EventBus eventBus = EventBus.getInst();
        if (eventBus != null) {
            eventBus.sendViewMessage(what, obj);
        }
    }
}
