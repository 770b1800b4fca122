package ru.valvonex.tools;

/**
 * Measures running time across pauses: the time between start and pause is summed up, plus any
 * correction. Times are wall-clock milliseconds passed in by the caller.
 */
public class StopWatch {
    private long mAccumulatedMs;
    private long mStartedAtMs;
    private boolean mIsRunning;

    public synchronized void start() {
        if (!mIsRunning) {
            mStartedAtMs = System.currentTimeMillis();
            mIsRunning = true;
        }
    }

    public synchronized void pause() {
        if (mIsRunning) {
            mAccumulatedMs += System.currentTimeMillis() - mStartedAtMs;
            mIsRunning = false;
        }
    }

    public synchronized void reset() {
        mAccumulatedMs = 0;
        mIsRunning = false;
    }

    public synchronized boolean isRunning() {
        return mIsRunning;
    }

    /** The time counted up to now (the moment given, while running). */
    public synchronized long getElapsedMs(long nowMs) {
        return mAccumulatedMs + (mIsRunning ? Math.max(0, nowMs - mStartedAtMs) : 0);
    }

    public int getElapsedTimeSecs(long nowMs) {
        return (int) (getElapsedMs(nowMs) / 1000);
    }

    /** Shifts the counted time by deltaMs (positive or negative), e.g. to follow the player position. */
    public synchronized void addCorrection(long deltaMs, long correctionTimeMs) {
        mAccumulatedMs += deltaMs;
    }

    @Override
    public synchronized String toString() {
        return "StopWatch{elapsedMs=" + getElapsedMs(System.currentTimeMillis()) + ", running=" + mIsRunning + '}';
    }
}
