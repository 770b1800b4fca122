/*
 * Turns a one-finger scroll into a series of swipe callbacks, one each time the travel from the
 * touch-down point along the dominant axis passes another multiple of mThreshold. onDown resets
 * the per-gesture state, and onScroll compares the total travel with the last multiple that fired.
 * Taps, double taps and long presses go straight to the OnSwipeListener.
 */
package ru.valvonex.tools.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	/**
	 * Compared with the last two onScroll arguments, which GestureDetector fills with the distance
	 * scrolled since the previous onScroll call.
	 */
	private static final int SWIPE_VELOCITY_THRESHOLD = 1;
	private static final int SWIPE_THRESHOLD = 40;
	private int mVelocityThreshold = SWIPE_VELOCITY_THRESHOLD;
	private int mThreshold = SWIPE_THRESHOLD;
	private final OnSwipeListener mOnSwipeListener;
	private float mLastDiffX;
	private float mLastDiffY;

	public SwipeGestureListener(OnSwipeListener onSwipeListener) {
		mOnSwipeListener = onSwipeListener;
	}

	/**
	 * The last multiple of mThreshold at which a swipe fired on each axis in the current gesture;
	 * the next swipe on that axis needs travel beyond it by more than mThreshold.
	 */
	private int mThresholdDiffX;
	private int mThresholdDiffY;

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		mOnSwipeListener.onDoubleClick(e.getX(), e.getY());
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Starts each gesture from zero; returning true reports the down event as handled.
		mThresholdDiffX = 0;
		mThresholdDiffY = 0;
		mLastDiffX = 0;
		mLastDiffY = 0;
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		mOnSwipeListener.onLongPress(e.getX(), e.getY());
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Multi-touch scrolls are left unhandled.
		if (e2.getPointerCount() != 1) {
			return false;
		}
		try {
			final float diffY = e2.getY() - e1.getY();
			final float diffX = e2.getX() - e1.getX();
			// Travel shrinking back toward the start point zeroes that axis's fired multiple, so
			// the next swipe on it is measured from the start point again.
			if (Math.abs(mLastDiffY) > Math.abs(diffY)) {
				mThresholdDiffY = 0;
			}
			if (Math.abs(mLastDiffX) > Math.abs(diffX)) {
				mThresholdDiffX = 0;
			}
			if (Math.abs(diffX) > Math.abs(diffY)) {
				// Example with mThreshold 40: diffX 95 fires and stores 40 * 2 = 80, so the next
				// horizontal swipe needs |diffX| above 120. The change against mLastDiffX picks
				// left or right.
				if (Math.abs(diffX) - Math.abs(mThresholdDiffX) > mThreshold && Math.abs(velocityX) > mVelocityThreshold) {
					mThresholdDiffX = mThreshold * (int) (Math.abs(diffX) / mThreshold);
					mThresholdDiffY = 0;
					if (diffX - mLastDiffX > 0) {
						mOnSwipeListener.onSwipeRight(diffX);
					} else {
						mOnSwipeListener.onSwipeLeft(diffX);
					}
					// Returning here skips the update of mLastDiffX and mLastDiffY, so they keep
					// the travel of the last call that did not fire.
					return true;
				}
			} else if (Math.abs(diffY) - Math.abs(mThresholdDiffY) > mThreshold && Math.abs(velocityY) > mVelocityThreshold) {
				mThresholdDiffY = mThreshold * (int) (Math.abs(diffY) / mThreshold);
				mThresholdDiffX = 0;
				if (diffY - mLastDiffY > 0) {
					mOnSwipeListener.onSwipeDown(diffY);
				} else {
					mOnSwipeListener.onSwipeUp(diffY);
				}
				return true;
			}
			mLastDiffY = diffY;
			mLastDiffX = diffX;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		mOnSwipeListener.onClick(e.getX(), e.getY());
		return true;
	}

	/**
	 * Negative values are ignored; zero lets any nonzero travel that passes the distance check
	 * fire.
	 */
	public void setSwipeThreshold(int threshold) {
		if (threshold >= 0) {
			mThreshold = threshold;
		}
	}

	public void setVelocityThreshold(int threshold) {
		if (threshold >= 0) {
			mVelocityThreshold = threshold;
		}
	}

	public interface OnSwipeListener {
		void onClick(float x, float y);

		void onDoubleClick(float x, float y);

		void onLongPress(float x, float y);

		void onSwipeDown(float distance);

		void onSwipeLeft(float distance);

		void onSwipeRight(float distance);

		void onSwipeUp(float distance);
	}
}
