/*
 * Reports the page a PagerSnapHelper settles on. Each time scrolling goes idle, it takes the
 * snapped view's adapter position. It passes that position to the page listener only when it
 * differs from the last one seen.
 */
package ru.valvonex.tools.view.dpad;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SnapOnScrollListener extends RecyclerView.OnScrollListener {
    private final PagerSnapHelper mPagerSnapHelper;
    private final DpadRecyclerViewPageListener mDpadRecyclerViewPageListener;
    /**
     * Starts at NO_POSITION so the first idle state with a snapped view is always reported.
     */
    private int mSnapPosition = RecyclerView.NO_POSITION;

    public SnapOnScrollListener(PagerSnapHelper snapHelper, DpadRecyclerViewPageListener dpadRecyclerViewPageListener) {
        mPagerSnapHelper = snapHelper;
        mDpadRecyclerViewPageListener = dpadRecyclerViewPageListener;
    }

    private void maybeNotifySnapPositionChange(final RecyclerView recyclerView) {
        final View snapView = mPagerSnapHelper.findSnapView(recyclerView.getLayoutManager());
        // With no snapped view there is no callback, and the stored position is kept.
        if (snapView != null) {
            final int snapPosition = recyclerView.getLayoutManager().getPosition(snapView);
            final boolean snapPositionChanged = (mSnapPosition != snapPosition);
            if (snapPositionChanged) {
                if (mDpadRecyclerViewPageListener != null) {
                    mDpadRecyclerViewPageListener.onSnapPositionChange(snapPosition);
                }
                // Updated whether or not a listener is set.
                mSnapPosition = snapPosition;
            }
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Only the idle state counts, so dragging and settling never trigger a callback.
        boolean didSnapAfterScrollFinish = newState == RecyclerView.SCROLL_STATE_IDLE;
        if (didSnapAfterScrollFinish) {
            maybeNotifySnapPositionChange(recyclerView);
        }
    }
}
