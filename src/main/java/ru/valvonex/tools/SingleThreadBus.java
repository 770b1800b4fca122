/*
 * Runs a Handler.Callback on one dedicated HandlerThread made by a NamedThreadFactory. start
 * creates and starts the thread and builds its handler, enque posts a message carrying the given
 * what and object, and stop clears the handler and quits the thread.
 */
package ru.valvonex.tools;

import android.os.Handler;
import android.os.HandlerThread;

import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ThreadUtils;

public class SingleThreadBus {
    private final NamedThreadFactory mFactory;
    private final Handler.Callback mCb;
    private volatile Handler mHandler;
    private volatile HandlerThread mHandlerThread;

    public SingleThreadBus(final NamedThreadFactory mFactory, final Handler.Callback cb) {
        Assert.assertNotNull(mFactory);
        Assert.assertNotNull(cb);
        this.mFactory = mFactory;
        this.mCb = cb;
    }

    /**
     * The handler is read once into a local, so a concurrent stop cannot null it between the check
     * and the send. Messages sent before start or after stop are dropped silently.
     */
    public void enque(final int what, final Object what1) {
        final Handler handler = mHandler;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, what1));
        }
    }

    public SingleThreadBus start() {
        final HandlerThread thread = mFactory.newHandlerThread();
        mHandlerThread = thread;
        thread.start();
        mHandler = ThreadUtils.getHandler(thread, mCb);
        return this;
    }

    public SingleThreadBus stop() {
        // Clearing the handler first turns later enque calls into no-ops before the thread quits.
        // HandlerThread.quit drops messages not yet delivered.
        mHandler = null;
        final HandlerThread ht = mHandlerThread;
        mHandlerThread = null;
        if (ht != null) {
            ht.quit();
        }
        return this;
    }
}
