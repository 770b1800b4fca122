/*
 * Pauses a shared image fetcher while a RecyclerView is settling after a fling and resumes it once
 * the fling ends or slows down. Speed is measured between consecutive onScrolled calls in pixels
 * per millisecond. The pauser is static, so every instance of this listener drives the same one.
 */
package ru.valvonex.tools.view;

import androidx.recyclerview.widget.RecyclerView;

import ru.valvonex.tools.imagefetcher.FetcherPauser;

public class FetcherPauserOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Pixels per millisecond. E.g. 1 px over 100 ms (0.01) resumes; 2 px over 100 ms (0.02) is not
     * below the limit and pauses.
     */
    private static final double SPEED_TO_RESUME_FETCHER = 0.02;
    private static final FetcherPauser FETCHER_PAUSER = new FetcherPauser(50, 100);
    private long mLastTime;
    private boolean mIsFling = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Only SETTLING counts as a fling; idle and finger dragging both resume the fetcher.
        mIsFling = (newState == RecyclerView.SCROLL_STATE_SETTLING);

        if (mIsFling) {
            FETCHER_PAUSER.pauseIfNeeded();
            mLastTime = System.currentTimeMillis();
        } else {
            FETCHER_PAUSER.resume();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (mIsFling) {
            final long time = System.currentTimeMillis();
            final long dt = (time - mLastTime);
            final double speed = (double) Math.abs(dy) / dt;
            mLastTime = time;
            if (speed < SPEED_TO_RESUME_FETCHER) {
                FETCHER_PAUSER.resume();
            } else {
                FETCHER_PAUSER.pauseIfNeeded();
            }
        }
    }
}
