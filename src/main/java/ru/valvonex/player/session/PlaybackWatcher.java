/*
 * Watches the playback position on periodic ticks to decide whether playback is really advancing
 * or stalled. It drives a loader indicator from that decision and passes a summary of each tick to
 * registered listeners. The Ticker callback only enqueues runTickInner on the current session
 * controller, and tickInner then reads the position, filters out implausible readings after seeks
 * and large jumps, marks a stall when the position stops growing, and fires throttled onTick
 * updates. start, pause, resume and stop switch between states and reset history; seeks are
 * applied through the same controller queue. The session controller itself is registered as a tick
 * listener.
 */
package ru.valvonex.player.session;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.Deque;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.valvonex.logging.L;
import ru.valvonex.tools.Ticker;

public class PlaybackWatcher {
    private static final boolean IS_DEBUG = false;

    /**
     * For this many ticks after a seek, a resume or the end of buffering, the loader and the
     * start/stop events are frozen; positions are still tracked and ticks still fire.
     */
    private static final int COUNT_SKIP_TICK_AFTER_SEEK = 2;
    private static final int COUNT_SKIP_TICK_AFTER_RESUME = 3;
    private static final int COUNT_SKIP_AFTER_END_BUFFERING = 4;

    /**
     * Bounds in ms for the gap between consecutive positions to count as normal growth;
     * isPositionsGrowRight uses both, while the stall check uses only the minimum.
     */
    private static final int POSITIONS_GROW_MIN_INTERVAL_MS = 100;
    private static final int POSITION_GROW_MAX_INTERVAL_MS = 1000;

    /**
     * Number of consecutive rejected positions that must grow steadily before they are accepted as
     * real progress.
     */
    private static final int WRONG_POSITIONS_GROW_RIGHT_LIMIT = 5;

    /**
     * Ticks whose flags are unchanged reach listeners at most once per this many ms.
     */
    private static final long TICK_NOTIFY_DELAY = 500;

    public interface LoaderHandler {
        void showLoader();

        void hideLoader();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PlaybackWatcherState {}

    private static final int STATE_STARTED = 0;
    private static final int STATE_PAUSED = 1;
    private static final int STATE_STOPED = 2;

    private final Collection<Ticker.OnTickListener> mTickListeners = new CopyOnWriteArrayList<>();
    /**
     * True while a buffering period is open; compareAndSet on it yields one start event and one
     * stop event per period.
     */
    private final AtomicBoolean mLoading = new AtomicBoolean();

    private final Object mPositionsLock = new Object();
    /**
     * Positions rejected by tickInner, oldest first, guarded by mPositionsLock and trimmed to the
     * last five by isPositionsGrowRight.
     */
    private final Deque<Integer> mWrongPosHistory = new LinkedList<>();

    private volatile boolean mIsBuffering;

    private volatile PlaybackInfoProvider mPlaybackInfoProvider;
    private volatile PlaybackSessionController mSessionController = null;
    private volatile LoaderHandler mLoaderHandler;

    private Ticker mTicker = null;

    private final Runnable mTickInnerRunnable = this::runTickInner;

    /**
     * Ignores the Ticker's arguments and only schedules runTickInner on the controller, so
     * position reads and state changes happen through the controller's queue.
     */
    private final Ticker.OnTickListener mOnTickListener = (isBuffering, positionDelta, isStartBuffering, isStopBuffering, pos) -> {
        final PlaybackSessionController sessionController = mSessionController;
        if (sessionController != null) {
            sessionController.enque(mTickInnerRunnable);
        }
    };

    /**
     * Last three accepted positions, Tick0 being the newest; -1 means no reading yet.
     */
    private volatile int mPositionOnTick0Ms = -1;
    private volatile int mPositionOnTick1Ms = -1;
    private volatile int mPositionOnTick2Ms = -1;

    /**
     * Target of the latest seek, or -1; while it is set, positions short of it count as buffering.
     */
    private volatile int mSeekToPositionMs = -1;

    private volatile int mCountSkipTick = 0;

    /**
     * Flags sent with the last fired tick; any change forces an immediate fire regardless of
     * TICK_NOTIFY_DELAY.
     */
    private boolean mLastIsBuffering = false;
    private boolean mLastIsStartBuffering = false;
    private boolean mLastIsStopBuffering = false;

    private long mLastFire = 0;

    @PlaybackWatcherState
    private int mState = STATE_PAUSED;

    public PlaybackWatcher(final PlaybackInfoProvider playbackInfoProvider, final LoaderHandler loaderHandler) {
        mPlaybackInfoProvider = playbackInfoProvider;
        mLoaderHandler = loaderHandler;
    }

    private void fireOnTick(final boolean isBuffering, final int positionDelta,
                            final boolean isStartBuffering, final boolean isStopBuffering, final int pos) {
        // CopyOnWriteArrayList iterates a snapshot, so a listener may add or remove listeners
        // inside onTick without disturbing this loop.
        for (Ticker.OnTickListener listener : mTickListeners) {
            if (listener != null) {
                listener.onTick(isBuffering, positionDelta, isStartBuffering, isStopBuffering, pos);
            }
        }
    }

    // Keeps only the latest positions and checks that each one grows steadily over the previous one
    private static boolean isPositionsGrowRight(final Deque<Integer> pos) {
        int size;
        for (size = pos.size(); size > WRONG_POSITIONS_GROW_RIGHT_LIMIT; --size) {
            pos.removeFirst();
        }
        // Fewer than five entries always gives false. Example: 1000, 1200, 1500, 2000, 2300 have
        // gaps of 200, 300, 500 and 300, all within 100..1000, so the result is true; a sixth
        // entry first drops the oldest.
        if (size == WRONG_POSITIONS_GROW_RIGHT_LIMIT) {
            int prev = -1;
            for (Integer position : pos) {
                if (prev != -1) {
                    final int delta = position - prev;
                    final boolean grow = delta >= POSITIONS_GROW_MIN_INTERVAL_MS
                            && delta <= POSITION_GROW_MAX_INTERVAL_MS;
                    if (!grow) {
                        return false;
                    }
                }
                prev = position;
            }
            return true;
        }
        return false;
    }

    private void applySeek(final PlaybackSessionController sessionController, final int pos) {
        // The controller was captured when the seek was enqueued; if it has since been replaced or
        // cleared, the seek is dropped so it does not touch the new session's history.
        if (sessionController == mSessionController) {
            synchronized (mPositionsLock) {
                // Setting all three to the target makes the next deltas measure from it, and the
                // skip count holds off loader changes for two ticks.
                mPositionOnTick0Ms = pos;
                mPositionOnTick1Ms = pos;
                mPositionOnTick2Ms = pos;
                setCountSkipTick(COUNT_SKIP_TICK_AFTER_SEEK);
                mSeekToPositionMs = pos;
            }
        }
    }

    private void runTickInner() {
        // Ticks still queued when stop or destroy ran find no ticker or no controller and are
        // dropped.
        if (mTicker == null) {
            return;
        }
        if (mSessionController != null) {
            tickInner();
        }
    }

    private void removeOnTickListener(final Ticker.OnTickListener onTickListener) {
        mTickListeners.remove(onTickListener);
    }

    private void setCountSkipTick(final int countSkipTick) {
        mCountSkipTick = countSkipTick;
    }

    private void startInner() {
        // Tears down any running ticker first, so calling start twice leaves a single ticker.
        stopInner();
        mTicker = new Ticker(mOnTickListener);
        mState = STATE_STARTED;
        mSeekToPositionMs = -1;
        mTicker.start();
    }

    private void stopInner() {
        if (mTicker != null) {
            mTicker.stop();
            mTicker.destroy();
            mTicker = null;
            mLoading.set(false);
        }
        mState = STATE_STOPED;
        mSeekToPositionMs = -1;

        mLastIsBuffering = false;
        mLastIsStartBuffering = false;
        mLastIsStopBuffering = false;

        mLastFire = 0;

        synchronized (mPositionsLock) {
            mPositionOnTick0Ms = -1;
            mPositionOnTick1Ms = -1;
            mPositionOnTick2Ms = -1;
            mWrongPosHistory.clear();
        }

        setCountSkipTick(0);
    }

    private void tickInner() {
        // Ticks queued before a pause or stop are ignored here.
        if (mState != STATE_STARTED) {
            return;
        }
        final PlaybackInfoProvider infoProvider = mPlaybackInfoProvider;
        final PlaybackSessionController sessionController = mSessionController;
        final LoaderHandler loaderHandler = mLoaderHandler;
        if (infoProvider != null && loaderHandler != null && sessionController != null) {
            // For these sessions every tick reports not buffering with delta -1 and hides the
            // loader; no position tracking happens.
            if (sessionController.isMraid()) {
                fireOnTick(false, -1, false, false, 0);
                loaderHandler.hideLoader();
                return;
            }
            // An idle player outside IMA only shows the loader; no tick fires and the history
            // stays unchanged.
            if (infoProvider.getPlaybackState() == PlaybackInfoProvider.PlaybackState.IDLE
                    && !sessionController.isIma()) {
                loaderHandler.showLoader();
                return;
            }

            final boolean noSkip;
            int positionDelta = 0;
            int position;
            final int position1;
            boolean isBuffering;
            boolean isStartBuffering = false;
            boolean isStopBuffering = false;
            synchronized (mPositionsLock) {
                // noSkip is decided before the decrement, so a count of 2 suppresses exactly two
                // ticks.
                noSkip = mCountSkipTick <= 0;
                if (mCountSkipTick > 0) {
                    mCountSkipTick--;
                }
                position = infoProvider.getCurrentPositionMs();
                final int position0 = mPositionOnTick0Ms;
                position1 = mPositionOnTick1Ms;

                boolean isBufferingCondition = false;
                final int seekToPosition = mSeekToPositionMs;
                // Example with a target of 10000: position 9500 counts as buffering and keeps the
                // target, because 9500 + 450 is not above 10000. Position 9600 is still below the
                // target, so that tick counts as buffering, but 9600 + 450 = 10050 clears the
                // target for later ticks.
                if (seekToPosition >= 0) {
                    L.l4("seek", position, seekToPosition);
                    if (position < seekToPosition) {
                        L.l4("wrong player position after seek, positionOnTick_0 < mSeekToPosition", position, seekToPosition);
                        isBufferingCondition = true;
                    }

                    final long SEEThreshold = 450L;

                    if (position + SEEThreshold > seekToPosition) {
                        mSeekToPositionMs = -1;
                    } else {
                        isBufferingCondition = true;
                    }
                }

                positionDelta = position - position0;
                final boolean notInited = position == -1 || position0 == -1;
                final boolean notContentStage = sessionController.getSessionStage() != SessionStage.CONTENT;

                // During content, with both readings known, a jump of 3000 ms or more in either
                // direction is rejected instead of taken as progress. Example: position0 20000 and
                // position 24000 give a delta of 4000.
                if (Math.abs(positionDelta) >= 3000
                    && !notInited && !notContentStage) {
                    L.l4("wrong position delta ", positionDelta, position, position0, isBufferingCondition);
                    isBufferingCondition = true;
                } else {
                    if (!isBufferingCondition) {
                        // History shifts only for accepted readings: the new value becomes Tick0
                        // and the old Tick0 and Tick1 move down one slot.
                        mPositionOnTick0Ms = position;
                        mPositionOnTick1Ms = position0;
                        mPositionOnTick2Ms = position1;
                    }
                }

                if (isBufferingCondition) {
                    L.l4("wrong position", position, positionDelta, position0);
                    mWrongPosHistory.addLast(position);
                    // Once five rejected readings grow steadily, the newest three become the
                    // accepted history and the newest is reported with a real delta, so a lasting
                    // offset cannot keep the watcher in buffering forever.
                    if (isPositionsGrowRight(mWrongPosHistory)) {
                        // removeLast returns the newest entry first, so firstPosition is the
                        // latest reading.
                        final int firstPosition = mWrongPosHistory.removeLast();
                        final int previousPosition = mWrongPosHistory.removeLast();
                        final int prePreviousPosition = mWrongPosHistory.removeLast();
                        mPositionOnTick0Ms = firstPosition;
                        mPositionOnTick1Ms = previousPosition;
                        mPositionOnTick2Ms = prePreviousPosition;
                        position = mPositionOnTick0Ms;
                        positionDelta = mPositionOnTick0Ms - mPositionOnTick1Ms;
                        isBufferingCondition = false;
                        mWrongPosHistory.clear();
                        L.l4("detected position grow", mPositionOnTick0Ms, mPositionOnTick1Ms, prePreviousPosition);
                    } else {
                        // A rejected reading reports the last accepted position with a zero delta.
                        position = mPositionOnTick0Ms;
                        positionDelta = 0;
                    }
                } else {
                    mWrongPosHistory.clear();
                }

                isBuffering = isBufferingCondition;
            }

            L.l8("(delta, pos, valid)", positionDelta, position, !isBuffering);

            final boolean isSessionPreparing = sessionController.isPreparing();
            // position1 is the accepted value from two readings back, so growth under 100 ms
            // across two ticks counts as a stall. Example: position1 5000 and position 5050 give
            // 50, which marks buffering.
            final boolean isPositionNotGrow = position - position1 < POSITIONS_GROW_MIN_INTERVAL_MS
                    && position1 != -1;

            isBuffering = isBuffering || isSessionPreparing
                    || (!sessionController.isMraid() && isPositionNotGrow);

            // During a skip period buffering is still computed and passed on, but the loader and
            // mLoading stay untouched.
            if (noSkip) {
                if (isBuffering) {
                    if (mLoading.compareAndSet(false, true)) {
                        isStartBuffering = true;
                    }
                    if (!sessionController.isIma()) {
                        loaderHandler.showLoader();
                    }
                } else {
                    // Leaving buffering also starts a four-tick skip, so a brief hiccup right
                    // after recovery does not bring the loader back.
                    if (mLoading.compareAndSet(true, false)) {
                        isStopBuffering = true;
                        setCountSkipTick(COUNT_SKIP_AFTER_END_BUFFERING);
                    }
                    loaderHandler.hideLoader();
                }
            }

            final long currTime = System.currentTimeMillis();

            // Because the start and stop flags differ from the previous tick's false values, those
            // events always fire at once, while unchanged ticks are throttled.
            if ((currTime - mLastFire) > TICK_NOTIFY_DELAY
                    || (mLastIsBuffering != isBuffering || mLastIsStartBuffering != isStartBuffering || mLastIsStopBuffering != isStopBuffering)) {

                mLastIsBuffering = isBuffering;
                mLastIsStartBuffering = isStartBuffering;
                mLastIsStopBuffering = isStopBuffering;
                mLastFire = currTime;

                fireOnTick(isBuffering, positionDelta, isStartBuffering, isStopBuffering, position);
            }
        }
    }

    public void addOnTickListener(final Ticker.OnTickListener onTickListener) {
        if (onTickListener != null) {
            mTickListeners.add(onTickListener);
        }
    }

    public void destroy() {
        L.l5();
        // Cleared first so onTick callbacks that arrive during teardown stop enqueueing work.
        mSessionController = null;
        mTickListeners.clear();
        stopInner();
        mTicker = null;
        mLoaderHandler = null;
        mPlaybackInfoProvider = null;
    }

    public void fireBufferingEnd() {
        L.l5();
        mIsBuffering = false;
        LoaderHandler loaderHandler = mLoaderHandler;
        if (loaderHandler != null) {
            loaderHandler.hideLoader();
        }
    }

    public void fireBufferingStart() {
        L.l5();
        mIsBuffering = true;
        LoaderHandler loaderHandler = mLoaderHandler;
        if (loaderHandler != null) {
            loaderHandler.showLoader();
        }
    }

    public void handleSeek(final int pos) {
        L.l5();
        // If a buffering period was open, it ends at once and listeners get a non-buffering tick
        // at the seek position.
        if (mLoading.compareAndSet(true, false)) {
            LoaderHandler loaderHandler = mLoaderHandler;
            if (loaderHandler != null) {
                loaderHandler.hideLoader();
            }
            fireOnTick(false, 0, false, false, pos);
        }
        final PlaybackSessionController sessionController = mSessionController;
        if (sessionController != null) {
            // Captures the current controller so applySeek can ignore the request if the
            // controller changes before it runs.
            sessionController.enque(() -> applySeek(sessionController, pos));
        }
    }

    public void hideLoader() {
        mLoaderHandler.hideLoader();
    }

    public boolean isPaused() {
        return mState == STATE_PAUSED;
    }

    public void pause() {
        L.l5();
        mState = STATE_PAUSED;
        mSeekToPositionMs = -1;
        // The ticker is stopped but kept, and positions are left as they were, so resume restarts
        // the same ticker.
        final Ticker ticker = mTicker;
        if (ticker != null) {
            ticker.stop();
            mLoading.set(false);
        }
        // Hides the loader unless fireBufferingStart reported buffering that has not yet ended.
        if (!mIsBuffering) {
            fireBufferingEnd();
        }
    }

    public void resume() {
        L.l5();
        mState = STATE_STARTED;
        mSeekToPositionMs = -1;
        final Ticker ticker = mTicker;
        // Resuming without a running ticker, for example after stop, behaves like start and begins
        // with a cleared history.
        if (ticker == null) {
            startInner();
            return;
        }
        // Gives the position three ticks to settle before the loader reacts.
        setCountSkipTick(COUNT_SKIP_TICK_AFTER_RESUME);
        ticker.start();
    }

    public void setSessionController(final PlaybackSessionController sessionController) {
        if (mSessionController != sessionController) {
            // The old controller is unregistered as a tick listener and the new one registered;
            // addOnTickListener ignores null.
            removeOnTickListener(mSessionController);
            mSessionController = sessionController;
            addOnTickListener(mSessionController);
        }
    }

    public void showLoader() {
        mLoaderHandler.showLoader();
    }

    public void start() {
        L.l5();
        startInner();
    }

    public void stop() {
        L.l5();
        stopInner();
    }
}
