package ru.valvonex.tools;

import android.os.HandlerThread;
import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Threads named after their pool with a running number. */
public final class NamedThreadFactory implements ThreadFactory {

    private final String mName;
    private final AtomicInteger mCount = new AtomicInteger();
    private int mPriority = Thread.NORM_PRIORITY;

    public NamedThreadFactory(String name) {
        mName = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        final Thread thread = new Thread(runnable, mName + "-" + mCount.incrementAndGet());
        thread.setPriority(mPriority);
        return thread;
    }

    /** Threads made from now on run at the highest priority. */
    public NamedThreadFactory fast() {
        mPriority = Thread.MAX_PRIORITY;
        return this;
    }

    /** Threads made from now on run at the lowest priority. */
    public NamedThreadFactory slow() {
        mPriority = Thread.MIN_PRIORITY;
        return this;
    }

    public Thread startThread(Runnable runnable) {
        final Thread thread = newThread(runnable);
        thread.start();
        return thread;
    }

    /** A handler thread with this factory's name; the caller starts it. */
    public HandlerThread newHandlerThread() {
        return new HandlerThread(mName + "-" + mCount.incrementAndGet(), mPriority == Thread.MAX_PRIORITY
                ? Process.THREAD_PRIORITY_URGENT_DISPLAY
                : mPriority == Thread.MIN_PRIORITY ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
    }
}
