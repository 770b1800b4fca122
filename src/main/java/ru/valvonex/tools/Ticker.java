package ru.valvonex.tools;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The clock of the playback watcher: while started, calls the listener every {@link #TICK_PERIOD_MS}
 * on its own thread. The ticker knows nothing of the player, so it reports no buffering, the
 * milliseconds since its previous tick as the position delta and -1 (unknown) as the position; the
 * listener reads the real state itself.
 */
public class Ticker {

    public interface OnTickListener {
        void onTick(boolean isBuffering, int positionDelta, boolean isStartBuffering, boolean isStopBuffering, int pos);
    }

    public static final long TICK_PERIOD_MS = 100;

    private final OnTickListener mListener;
    private final ScheduledExecutorService mExecutor =
            Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("Ticker"));
    private ScheduledFuture<?> mFuture = null;
    private long mLastTickTime = 0;

    public Ticker(final OnTickListener listener) {
        mListener = listener;
    }

    /** Starts ticking; a second start while running does nothing. */
    public synchronized void start() {
        if (mFuture != null || mExecutor.isShutdown()) {
            return;
        }
        mLastTickTime = System.currentTimeMillis();
        mFuture = mExecutor.scheduleAtFixedRate(this::tick, TICK_PERIOD_MS, TICK_PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    public synchronized void stop() {
        if (mFuture != null) {
            mFuture.cancel(false);
            mFuture = null;
        }
    }

    /** Stops for good; the ticker can't be started again. */
    public synchronized void destroy() {
        stop();
        mExecutor.shutdownNow();
    }

    private void tick() {
        final long now = System.currentTimeMillis();
        final int delta = (int) (now - mLastTickTime);
        mLastTickTime = now;
        if (mListener != null) {
            mListener.onTick(false, delta, false, false, -1);
        }
    }
}
