/*
 * Shows and hides a splash view with alpha fades posted to the main-thread handler, keeping it up
 * for a minimum time and hiding it automatically after a maximum one. showSplash sets mIsShowing,
 * posts the fade-in and schedules mSplashHideDoer; hideSplash reschedules that doer, which waits
 * until the minimum time after the fade-in ended before starting the fade-out. ViewAnimator
 * reports fade start and end to onAnimationStart and onAnimationEnd, which set visibility and run
 * the queued after-show or after-hide tasks and the one-shot listener. A delayed watchdog forces
 * the hide callbacks if the fade-out never finishes.
 */
package ru.valvonex.player.view;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.valvonex.logging.L;
import ru.valvonex.player.flow.PlayerSplashController;
import ru.valvonex.player.flow.PlayerSplashController.OnSplashListener;
import ru.valvonex.tools.view.ViewAnimator;
import ru.valvonex.tools.view.ViewAnimator.AnimationType;
import ru.valvonex.tools.view.ViewAnimator.OnViewAnimationListener;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ThreadUtils;
import ru.valvonex.utils.ViewUtils;

/**
 * Контроллер лого-заставки.
 * Предоставляет функцию управления показом и скрытием, контролем времени показа, дополнительными
 * операциями (callback'и, которые выполнятся после полного скрытия/отображения с учетом анимации).
 *
 */
public class SplashController implements ISplashController, OnViewAnimationListener {
    /**
     * Marathon mode uses shorter times and fades; setMarathonModeEnabled picks between the two
     * sets, and its zero minimum lets a marathon splash start hiding right after its fade-in.
     */
    private static final long MARATHON_MIN_SPLASH_SHOWING_TIME = 0;
    private static final long MARATHON_MAX_SPLASH_SHOWING_TIME = 2000;
    private static final long MIN_SPLASH_SHOWING_TIME = 1500;
    private static final long MAX_SPLASH_SHOWING_TIME = 3000;

    private static final long MARATHON_DURATION_SHOW = 750;
    private static final long MARATHON_DURATION_HIDE = 500;

    private static final long DURATION_SHOW = 1500;
    private static final long DURATION_HIDE = 1500;

    public SplashController(View splashView) {
        this(splashView, MAX_SPLASH_SHOWING_TIME, MIN_SPLASH_SHOWING_TIME);
    }

    /**
     * showingTimeMillis is the delay before the automatic hide; passing 0 turns the splash off, so
     * show and hide only run their callbacks.
     */
    public SplashController(final View splashView, final long showingTimeMillis, final long minShowingTimeMillis) {
        Assert.assertNotNull("splashView == null : 4028818A5341806E015341806E120000", splashView);
        mSplashView = splashView;
        // mAnimator, created with this class as its listener, receives the events of both fades.
        mHideAnimation.setAnimationListener(mAnimator);
        mShowAnimation.setAnimationListener(mAnimator);
        mMinShowingTimeMillis = minShowingTimeMillis;
        mShowingTimeMillis = showingTimeMillis;

        // Watchdog posted by showSplash: if the view is still visible when it fires it asserts,
        // then forces the after-hide tasks and listener so callers are not left waiting.
        mAnimationSanityCheck = () -> {
            if (ViewUtils.isVisible(splashView)) Assert.fail("failed to hide splash in time!");
            runTasksAfterHideAnimation(true);
        };
    }

    /**
     * Отобразить заставку.
     *
     * @param splashListener callback, который выполнится после того, как заставка будет скрыта
     */
    @Override
    public void showSplash(PlayerSplashController.OnSplashListener splashListener) {
        L.l4(splashListener, mIsShowing, mShowingTimeMillis);
        // With the splash disabled the after-show tasks run at once; the listener is not stored,
        // so this path never calls it.
        if (mShowingTimeMillis == 0) { // no splashes for you!
            ViewUtils.hideView(mSplashView);
            runTasksAfterShowAnimation();
            return;
        }
        mSplashListener = splashListener;

        // Only the first call while not showing schedules anything; a repeated call only replaces
        // the listener.
        if (mIsShowing.compareAndSet(false, true)) {
            mHandler.postDelayed(mAnimationSanityCheck,
                    getMaxSplashShowingTime() + getDurationShow() + getDurationHide() + 1000);
            mHandler.post(mSplashShowDoer);
            // Cancels a forced hide-task run queued by an earlier hideSplash that arrived while
            // nothing was showing.
            mHandler.removeCallbacks(mTasksAfterHideScheduler);
            hideSplash(mShowingTimeMillis);
        }
    }

    /**
     * Скрыть заставку.
     *
     * @param splashListener callback, который выполнится после того, как заставка полностью исчезнет
     */
    @Override
    public void hideSplash(PlayerSplashController.OnSplashListener splashListener) {
        L.l4(splashListener, mIsShowing, mShowingTimeMillis);
        if (mShowingTimeMillis == 0) {
            ViewUtils.hideView(mSplashView);
            if (splashListener != null) splashListener.onSplashHid();
            runAfterHideTasks();
            return;
        }

        mSplashListener = splashListener;
        // Clears the flag and requests an immediate hide, which mSplashHideDoer still delays until
        // the minimum time has passed.
        if (mIsShowing.compareAndSet(true, false)) {
            hideSplash(0);
        } else {
            // Nothing is showing: the after-hide tasks and listener run on the next loop, and any
            // later showSplash auto-hides after the minimum time instead.
            mHandler.post(mTasksAfterHideScheduler);
            mShowingTimeMillis = mMinShowingTimeMillis;
        }
    }

    /**
     * Вызывается на анимации отображения/скрытия заставки.
     */
    @Override
    public void onAnimationStart(AnimationType type) {
        L.l4(type);
        if (type == AnimationType.SHOW) {
            // The view becomes visible only as the fade-in begins, so it appears from alpha 0.
            mSplashView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Вызывается после завершения анимации отображения/скрытия заставки.
     */
    @Override
    public void onAnimationEnd(AnimationType type) {
        L.l4(type);
        if (type == AnimationType.HIDE) {
            mSplashView.setVisibility(View.GONE);
            // forceRun is true because the fade-out has just ended.
            runTasksAfterHideAnimation(true);
        } else if (type == AnimationType.SHOW) {
            runTasksAfterShowAnimation();
        }
    }

    /**
     * Добавить действие, которое будет выполнено после полного скрытия заставки.
     *
     * @param runnable действие
     */
    @Override
    public void addAfterHideSplashTask(Runnable runnable) {
        L.l4(runnable, isShowing(), mAnimator.isAnimationInProgress());
        mAfterHideTasks.add(runnable);
    }

    /**
     * Добавить действие, которое будет выполнено после полного отображения заставки.
     *
     * @param runnable действие
     */
    @Override
    public void addAfterShowSplashTask(Runnable runnable) {
        // A task queued while not showing waits for the end of the next fade-in; otherwise it runs
        // now, and removing it first keeps an earlier queued copy of the same runnable from
        // running again.
        final boolean showLater = !isShowing();
        L.l4(runnable, isShowing(), showLater);
        if (showLater) {
            mAfterShowTasks.add(runnable);
        } else {
            mAfterShowTasks.remove(runnable);
            runnable.run();
        }
    }

    @Override
    public boolean isShowing() {
        // The flag clears as soon as hideSplash is called, while the view stays visible until it
        // is made GONE, so either check counts.
        return mSplashView.getVisibility() == View.VISIBLE || mIsShowing.get();
    }

    @Override
    public void setMarathonModeEnabled(boolean enabled) {
        // Resets both times, replacing any values passed to the constructor, including a 0 that
        // disabled the splash.
        mIsMarathonEnabled = enabled;
        mMinShowingTimeMillis = enabled ? MARATHON_MIN_SPLASH_SHOWING_TIME : MIN_SPLASH_SHOWING_TIME;
        mShowingTimeMillis = enabled ? MARATHON_MAX_SPLASH_SHOWING_TIME : MAX_SPLASH_SHOWING_TIME;
    }

    public long getMaxSplashShowingTime() {
        return mIsMarathonEnabled ? MARATHON_MAX_SPLASH_SHOWING_TIME : MAX_SPLASH_SHOWING_TIME;
    }

    private long getDurationHide() {
        return mIsMarathonEnabled ? MARATHON_DURATION_HIDE : DURATION_HIDE;
    }

    private long getDurationShow() {
        return mIsMarathonEnabled ? MARATHON_DURATION_SHOW : DURATION_SHOW;
    }

    public void runAfterHideTasks() {
        // Once hide tasks run, the watchdog is cancelled so it cannot fire afterwards.
        mHandler.removeCallbacks(mAnimationSanityCheck);
        runTasks(mAfterHideTasks);
    }

    public void runTasksAfterShowAnimation() {
        L.l4(mSplashListener);
        runTasks(mAfterShowTasks);
    }

    private static void runTasks(Collection<Runnable> tasks) {
        // Copying and clearing before running puts tasks added by a running task into the next
        // batch and keeps the collection unchanged during iteration; null entries are skipped.
        final Runnable[] copy = ArrayUtils.toArray(tasks, Runnable.class);
        tasks.clear();
        for (Runnable task : copy) {
            if (task != null) {
                task.run();
            }
        }
    }

    private void runTasksAfterHideAnimation(boolean forceRun) {
        L.l4(mSplashListener, mAnimator.isAnimationInProgress(), forceRun);
        if (forceRun || !mAnimator.isAnimationInProgress()) {
            runAfterHideTasks();
            if (mSplashListener != null) {
                // The listener is cleared before being called so it fires once even if the
                // watchdog or onAnimationEnd reports the hide again.
                final OnSplashListener listener = mSplashListener;
                mSplashListener = null;
                listener.onSplashHid();
            }
        }
    }

    private void startAnimation(AnimationType type, long duration) {
        L.l4(mShowStartMillis, isShowing(), type, duration);
        mHandler.removeCallbacks(mSplashGoneDoer);
        // A running fade is aborted first, so a hide can interrupt a fade-in.
        if (mAnimator.isAnimationInProgress()) {
            mAnimator.abort();
        }
        mAnimator.setAnimationType(type);
        final Animation anim = (type == AnimationType.HIDE) ? mHideAnimation : mShowAnimation;
        anim.setDuration(duration);
        mAnimator.setAnimation(anim);
        mSplashView.startAnimation(anim);
        // The view is set GONE 500 ms after any fade-out starts, whatever duration was passed; the
        // next startAnimation cancels this if it comes first.
        if (type == AnimationType.HIDE) mHandler.postDelayed(mSplashGoneDoer, 500);
    }

    private final Runnable mTasksAfterHideScheduler = () -> runTasksAfterHideAnimation(true);
    private final Runnable mSplashGoneDoer = new Runnable() {
        @Override
        public void run() {
            mSplashView.setVisibility(View.GONE);
        }
    };
    private final Runnable mSplashShowDoer = () -> {
        this.mHandler.removeCallbacks(mTasksAfterHideScheduler);
        // Records when the fade-in will end, so the minimum time counts from full visibility: in
        // normal mode a show at t gives t + 1500.
        mShowStartMillis = System.currentTimeMillis() + getDurationShow();
        startAnimation(AnimationType.SHOW, getDurationShow());
    };

    private final Runnable mSplashHideDoer = new Runnable() {
        @Override
        public void run() {
            // showTime is negative while the fade-in is still running.
            long showTime = System.currentTimeMillis() - mShowStartMillis;
            L.l4("mSplashHideDoer", mShowStartMillis, isShowing(), showTime, mMinShowingTimeMillis);
            if (mShowStartMillis == 0) {
                Assert.fail("attempt to hide splash before show, don't do that");
            } else if (showTime >= mMinShowingTimeMillis) {
                // Drops a fade-in not yet started so it cannot follow the fade-out.
                mHandler.removeCallbacks(mSplashShowDoer);
                if (isShowing()) {
                    startAnimation(AnimationType.HIDE, getDurationHide());
                } else {
                    // Not forced, so it does nothing while an animation is in progress.
                    runTasksAfterHideAnimation(false);
                }
            } else {
                // Retries after the remaining time: minimum 1500 and showTime 1000 repost after
                // 500 ms, and a hide 200 ms into a 1500 ms fade-in gives showTime -1300 and a wait
                // of 2800 ms.
                mHandler.postDelayed(this, (mMinShowingTimeMillis - showTime));
            }
        }
    };

    public void hideSplash(long delayMs) {
        L.l4(delayMs);
        // Only the latest requested delay is kept.
        mHandler.removeCallbacks(mSplashHideDoer);
        mHandler.postDelayed(mSplashHideDoer, delayMs);
    }

    private final AlphaAnimation mHideAnimation = new AlphaAnimation(1, 0);
    private final AlphaAnimation mShowAnimation = new AlphaAnimation(0, 1);
    /**
     * HashSets, so one Runnable queued twice runs once per batch.
     */
    private final Collection<Runnable> mAfterHideTasks = new HashSet<>();
    private final Collection<Runnable> mAfterShowTasks = new HashSet<>();
    /**
     * Every posted runnable, including fades and task runs, executes on the main thread.
     */
    private final Handler mHandler = ThreadUtils.getMainThreadHandler();
    private final ViewAnimator mAnimator = new ViewAnimator(this);
    private final Runnable mAnimationSanityCheck;

    /**
     * Zero means no fade-in has started yet, which mSplashHideDoer treats as an error.
     */
    private long mShowStartMillis = 0;

    private OnSplashListener mSplashListener;
    protected final View mSplashView;
    protected volatile long mShowingTimeMillis;
    private volatile long mMinShowingTimeMillis;
    private final AtomicBoolean mIsShowing = new AtomicBoolean(false);
    private volatile boolean mIsMarathonEnabled;
}
