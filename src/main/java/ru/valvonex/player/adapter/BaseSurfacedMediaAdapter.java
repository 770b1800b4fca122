/*
 * Binds a player to the surface of a PlayerView, leaving subclasses to drive the actual player
 * through the abstract hooks. Surface lifecycle events arrive either through SurfaceHolder
 * callbacks or through a PlayerView listener. Those events mark the surface ready or awaited. A
 * start requested before the surface is ready is stored and replayed once it becomes ready. Work
 * that touches player state is funnelled through enque, while view layout work is posted to the
 * view's thread. Layout changes and video size updates rescale the inner view through its margins
 * and size so that it keeps the video's aspect ratio.
 */
package ru.valvonex.player.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ru.valvonex.logging.L;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.player.adapter.adaptermodel.PlayerContentData;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.model.PlayerView;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.StringUtils;
import ru.valvonex.utils.ThreadUtils;
import ru.valvonex.utils.ViewUtils;

public abstract class BaseSurfacedMediaAdapter extends BaseMediaAdapter {

  public BaseSurfacedMediaAdapter(Context context, VideoCacheProvider cacheProvider, PlayerSettings playerSettings) {
    super(context, cacheProvider, playerSettings);
    // When this setting is on, the layout listener is attached to the PlayerView's parent as well
    // as to its inner view.
    mAddAdditionalSurfaceListener = playerSettings.addPlayerSurfaceParentLayoutListener;
  }

  /**
   * Pixel tolerance that isNeedAdjust uses when comparing layout sizes and margins, so rounding in
   * adjustSurfaceRatio does not cause endless re-layouts.
   */
  private static final int PIXEL_THRESHOLD = 3;
  /**
   * Allowed difference between the video's height/width ratio and the laid-out area's ratio before
   * a re-adjust is needed.
   */
  private static final double RATIO_THRESHOLD = 0.005;

  private static final int MAX_CALLS_IN_HISTORY = 40;

  /**
   * Written from the queue and read from surface and layout callbacks, so every reader copies it
   * into a local before using it.
   */
  protected volatile PlayerView mPlayerView;

  private final boolean mAddAdditionalSurfaceListener;
  /**
   * Holds recent SurfaceHolder events so that the surface-wait deadline can include them in its
   * error log.
   */
  private List<String> mCallsHistory = new ArrayList<>();

  /**
   * Position passed to processPlay by a deferred start; a negative value means no explicit
   * position was requested.
   */
  private volatile int mStartAfterSurfaceReadyMsec;
  private volatile boolean mStartAfterSurfaceReady;
  private volatile boolean mIsPaused;

  private volatile boolean mIsSurfaceReady;
  /**
   * Token for the current surface wait. It is set to the wait's start time and reset to -1 on
   * ready, so a deadline task from an older wait can tell it is stale.
   */
  private volatile long mStartAwaitSurfaceMillis;
  private boolean mNeedToInvalidateSurface;

  /**
   * Set by forceScaleSurface; it takes effect only while the parent is wider than it is tall.
   */
  private boolean mIsScalingUpSurfaceState;

  /**
   * Changes only through the SurfaceHolder callback. With the PlayerView listener path it keeps
   * its last value, so notifySurface is blocked only after a holder reported destruction.
   */
  private volatile SurfaceStatus mSurfaceStatus = SurfaceStatus.UNKNOWN;

  /**
   * Last lifecycle event reported by a SurfaceHolder.
   */
  public enum SurfaceStatus {
    CREATED,
    DESTROYED,
    //начальный статус
    UNKNOWN,
  }

  /**
   * Re-fits the video whenever the inner view, or the parent when enabled, is laid out again. It
   * skips the one change flagged by adjustSurfaceRatio, whose own setLayoutParams call would
   * otherwise trigger another resize.
   */
  private final View.OnLayoutChangeListener mLayoutListener = new View.OnLayoutChangeListener() {

    @Override
    public void onLayoutChange(View v,
                               int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
      L.l6(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
      if (mSkipSurfaceLayoutChange) {
        mSkipSurfaceLayoutChange = false;
      } else {
        setSurfaceSize(mVideoWidth, mVideoHeight);
      }
    }
  };

  /**
   * One-shot flag: set just before adjustSurfaceRatio applies new params and consumed by the next
   * layout callback.
   */
  private boolean mSkipSurfaceLayoutChange;

  /**
   * Records each holder event in the call history, updates mSurfaceStatus for create and destroy,
   * and forwards the event to the adapter's shared handlers.
   */
  private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        L.l5(holder, format, width, height, mPlayerView);
        String message = new StringBuilder()
                .append("surfaceChanged").append("_").append(holder.hashCode())
                .append(" f=").append(format)
                .append(" w=").append(width)
                .append(" h=").append(height).append(" ")
                .append(mPlayerView)
                .toString();
        logCallInHistory(message);
        BaseSurfacedMediaAdapter.this.playerViewChanged();
    }

    private void logCallInHistory(String message) {
      // Once the history reaches 40 entries, only entries 30 to 39 are kept, so after the add it
      // holds the 11 newest entries.
      if (mCallsHistory.size() >= MAX_CALLS_IN_HISTORY) {
        mCallsHistory = new ArrayList<>(mCallsHistory.subList(MAX_CALLS_IN_HISTORY - 10, MAX_CALLS_IN_HISTORY));
      }
      mCallsHistory.add(message);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        L.l5(holder, mPlayerView);
        String message = new StringBuilder()
                .append("surfaceCreated").append("_").append(holder.hashCode())
                .append(" ")
                .append(mPlayerView)
                .toString();
        logCallInHistory(message);

        mSurfaceStatus = SurfaceStatus.CREATED;
        BaseSurfacedMediaAdapter.this.playerViewCreated();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        L.l5(holder, mPlayerView);
        String message = new StringBuilder()
                .append("surfaceDestroyed").append("_").append(holder.hashCode())
                .append(" ")
                .append(mPlayerView)
                .toString();
        logCallInHistory(message);

        mSurfaceStatus = SurfaceStatus.DESTROYED;
        BaseSurfacedMediaAdapter.this.playerViewDestroyed();
    }

  };

  /**
   * A SurfaceView with a holder gets the holder callback. Any other view gets a PlayerView
   * listener that forwards to the same three handlers but does not record history or update
   * mSurfaceStatus.
   */
  private void addCallback(final PlayerView playerView) {
    if (mAddAdditionalSurfaceListener) {
      playerView.getParent().addOnLayoutChangeListener(mLayoutListener);
    }
    if (playerView.isSurfaceView() && (playerView.getHolder() != null)) {
      playerView.getHolder().addCallback(mSurfaceCallback);
    } else {
      playerView.addCallBack(new PlayerView.PlayerViewListener() {
        @Override
        public void surfaceChanged(int width, int height) {
            PlayerView pv = mPlayerView;
            Object surface = pv == null ? null : pv.getInnerView();
            L.l5(surface, width, height, pv);
            BaseSurfacedMediaAdapter.this.playerViewChanged();
        }

        @Override
        public void surfaceCreated() {
          PlayerView pv = mPlayerView;
          Object surface = pv == null ? null : pv.getInnerView();
          L.l5(surface, pv);
          BaseSurfacedMediaAdapter.this.playerViewCreated();
        }

        @Override
        public void surfaceDestroyed() {
          PlayerView pv = mPlayerView;
          Object surface = pv == null ? null : pv.getInnerView();
          L.l5(surface, pv);
          BaseSurfacedMediaAdapter.this.playerViewDestroyed();
        }
      });
    }
  }

  /**
   * Detaches the holder callback for a SurfaceView, and the parent layout listener when that
   * setting is on. The inner view's layout listener is removed separately by the callers.
   */
  private void removeCallback(PlayerView playerView) {
    if (playerView.isSurfaceView()) {
      playerView.getHolder().removeCallback(mSurfaceCallback);
    }
    if (mAddAdditionalSurfaceListener) {
      playerView.getParent().removeOnLayoutChangeListener(mLayoutListener);
    }
  }

  /**
   * Hands the view's surface to the subclass unless a holder has reported it destroyed; UNKNOWN is
   * treated as usable. The validity check after updateSurface only logs.
   */
  private void notifySurface(PlayerView playerView) {
    SurfaceStatus status = mSurfaceStatus;
    if (status != SurfaceStatus.DESTROYED) {
      updateSurface(playerView);
      if (!playerView.getSurface().isValid()) {
        L.l4("Possible concurrency problem. \nIf there is no asserts happened than you can ignore in for a while.\nSurface status is not valid while status="
            + status + " global=" + mSurfaceStatus);
      }
    } else {
      L.l4("too late applying surface ");
    }
  }

  /**
   * Hook called on the surface-callback thread with the view's current surface, before the queued
   * handling of a created or changed event.
   */
  public void notifySurfaceChanged(Surface surface) {}

  @Override
  public void afterInitPlayer(Context context) {
    super.afterInitPlayer(context);
    L.l5(mIsSurfaceReady);

    // If the surface became ready before the player existed, the subclass gets it now, but only
    // when it is still valid.
    if (mIsSurfaceReady) {
      PlayerView pv = mPlayerView;
      if (pv != null) {
        if (pv.getSurface().isValid()) {
          updateSurface(pv);
        } else {
          L.l2("surface invalid!", pv, pv.getSurface());
        }
      }
    }
  }

  @Override
  public void afterPrepare() {
    L.l5();
    // Re-fits the view to the video size known at prepare time before the base class continues.
    setSurfaceSize(mVideoWidth, mVideoHeight);
    afterPrepareInner(true);
  }

  @Override
  public void destroyInner() {
    super.destroyInner();
    L.l5(mPlayerView);
    PlayerView playerView = mPlayerView;
    // The view reference is cleared before detaching, so callbacks that fire during teardown read
    // null and neither schedule work nor start a surface wait.
    mPlayerView = null;
    if (playerView != null) {
      updateSurface(null);
      removeCallback(playerView);
      playerView.getInnerView().removeOnLayoutChangeListener(mLayoutListener);
    }
  }

  @Override
  public void done(boolean watched) {
    L.l5(watched);
    // Drops any start still waiting for the surface, so a surface that becomes ready later does
    // not restart finished playback.
    mStartAfterSurfaceReady = false;
    if (!watched) {

      final PlayerView playerView = mPlayerView;
      // Only for unwatched completion: the inner view is briefly hidden and its scale reset on the
      // main thread.
      clearSurface(playerView == null ? null : playerView.getInnerView());
    }
    super.done(watched);
  }

  @Override
  public void forceScaleSurface(boolean scale) {
    mIsScalingUpSurfaceState = scale;
    // forceSet skips the isNeedAdjust comparison, so switching the mode always re-applies layout
    // params.
    setSurfaceSize(mVideoWidth, mVideoHeight, true);
  }

  @Override
  public void init(PlayerContentData playerContentData, int mode) {
    L.l5(playerContentData);
    mNeedToInvalidateSurface = true;

    mIsPaused = false;
    super.init(playerContentData, mode);
  }

  @Override
  public boolean initInner(Context context) {
    L.l5();
    // The flag set by init is only cleared here; nothing else reads it.
    if (mNeedToInvalidateSurface) {
      mNeedToInvalidateSurface = false;
    }
    PlayerView pv = mPlayerView;
    View surface = pv == null ? null : pv.getInnerView();
    // Makes the inner view visible again in case an earlier clearSurface left it hidden.
    showClearedView(surface);
    return true;
  }

  @Override
  public boolean initPlayer(Context context) {
    L.l5();
    L.dTag("Back", "Opening video", " ", this);
    return true;
  }

  public void logSurfaceProblem(String tag) {
    L.l5(tag);
    StringBuilder sb = new StringBuilder();

    sb.append("isNull=" + (mPlayerView == null) + " ");
    if (mPlayerView != null) {
      sb.append("isValid=" + mPlayerView.getSurface().isValid() + " ");
    }
    sb.append("isStarting=" + mIsStarting + " ");
    sb.append("isPrepared=" + mIsPrepared + " ");
    sb.append("isPlaying=" + isPlaying() + " ");
    Log.d(tag, sb.toString());
    L.l1(sb.toString());
  }

  public abstract void pauseInnerInner();

  @Override
  public final void pauseInner() {
    L.l5();
    mIsPaused = true;

    pauseInnerInner();
  }

  public abstract void seekToInnerInner(int msec);

  @Override
  public boolean seekToInner(int msec) {
    L.l5(msec);
    Assert.assertTrue("seek to negative " + msec, msec >= 0);
    // Negative targets are clamped to 0 before reaching the subclass.
    seekToInnerInner(msec < 0 ? 0 : msec);
    return true;
  }

  public abstract void setPlayerAwaitSurface();

  @Override
  public void setPlayerView(final PlayerView playerView) {
    L.l5(mPlayerView, playerView);
    // Visibility is updated on the caller's thread right away; the surface swap itself runs later
    // through the queue.
    showClearedView(playerView == null ? null : playerView.getInnerView());

    enque("setPlayerView", () -> {
        L.l5(mPlayerView, playerView);
        PlayerView oldView = mPlayerView;
        Surface oldSurface = oldView == null ? null : oldView.getSurface();
        Surface newSurface = playerView == null ? null : playerView.getSurface();
      // The same Surface object (including both being null) means the surface is unchanged, so
      // only the reference is swapped and no callbacks are re-registered.
      if (oldSurface == newSurface) {
        L.l4("same surface, skip callbacks");
        mPlayerView = playerView;
      } else {
        Assert.assertTrue("PlayerView expected to be unique when surfaces are unique", oldView != playerView);
        // The old view is detached first, so the subclass never holds a surface from a view that
        // no longer has callbacks attached.
        if (oldView != null) {
          updateSurface(null);
          removeCallback(oldView);
          oldView.getInnerView().removeOnLayoutChangeListener(mLayoutListener);
        }

        mPlayerView = playerView;
        if (playerView != null) {
          addCallback(playerView);
          playerView.getInnerView().addOnLayoutChangeListener(mLayoutListener);

          // An already valid surface is used at once and marks readiness, which may run a deferred
          // start. Otherwise the adapter waits for the created or changed callback.
          if (newSurface != null && newSurface.isValid()) {
            updateSurface(playerView);
            fireSurfaceReady();
          } else {
            L.l4("surface not valid when applied ", newSurface);
          }
        } else {
          // With no view at all, a surface wait starts, including its five-second deadline.
          fireAwaitSurface();
        }
      }
    });

  }

  public abstract void startInnerInner();

  public abstract void startBufferingInnerInner();

  @Override
  public void startBufferingInner() {
    startBufferingInnerInner();
  }

  @Override
  public final void startInner(int fromMsec) {
    L.l5(fromMsec, mPlayerView, mIsSurfaceReady);

    // Example: current position 12400 ms. A target of 12900 ms lies in the same second (12), so no
    // seek happens; 13100 ms lies in second 13, so it seeks. Negative targets never seek.
    if (fromMsec >= 0) {
      int msec = getCurrentPositionMsInner();
      // seek only when the target lies in another second than the current position
      if (fromMsec / 1000 != msec / 1000) {
        seekToInnerInner(fromMsec);
      }
    }
    mStartAfterSurfaceReadyMsec = fromMsec;
    // Without a view or a ready surface, the start is stored and replayed by fireSurfaceReady.
    if (mPlayerView == null || !mIsSurfaceReady) {
      mStartAfterSurfaceReady = true;
    } else {
      startAfterSurfaceReady();
    }
  }

  /**
   * Scaling up applies only to a landscape parent; a portrait parent always uses the fit layout.
   */
  private boolean isInScalingUpState(int w, int h) {
    return mIsScalingUpSurfaceState && w > h;
  }

  /**
   * Returns true (adjust) unless the current params already match what adjustSurfaceRatio would
   * produce. Missing sizes, view or params also return true.
   */
  private boolean isNeedAdjust(double ratio, int w, int h, PlayerView playerView) {
    if (w > 0 && h > 0 && playerView != null && ratio > 0) {
      final View videoSurfaceView = playerView.getInnerView();
      final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) videoSurfaceView.getLayoutParams();
      if (lp != null) {
        final boolean isInScalingUpState = isInScalingUpState(w, h);
        final int topMargin = lp.topMargin;
        final int bottomMargin = lp.bottomMargin;
        // In scaling-up mode adjustSurfaceRatio sets only the leading margin, so the margin
        // counted on both sides is that leading margin doubled.
        final int fullHeight = isInScalingUpState ? h - topMargin * 2 : h - topMargin - bottomMargin;
        final int leftMargin = lp.leftMargin;
        final int rightMargin = lp.rightMargin;
        final int fullWidth = isInScalingUpState ? w - leftMargin * 2 : w - leftMargin - rightMargin;
        final int height = lp.height;
        final int width = lp.width;

        final boolean isNeedWidthApplying = Math.abs(width - fullWidth) < PIXEL_THRESHOLD;
        final boolean isNeedHeightApplying = Math.abs(height - fullHeight) < PIXEL_THRESHOLD;

        final boolean isNeedWidthScaling = !isInScalingUpState && Math.abs(w - width) > PIXEL_THRESHOLD;
        final boolean isNeedHeightScaling = !isInScalingUpState && Math.abs(h - height) > PIXEL_THRESHOLD;

        final double fullElementRatio = fullHeight / (double) fullWidth;

        final boolean hasVerticalMargins = topMargin > 0 || bottomMargin > 0;
        final boolean hasHorizontalMargins = leftMargin > 0 || rightMargin > 0;

        final boolean isVerticalMarginsMatch = (hasVerticalMargins && Math.abs(topMargin - bottomMargin) > PIXEL_THRESHOLD) ? false : true;
        final boolean isHorizontalMarginsMatch = (hasHorizontalMargins && Math.abs(leftMargin - rightMargin) > PIXEL_THRESHOLD) ? false : true;

        final boolean isValidSurface = fullHeight > 0 && fullWidth > 0;

        // Example: parent 1080x1920, video ratio 0.5625, params 1080x607 with 656 top and bottom.
        // fullHeight is 608, width and height are within 3 px, there are no side margins, and the
        // ratio 608/1080 is about 0.56296, which is within 0.005. The result is false, so nothing
        // is re-applied.
        return !(isValidSurface && (!isNeedWidthScaling || !isNeedHeightScaling) && isNeedWidthApplying && isNeedHeightApplying && isHorizontalMarginsMatch && isVerticalMarginsMatch && (!hasVerticalMargins || !hasHorizontalMargins) && Math.abs(ratio - fullElementRatio) <= RATIO_THRESHOLD);
      }
    }
    return true;
  }

  private void adjustSurfaceRatio(int w, int h, double ratio, PlayerView playerView, boolean forceSet) {
    // forceSet bypasses the comparison but not the size, view and params checks.
    if (w > 0 && h > 0 && playerView != null && (forceSet || isNeedAdjust(ratio, w, h, playerView))) {
      final View videoSurfaceView = playerView.getInnerView();
      final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) videoSurfaceView.getLayoutParams();
      if (lp != null) {
        final double r = h / (double) w;
        final boolean isInScalingUpState = isInScalingUpState(w, h);
        // The video is relatively taller than the parent. Example: parent 1920x1080 with ratio
        // 1.777 gives width 1080/1.777, about 607, and 656 px side margins.
        if (ratio - r > 0) {
          //force fit to height

          if (!isInScalingUpState) {
            int width = lp.width = (int) (h / ratio);
            lp.height = h;
            final int margLeft = (w - width) / 2;
            lp.setMargins(margLeft, 0, margLeft, 0);
          } else {
            final int height = (int) (w * ratio);
            lp.width = w;
            lp.height = height;
            int margTop = (h - height) / 2;
            lp.setMargins(0, margTop, 0, 0);
          }
        } else {
          if (!isInScalingUpState) {
            int height = (int) (w * ratio);
            lp.width = w;
            lp.height = height;
            int margTop = (h - height) / 2;
            // TOP leaves all free space below as a bottom margin, BOTTOM puts the doubled half-gap
            // above, and any other gravity splits the gap evenly.
            switch (playerView.getVideoGravity()) {
              case TOP:
                lp.setMargins(0, 0, 0, margTop);
                break;
              case BOTTOM:
                lp.setMargins(0, margTop * 2, 0, 0);
                break;
              default:
                lp.setMargins(0, margTop, 0, margTop);
                break;
            }
          } else {

            // The video is wider than the parent, so the height is filled and the width overflows.
            // Example: parent 1920x1080 with ratio 0.421875 gives width 2560 and a left margin of
            // -320.
            final int width = (int) (h / ratio);
            lp.width = width;
            lp.height = h;
            int margLeft = (w - width) / 2;
            lp.setMargins(margLeft, 0, 0, 0);
          }
        }
        // Must be set before setLayoutParams so the layout callback this triggers does not call
        // setSurfaceSize again.
        mSkipSurfaceLayoutChange = true;
        videoSurfaceView.setLayoutParams(lp);
        L.l6(w, h, ratio, r);
      }
    }
  }

  public abstract void updateSurface(PlayerView playerView);

  private static void clearSurface(final View surfaceView) {
    L.l5(surfaceView);
    if (surfaceView != null) {
      // Posted to the main thread because done may run elsewhere while this touches views.
      ThreadUtils.getMainThreadHandler().post(new Runnable() {
        @Override
        public void run() {
          hideClearedView(surfaceView);
        }
      });
    }
  }

  private static void showClearedView(final View surfaceView) {
    ViewUtils.showView(surfaceView);
  }

  // hides the view, resets its scale and shows it again on a later main thread pass
  private static void hideClearedView(final View surfaceView) {
    ViewUtils.hideView(surfaceView);
    surfaceView.setScaleX(1);
    surfaceView.setScaleY(1);
    ThreadUtils.getMainThreadHandler().post(new Runnable() {
      @Override
      public void run() {
        showClearedView(surfaceView);
      }
    });
  }

  private static final long AWAIT_SURFACE_DEADLINE_DELAY_MILLIS = 5000;

  /**
   * Marks the surface as not ready, stamps this wait with its start time and tells the subclass to
   * wait. After five seconds a queued check runs, unless the adapter is destroyed.
   */
  private void fireAwaitSurface() {
    L.l5();
    mIsSurfaceReady = false;
    final long startAwaitMillis = System.currentTimeMillis();
    mStartAwaitSurfaceMillis = startAwaitMillis;
    setPlayerAwaitSurface();

    ThreadUtils.getMainThreadHandler().postDelayed(() -> {
      if (!isDestroyed()) {
        enque("fireAwaitSurface", () -> {
          //Ждем surface дольше разумного - ошибка
          if (mPlayerView != null && !mIsSurfaceReady && startAwaitMillis == mStartAwaitSurfaceMillis) {
            String warning = "Too long waiting for surface in player\n" + StringUtils.left(StringUtils.tryToString(mCallsHistory), 150);
            L.e(warning);
            fireSurfaceReady();
          }
        });
      }
    }, AWAIT_SURFACE_DEADLINE_DELAY_MILLIS);
  }

  /**
   * Shared handler for surface changes. The queued part refreshes the layout first, then, only if
   * the same view is still attached, hands over the surface and marks it ready.
   */
  private void playerViewChanged() {
    final PlayerView playerView = mPlayerView;
    if (playerView != null) {
      notifySurfaceChanged(playerView.getSurface());

      enque("playerViewChanged", () -> {
        updateVideoSize(mVideoWidth, mVideoHeight);
        if (playerView == mPlayerView) {
          notifySurface(playerView);
          fireSurfaceReady();

          if (!playerView.getSurface().isValid()) {
            logSurfaceProblem("MSG_SURFACE_CHANGED");
          }
        }
      });
    }
  }

  /**
   * Same as the change handler, except that the layout refresh also waits for the view identity
   * check.
   */
  private void playerViewCreated() {
    final PlayerView playerView = mPlayerView;
    if (playerView != null) {
      notifySurfaceChanged(playerView.getSurface());

      enque("playerViewCreated", () -> {
        if (playerView == mPlayerView) {
          updateVideoSize(mVideoWidth, mVideoHeight);
          notifySurface(playerView);
          fireSurfaceReady();
          if (!mPlayerView.getSurface().isValid()) {
            logSurfaceProblem("MSG_SURFACE_CREATED");
          }
        }
      });
    }
  }

  private void playerViewDestroyed() {
    // Ignored after destroyInner has cleared the view, so teardown does not start a surface wait.
    if (mPlayerView != null) {
      fireAwaitSurface();
    }
  }

  private void fireSurfaceReady() {
    L.l5(mStartAfterSurfaceReady);
    mIsSurfaceReady = true;
    // Clearing the token makes any pending deadline check a no-op.
    mStartAwaitSurfaceMillis = -1;
    if (mStartAfterSurfaceReady) {
      startAfterSurfaceReady();
    }
  }

  private void startAfterSurfaceReady() {
    L.l5(mIsPaused);
    // Cleared before starting, so later readiness signals do not start playback a second time.
    mStartAfterSurfaceReady = false;
    startInnerInner();
    // A pause requested while the start was deferred turns the start into a resume; otherwise
    // playback begins at the stored position.
    if (mIsPaused) {
      mIsPaused = false;
      processResume();
    } else {
      processPlay(mStartAfterSurfaceReadyMsec);
    }
  }

  private void setSurfaceSize(final int w, final int h) {
    setSurfaceSize(w, h, false);
  }

  /**
   * Decides using the parent's current size. An unmeasured parent (0 width or height) always
   * passes, because isNeedAdjust returns true for it. The work is posted to the parent, and if the
   * size is still unknown, the parent is measured first and the measured size is used.
   */
  private void setSurfaceSize(final int w, final int h, boolean forceSet) {
    L.l5(w, h, mPlayerView);
    final PlayerView playerView = mPlayerView;
    if (playerView != null && w > 0 && h > 0) {
      final double ratio = h / (double) w;
      final ViewGroup parent = playerView.getParent();
      if (parent != null) {
        final int parentWidth = parent.getWidth();
        final int parentHeight = parent.getHeight();
        if (forceSet || isNeedAdjust(ratio, parentWidth, parentHeight, playerView)) {
          parent.post(() -> {
            L.l5(w, h);
            if (parentWidth > 0 && parentHeight > 0) {
              adjustSurfaceRatio(parentWidth, parentHeight, ratio, playerView, forceSet);
            } else {
              ViewUtils.measureView(parent, false, (view, parentW, parentH) -> {
                L.l5(parentW, parentH);
                adjustSurfaceRatio(parentW, parentH, ratio, playerView, forceSet);
              });
            }
          });
        }
      }
    }
  }

  public void updateVideoSize(int w, int h) {
    L.l5(w, h);
    // Non-positive sizes leave the stored video size unchanged and trigger no resize.
    if (w > 0 && h > 0) {
      mVideoWidth = w;
      mVideoHeight = h;
      setSurfaceSize(mVideoWidth, mVideoHeight);
    } else {
      L.l2("abnormal video source sizes: ", w, h);
    }
  }

  @Override
  public void uninitInner() {
    L.l5();
    // Clears the pause mark so that the next start after re-init plays rather than resumes.
    mIsPaused = false;
    super.uninitInner();
  }

}
