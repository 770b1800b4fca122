package ru.valvonex.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts the seconds an interactive ad has been playing: while started it reports the total once
 * a second; stop keeps the count, destroy ends it.
 */
public class MraidAdvTicker {

    public interface OnTickListener {
        void onTick(int playingTimeSec);
    }

    private static final long TICK_MS = 1000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final OnTickListener mListener;
    private int mPlayingTimeSec;
    private boolean mStarted;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            mPlayingTimeSec++;
            mListener.onTick(mPlayingTimeSec);
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    public MraidAdvTicker(final OnTickListener listener) {
        mListener = listener;
    }

    public void start() {
        if (!mStarted) {
            mStarted = true;
            mHandler.postDelayed(mTick, TICK_MS);
        }
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mTick);
    }

    public void destroy() {
        stop();
        mPlayingTimeSec = 0;
    }
}
