/*
 * Pages a RecyclerView one item at a time from DPAD left/right keys. dispatchKeyEvent throttles
 * those keys and calls selectPrev or selectNext. These find the current page through the shared
 * PagerSnapHelper and move one position via the parent's smoothScrollToPosition, since this
 * class's own smooth-scroll overrides do nothing. setPageChangeListener attaches that snap helper
 * and a SnapOnScrollListener that reports page changes.
 */
package ru.valvonex.tools.view.dpad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView которое не перемещается плавно, а переключает свои страницы по нажатию DPAD влево/вправо.
 */
public class DpadRecyclerView extends RecyclerView {
    /**
     * Shared with SnapOnScrollListener so both resolve the current page from the same snapped
     * view.
     */
    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private static final int CLICK_DELAY_MILLIS = 500;
    /**
     * Time of the last accepted key; it starts at 0, so the first press is always accepted.
     */
    private long mLastClickTime;

    public DpadRecyclerView(@NonNull Context context) {
        super(context);
    }

    public DpadRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DpadRecyclerView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Empty, so pixel-offset smooth scrolls requested on this view have no effect.
     */
    @Override
    public void smoothScrollBy(int dx, int dy) {
    }

    @Override
    public void smoothScrollBy(int dx, int dy, Interpolator interpolator) {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both key-down and key-up events reach this branch, because the action is not checked.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Example: a press at t=1000 with the last time at 0 moves a page and stores 1000. Its
            // key-up at 1100 is within 500 ms and is ignored, as is a held-key repeat until more
            // than 500 ms have passed.
            if (System.currentTimeMillis() - mLastClickTime > CLICK_DELAY_MILLIS) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    selectPrev();
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    selectNext();
                }
                mLastClickTime = 0;
            }
            if (mLastClickTime == 0) {
                mLastClickTime = System.currentTimeMillis();
            }
            // Returns false for these keys even after acting on them, so they are reported as not
            // consumed.
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    public int getCurrentPosition() {
        // NO_POSITION is returned when the snap helper finds no snapped view.
        View view = mPagerSnapHelper.findSnapView(getLayoutManager());
        int position;
        if (view != null) {
            position = getLayoutManager().getPosition(view);
        } else {
            position = NO_POSITION;
        }
        return position;
    }


    public void selectNext() {
        int currentPosition = getCurrentPosition();
        int nextPosition = currentPosition + 1;
        if (currentPosition != NO_POSITION && nextPosition != NO_POSITION) {
            // super bypasses this class's empty override.
            super.smoothScrollToPosition(nextPosition);
        }
    }

    public void selectPrev() {
        int currentPosition = getCurrentPosition();
        int prevPosition = currentPosition - 1;
        // At position 0 the previous index is -1, which equals NO_POSITION, so the first page does
        // not scroll back.
        if (currentPosition != NO_POSITION && prevPosition != NO_POSITION) {
            super.smoothScrollToPosition(prevPosition);
        }
    }

    /**
     * Empty, so outside callers cannot jump pages; only selectNext and selectPrev scroll, through
     * super.
     */
    @Override
    public void smoothScrollToPosition(int position) {

    }

    /**
     * A null listener leaves the snap helper unattached, and each non-null call adds another
     * scroll listener.
     */
    public void setPageChangeListener(DpadRecyclerViewPageListener listener) {
        if (listener != null) {
            mPagerSnapHelper.attachToRecyclerView(this);
            addOnScrollListener(new SnapOnScrollListener(mPagerSnapHelper, listener));
        }
    }
}
