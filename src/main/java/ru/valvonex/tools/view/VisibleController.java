/*
 * Shows and hides a fixed group of views by posting runnables to the handler from
 * ThreadUtils.getMainThreadHandler, with an optional delayed auto-hide after each show. mToShow
 * and mToHide mark a transition that is posted but has not run yet. show and hide cancel each
 * other's pending runnable, and showViews and hideViews clear both flags and notify the optional
 * listeners. Only the Builder creates instances, always with a show delay of 0.
 */
package ru.valvonex.tools.view;

import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;

import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.ThreadUtils;
import ru.valvonex.utils.ViewUtils;

public final class VisibleController {
	private final Handler mHandler = ThreadUtils.getMainThreadHandler();
	private final long mShowDelay;
	private volatile boolean mToShow = false;
	private volatile boolean mToHide = false;
	private long mHideDelay;
	/**
	 * Milliseconds; used by both the controller and the Builder unless setHideDelay overrides it.
	 */
	private static final long DEFAULT_AUTO_HIDE_DELAY = 1800;

	private View[] mViews;
	// optional onHide listener for views
	private OnHideListener mOnHideListener;
	// optional onShow listener for views
	private OnShowListener mOnShowListener;

	private final Runnable mHideRunnable = new Runnable() {
		@Override
		public void run() {
			hideViews();
		}
	};
	private final Runnable mShowRunnable = new Runnable() {
		@Override
		public void run() {
			showViews();
		}
	};

	private VisibleController(View[] views, long showDelay) {
		mHideDelay = DEFAULT_AUTO_HIDE_DELAY;
		mViews = views;
		mShowDelay = showDelay;
	}

	public void show() {
		show(true);
	}

	/**
	 * With delayedAutoHide the hide timer is armed right after the show is posted, so with the
	 * defaults the views show on the next handler turn and hide about 1800 ms later. If the views
	 * were already visible and no hide was pending, it returns before hideDelayed, so the
	 * auto-hide timer is not restarted.
	 */
	public void show(boolean delayedAutoHide) {
		// mToShow stays set until a show or hide runnable runs or hide() cancels it, so further
		// calls return here. This includes the case below where the views were already visible.
		if (mToShow) return;

		mToShow = true;
		if (isVisible() && !mToHide) {
			return;
		}
		// Drops a pending hide from hide() or hideDelayed, so an earlier hide cannot undo this
		// show.
		mHandler.removeCallbacks(mHideRunnable);
		mHandler.removeCallbacks(mShowRunnable);
		mToHide = false;
		mHandler.postDelayed(mShowRunnable, mShowDelay);
		if (delayedAutoHide) {
			hideDelayed();
		}
	}

	private void cancelHideDelayed() {
		mHandler.removeCallbacks(mHideRunnable);
	}

	private void hideViews() {
		mToShow = false;
		mToHide = false;
		// Removes a delayed auto-hide still queued when this run came from hide().
		cancelHideDelayed();
		if (mViews != null) {
			for (View view : mViews) {
				view.setVisibility(View.GONE);
			}
		}
		if (mOnHideListener != null) {
			mOnHideListener.onHide();
		}
	}

	/**
	 * Unlike hideViews, it leaves a queued auto-hide in place; that timer is what hides the views
	 * after show(true).
	 */
	private void showViews() {
		mToShow = false;
		mToHide = false;
		if (mViews != null) {
			for (View view : mViews) {
				view.setVisibility(View.VISIBLE);
			}
		}
		if (mOnShowListener != null) {
			mOnShowListener.onShow();
		}
	}

	private void setHideDelay(long delay) {
		mHideDelay = delay;
	}

	private void setOnHideListener(OnHideListener listener) {
		mOnHideListener = listener;
	}

	private void setOnShowListener(OnShowListener listener) {
		mOnShowListener = listener;
	}

	/**
	 * Same guard as show: mToHide is cleared when a runnable runs or show() cancels it. Posting runs hideViews
	 * through mHandler rather than inline.
	 */
	public void hide() {
		if (mToHide) return;

		mToHide = true;
		// Already hidden with no show pending: nothing is posted, and mToHide stays set until a
		// later show or a posted runnable clears it.
		if (!isVisible() && !mToShow) {
			return;
		}
		mHandler.removeCallbacks(mShowRunnable);
		mHandler.removeCallbacks(mHideRunnable);
		mToShow = false;
		mHandler.post(mHideRunnable);
	}

	/**
	 * Replaces any queued hide, so repeated calls push the hide back to mHideDelay from the latest
	 * call.
	 */
	public void hideDelayed() {
		mHandler.removeCallbacks(mHideRunnable);
		mHandler.postDelayed(mHideRunnable, mHideDelay);
	}

	/**
	 * A single GONE view makes the group count as hidden; INVISIBLE counts as visible, and an
	 * empty group is visible.
	 */
	public boolean isVisible() {
		for (View view : mViews) {
			if (view.getVisibility() == View.GONE) {
				return false;
			}
		}
		return true;
	}

	public static class Builder {
		private final Collection<View> mViews = new ArrayList<>();
		private long mHideDelay = DEFAULT_AUTO_HIDE_DELAY;
		private boolean mIsVisible;
		private OnShowListener mOnShowListener = null;
		private OnHideListener mOnHideListener = null;

		public Builder addView(View view) {
			// Null views and duplicates are skipped, so each view appears once in the controller's
			// array.
			if (view != null && !mViews.contains(view)) {
				mViews.add(view);
			}
			return this;
		}

		public VisibleController build() {
			View[] views = ArrayUtils.toArray(mViews, View.class);
			final VisibleController vController = new VisibleController(views, 0);
			vController.setOnHideListener(mOnHideListener);
			vController.setOnShowListener(mOnShowListener);
			vController.setHideDelay(mHideDelay);
			// Copies visibility only one way: a hidden source controller leaves the views as they
			// are.
			if (mIsVisible) {
				ViewUtils.showViews(views);
			}
			return vController;
		}

		public Builder setHideDelay(long hideDelay) {
			mHideDelay = hideDelay;
			return this;
		}

		public Builder setOnHideListener(OnHideListener listener) {
			mOnHideListener = listener;
			return this;
		}

		public Builder setOnShowListener(OnShowListener listener) {
			mOnShowListener = listener;
			return this;
		}

		public Builder setSameVisibleAs(VisibleController controller) {
			// Reads the other controller's visibility at this call, not at build time.
			mIsVisible = controller != null && controller.isVisible();
			return this;
		}
	}
}
