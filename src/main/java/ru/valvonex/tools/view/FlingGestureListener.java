/*
 * Turns a fling into one of four direction callbacks and a single tap into onClick. The axis with
 * the larger distance wins, and both distance and velocity must exceed their thresholds, 100 by
 * default. onDown returns true, so GestureDetector keeps delivering the rest of the gesture.
 */
package ru.valvonex.tools.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    public interface OnFlingListener {
        void onFlingRight();

        void onFlingLeft();

        void onFlingUp();

        void onFlingDown();

        void onClick();
    }

    /**
     * GestureDetector reports velocity in pixels per second.
     */
    private int mVelocityThreshold = SWIPE_VELOCITY_THRESHOLD;

    private int mThreshold = SWIPE_THRESHOLD;

    private final OnFlingListener mOnFlingListener;

    /**
     * Every callback calls this listener directly, so it must not be null.
     */
    public FlingGestureListener(OnFlingListener onFlingListener) {
        mOnFlingListener = onFlingListener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Any exception thrown here, including one from a listener callback, is caught and
        // dropped, and true is still returned.
        try {
            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();
            // A tie between |diffX| and |diffY| goes to the vertical branch. Example: diffX 150,
            // diffY 40 and velocityX 500 give onFlingRight.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > mThreshold && Math.abs(velocityX) > mVelocityThreshold) {
                    if (diffX > 0) {
                        mOnFlingListener.onFlingRight();
                    } else {
                        mOnFlingListener.onFlingLeft();
                    }
                    return true;
                }
            } else {
                //noinspection all
                if (Math.abs(diffY) > mThreshold && Math.abs(velocityY) > mVelocityThreshold) {
                    if (diffY > 0) {
                        mOnFlingListener.onFlingDown();
                    } else {
                        mOnFlingListener.onFlingUp();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // The result is true in every case, including flings below the thresholds.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mOnFlingListener.onClick();
        return true;
    }

    /**
     * Устанавливает скорость, после которой свайп засчитываеться
     *
     * @param velocityThreshold скорость в px после которой свайп засчитываеться
     */
    public void setVelocityThreshold(int velocityThreshold) {
        // Negative values are ignored. Zero is accepted, and then any nonzero velocity counts
        // because the check is strict.
        if (velocityThreshold >= 0) {
            mVelocityThreshold = velocityThreshold;
        }
    }

    /**
     * Устанавливает расстояние, после которого свайп засчитываеться
     *
     * @param threshold расстояние в px после которого свайп засчитываеться
     */
    public void setSwipeThreshold(int threshold) {
        if (threshold >= 0) {
            mThreshold = threshold;
        }
    }
}
