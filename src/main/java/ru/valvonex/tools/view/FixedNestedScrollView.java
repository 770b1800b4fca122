/*
 * A NestedScrollView that, after the normal fling, runs the fling again on the superclass's
 * private OverScroller, fetched by reflection. That second fling limits vertical overscroll to
 * half the padded height and is aborted once the scroll range end is reached. It also intercepts
 * touches only for mostly vertical moves past twice the paging touch slop, and it ignores
 * children's requests to disallow interception. The field lookup runs once per process; if it
 * fails or the value is not an OverScroller, mScroller is null and the fling and overscroll
 * changes are skipped.
 */
package ru.valvonex.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import java.lang.reflect.Field;

/**
 * Сабкласс {@link androidx.core.widget.NestedScrollView}, который ограничивает fling с высокой скоростью,
 * чтобы скролл не залипал на крайних точках.
 */
public class FixedNestedScrollView extends NestedScrollView {

    private static final float SCROLL_THRESHOLD = 0.5f;

    /**
     * Static fields: the first instance does the lookup, and sTriedToGetScrollerField stops it
     * from being repeated even after a failure.
     */
    private static Field sScrollerField;
    private static boolean sTriedToGetScrollerField;

    private int mInitialTouchX;
    private int mInitialTouchY;
    /**
     * Holds -1 until the first ACTION_DOWN records a real pointer id.
     */
    private int mScrollPointerId = -1;
    private final int mTouchSlop;
    private final OverScroller mScroller;

    public FixedNestedScrollView(@NonNull Context context) {
        this(context, null);
    }

    public FixedNestedScrollView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedNestedScrollView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = getOverScrollerFromParent();
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        // The paging slop doubled, e.g. a slop of 16 px gives 32 px.
        mTouchSlop = vc.getScaledPagingTouchSlop() * 2;
    }

    /**
     * Запускает fling на скроллере родителя с оверскроллом не больше половины видимой высоты.
     */
    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        if (mScroller != null) {
            // Example: a padded height of 800 allows 400 px of overscroll. maxY is
            // Integer.MAX_VALUE, so the end of the range is enforced in onOverScrolled, not by the
            // scroller.
            int height = getHeight() - getPaddingBottom() - getPaddingTop();
            mScroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, 0, Integer.MAX_VALUE, 0, height / 2);
            // Requests the next animation frame so the scroller's new position is drawn.
            postInvalidateOnAnimation();
        }
    }

    private OverScroller getOverScrollerFromParent() {
        if (!sTriedToGetScrollerField) {
            sTriedToGetScrollerField = true;
            try {
                final Class<NestedScrollView> parent = NestedScrollView.class;
                // Name of a private field in NestedScrollView; if it is absent,
                // NoSuchFieldException is logged and mScroller stays null.
                sScrollerField = parent.getDeclaredField("mScroller");
                sScrollerField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                final String TAG = "FixedNestedScrollView";
                Log.e(TAG, "Failed to get mScroller field for ScrollView.");
            }
        }

        OverScroller result = null;
        if (sScrollerField != null) {
            try {
                // Reads this instance's scroller, which exists because the superclass constructor
                // has already run.
                final Object scroller = sScrollerField.get(this);
                if (scroller instanceof OverScroller) {
                    result = (OverScroller) scroller;
                } else {
                    final String TAG = "FixedNestedScrollView";
                    Log.e(TAG, "Failed to cast mScroller field in ScrollView (probably due to OEM changes to AOSP).");
                }
            } catch (IllegalAccessException e) {
                final String TAG = "FixedNestedScrollView";
                Log.e(TAG, "Failed to get mScroller from ScrollView.");
            }
        }
        return result;
    }

    /**
     * Example: a child 1500 px tall with no margins in a padded height of 800 gives 700; the
     * result is never negative.
     */
    private int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
            int childSize = child.getHeight() + lp.topMargin + lp.bottomMargin;
            int parentSpace = getHeight() - getPaddingTop() - getPaddingBottom();
            scrollRange = Math.max(0, childSize - parentSpace);
        }
        return scrollRange;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Records the pointer and its rounded start point. onTouchEvent also receives the
                // down event, so the scroll view tracks the gesture even when a child takes it.
                mScrollPointerId = ev.getPointerId(0);
                mInitialTouchX = (int) (ev.getX() + 0.5f);
                mInitialTouchY = (int) (ev.getY() + 0.5f);
                onTouchEvent(ev);
                return super.onInterceptTouchEvent(ev);
            }
            case MotionEvent.ACTION_MOVE: {
                final int index = ev.findPointerIndex(mScrollPointerId);
                // Returns false if the tracked pointer is no longer part of the event.
                if (index < 0) {
                    return false;
                }

                final int x = (int) (ev.getX(index) + 0.5f);
                final int y = (int) (ev.getY(index) + 0.5f);
                final int dx = Math.abs(x - mInitialTouchX);
                final int dy = Math.abs(y - mInitialTouchY);
                // Example with a slop of 32: a move of dx 10 and dy 40 may intercept if super
                // agrees; dx 50 and dy 40 never does, whatever super says.
                return dy >= dx && dy > mTouchSlop && super.onInterceptTouchEvent(ev);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Заглушка для предотвращения disallowIntercept flag'a от вложенных вью
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // nop
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Invalidate scroll when fling animation results in limit on scroll is reached.
        if (mScroller != null && !mScroller.isFinished() && mScroller.getCurrY() != mScroller.getFinalY()) {
            // While the fling is still running, reaching the bottom of the range stops the
            // scroller and clamps scrollY to the range before it goes to super.
            int scrollRange = getScrollRange();
            if (scrollY >= scrollRange) {
                mScroller.abortAnimation();
                scrollY = scrollRange;
            }
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }
}
