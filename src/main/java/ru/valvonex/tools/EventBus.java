/*
 * Routes integer-coded messages two ways. Model messages go to one Handler per model layer; all
 * layers share a single background HandlerThread, so they run one at a time in send order. View
 * messages go to subscribed callbacks on the main thread. initInstance, or initFake, must set the
 * singleton before getInst is used; initFake's instance has no handlers, so its sends are dropped.
 * deInitialize quits the background looper and clears the instance. Subscribers live in a
 * copy-on-write array that is replaced under a lock, so delivery iterates a snapshot without
 * locking.
 */
package ru.valvonex.tools;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.ThreadUtils;

/**
 * This class is unite all events between app layers and GUI components.
 */
public final class EventBus {

    public static final String TAG = "EventBus";

    private static volatile EventBus sInstance;

    // all view callbacks collection
    private volatile Handler.Callback[] mViewHandlers;
    // background handlers
    private final Handler[] mModelHandlers;

    private final Handler.Callback mMainThreadCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            handleViewMessage(msg);
            // Returning false makes the Handler go on to its own handleMessage, which a plain
            // Handler leaves empty.
            return false;
        }
    };

    private final Handler mMainHandler;
    private Context mContext;

    public static class LayerStatus {
    }

    public interface ModelLayerInterface extends Handler.Callback {
        void init(Context appContext);
    }

    private EventBus(Context applicationContext, ModelLayerInterface[] model_layers) {
        mContext = applicationContext;

        mMainHandler = new Handler(ThreadUtils.getMainLooper(), mMainThreadCallback);

        mModelHandlers = new Handler[model_layers.length];

        // init background threads
        final HandlerThread sequentialThread = new NamedThreadFactory("model-layer-background").newHandlerThread();
        // A single thread serves every layer, so one slow layer delays the messages of all the
        // others.
        sequentialThread.start();

        for (int i = 0; i < mModelHandlers.length; i++) {
            // Each layer object serves directly as its Handler's callback.
            mModelHandlers[i] = new Handler(sequentialThread.getLooper(), model_layers[i]);
        }
    }

    public EventBus(Context applicationContext) {
        mContext = applicationContext;
        mMainHandler = null;
        mModelHandlers = null;
    }

    public static void initInstance(Context context, ModelLayerInterface[] model_layers) {
        sInstance = new EventBus(context, model_layers);
    }

    public static void initFake(Context context) {
        sInstance = new EventBus(context);
    }

    private static void sendMessageToTarget(Handler[] targets,
                                            int what, int arg1, int arg2,
                                            Object obj,
                                            Bundle data) {
        for (int i = 0; i < targets.length; i++) {
            // Each target gets its own Message, because one Message can be queued only once. Every
            // copy carries the same obj and Bundle, so the layers share those objects.
            final Message msg = Message.obtain(targets[i], what, arg1, arg2, obj);
            if (msg != null && targets[i] != null) {
                msg.setData(data);

                targets[i].sendMessage(msg);
            }
        }
    }

    public final void sendModelMessage(int what) {
        sendModelMessage(what, 0, 0, null, null);
    }

    public final void sendModelMessage(int what, int arg1, int arg2, Object obj) {
        sendModelMessage(what, arg1, arg2, obj, null);
    }

    public final void sendModelMessage(int what, int arg1, int arg2, Object obj, Bundle data) {
        if (mModelHandlers == null) {
            return;
        }
        sendMessageToTarget(mModelHandlers, what, arg1, arg2, obj, data);
    }

    public final void sendModelMessage(int what, Object obj) {
        sendModelMessage(what, 0, 0, obj, null);
    }

    public final void dispose() {
        if (mModelHandlers == null) {
            return;
        }
        for (int i = 0; i < mModelHandlers.length; i++) {
            // All handlers share one looper, so the first quit stops the thread and discards its
            // pending messages.
            mModelHandlers[i].getLooper().quit();
        }
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public final void subscribe(Handler.Callback callback) {
        // The callback object serves only as a monitor shared with unsubscribe. handleViewMessage
        // reads the volatile array without taking it.
        synchronized (mMainThreadCallback) {
            if (!ArrayUtils.isEmpty(mViewHandlers)) {
                // check to exists
                for (Handler.Callback mViewHandler : mViewHandlers) {
                    // The check compares identity. The same instance is rejected with a log, but
                    // two distinct instances are both kept.
                    if (mViewHandler == callback) {
                        Log.e(TAG, "Already subscribed " + callback.getClass().getName());
                        return;
                    }
                }
            }

            final Handler.Callback[] array;

            final int count;
            if (mViewHandlers == null) {
                count = 0;
            } else {
                count = mViewHandlers.length;
            }

            // A new array replaces the old one, so a delivery loop already running keeps iterating
            // its own snapshot.
            array = new Handler.Callback[count + 1];

            if (mViewHandlers != null) {
                System.arraycopy(mViewHandlers, 0, array, 0, mViewHandlers.length);
            }

            array[count] = callback;
            mViewHandlers = array;
        }
    }

    public final void unsubscribe(Handler.Callback callback) {
        synchronized (mMainThreadCallback) {
            // Only the first identical entry is removed, and an unknown callback leaves the array
            // as it was. Removing the last subscriber leaves an empty array, not null.
            if (mViewHandlers == null) {
                return;
            }
            // find the callback
            for (int i = 0, mViewHandlersLength = mViewHandlers.length; i < mViewHandlersLength; i++) {
                if (mViewHandlers[i] == callback) {
                    // Allocate the smaller array
                    Handler.Callback[] array = new Handler.Callback[mViewHandlersLength - 1];

                    // Copy the array before the index
                    System.arraycopy(mViewHandlers, 0, array, 0, i);

                    // Copy the array after the index
                    System.arraycopy(mViewHandlers, i + 1, array, i, (mViewHandlersLength - i) - 1);

                    mViewHandlers = array;
                    break;
                }
            }
        }
    }

    public final void sendViewMessage(int what) {
        sendViewMessage(what, 0, 0, null, null);
    }

    public final void sendViewMessage(int what, int arg1, int arg2, Object obj) {
        sendViewMessage(what, arg1, arg2, obj, null);
    }

    public final void sendViewMessage(int what, int arg1, int arg2, Object obj, Bundle data) {
        final Message msg = Message.obtain(mMainHandler, what, arg1, arg2, obj);

        if (msg != null && mMainHandler != null) {
            msg.setData(data);

            // On the main thread the callbacks run before this method returns. From any other
            // thread, delivery is queued and happens later.
            if (ThreadUtils.isOnMainThread()) {
                handleViewMessage(msg);
            } else {
                mMainHandler.sendMessage(msg);
            }
        }
    }

    public final void sendViewMessage(int what, Object obj) {
        sendViewMessage(what, 0, 0, obj, null);
    }

    public static void deInitialize() {
        if (sInstance != null) {
            sInstance.dispose();

            // Dropping the callbacks and context lets them be collected even if some code still
            // holds the old instance.
            sInstance.mViewHandlers = null;
            sInstance.mContext = null;
            sInstance = null;
        }
    }

    public static EventBus getInst() {
        return sInstance;
    }

    /**
     * Internal function to send all registered components messages.
     */
    private void handleViewMessage(Message msg) {
        // call handlers
        final Handler.Callback[] handlers = mViewHandlers;

        // handlers is a single read of the volatile field, so subscribing or unsubscribing during
        // delivery does not change this loop. A callback removed mid-loop still gets this message.
        if (handlers != null) {
            for (int i = 0; i < handlers.length; i++) {
                handlers[i].handleMessage(msg);
            }
        }
    }
}
