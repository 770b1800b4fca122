/*
 * Tracks whether a show or hide animation is running and passes its start and end to an
 * OnViewAnimationListener, tagged with a type set beforehand. It must be registered as the
 * animation's listener, and setAnimation stores the same animation for abort. setAnimationType
 * must be called before the animation starts, because the callbacks read the current type.
 */
package ru.valvonex.tools.view;

import android.view.animation.Animation;

import ru.valvonex.tools.SimpleAnimationListener;

public class ViewAnimator extends SimpleAnimationListener {
	public interface OnViewAnimationListener {
		void onAnimationStart(AnimationType animationType);

		void onAnimationEnd(AnimationType animationType);
	}

	public enum AnimationType {
		HIDE,
		SHOW
	}

	private final OnViewAnimationListener mListener;

	private Animation mAnimation;
	private AnimationType mAnimationType;
	/**
	 * Volatile so the flag can be read from threads other than the one delivering animation
	 * callbacks.
	 */
	private volatile boolean mIsAnimationInProgress = false;

	public ViewAnimator(OnViewAnimationListener listener) {
		mListener = listener;
	}

	/**
	 * Does nothing when no animation is stored, including after onAnimationEnd has cleared it.
	 */
	public void abort() {
		if (mAnimation != null) {
			mAnimation.reset();
			mAnimation.cancel();
			mAnimation = null;
			mIsAnimationInProgress = false;
		}
	}

	public boolean isAnimationInProgress() {
		return mIsAnimationInProgress;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Cleared before notifying, so isAnimationInProgress already reads false while the
		// listener reacts.
		mAnimation = null;
		mIsAnimationInProgress = false;
		if (mListener != null) {
			mListener.onAnimationEnd(mAnimationType);
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
		mIsAnimationInProgress = true;
		if (mListener != null) {
			mListener.onAnimationStart(mAnimationType);
		}
	}

	public void setAnimation(Animation animation) {
		mAnimation = animation;
	}

	public void setAnimationType(AnimationType animationType) {
		mAnimationType = animationType;
	}
}
