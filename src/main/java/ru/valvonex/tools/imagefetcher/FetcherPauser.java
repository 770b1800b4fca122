package ru.valvonex.tools.imagefetcher;

import android.os.Handler;
import android.os.Looper;

/**
 * Pauses image fetching while a list scrolls fast and resumes it when it slows down: a pause takes
 * effect after pauseDelayMs, a resume after resumeDelayMs, and each request cancels the other's
 * pending change.
 */
public class FetcherPauser {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final long mPauseDelayMs;
    private final long mResumeDelayMs;
    private boolean mIsPaused;

    private final Runnable mPause = () -> setPaused(true);
    private final Runnable mResume = () -> setPaused(false);

    public FetcherPauser(long pauseDelayMs, long resumeDelayMs) {
        mPauseDelayMs = pauseDelayMs;
        mResumeDelayMs = resumeDelayMs;
    }

    public void pauseIfNeeded() {
        mHandler.removeCallbacks(mResume);
        if (!mIsPaused) {
            mHandler.removeCallbacks(mPause);
            mHandler.postDelayed(mPause, mPauseDelayMs);
        }
    }

    public void resume() {
        mHandler.removeCallbacks(mPause);
        if (mIsPaused) {
            mHandler.removeCallbacks(mResume);
            mHandler.postDelayed(mResume, mResumeDelayMs);
        }
    }

    private void setPaused(boolean paused) {
        mIsPaused = paused;
        ImageFetcher.setIsPaused(paused);
    }
}
