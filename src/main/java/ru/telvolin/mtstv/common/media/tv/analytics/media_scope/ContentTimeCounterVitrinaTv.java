/*
 * Accumulates wall-clock milliseconds spent playing and paused. Each call to onPlayChanged credits
 * the time since the last change to the state that was current, then records the new state.
 * Example: play at t=1000, pause at t=4000 adds 3000 to watchMs, and resume at t=6000 adds 2000 to
 * pauseMs.
 */
package ru.telvolin.mtstv.common.media.tv.analytics.media_scope;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class ContentTimeCounterVitrinaTv {
    public final AtomicLong watchMs = new AtomicLong(0);
    public final AtomicLong pauseMs = new AtomicLong(0);
    public final AtomicBoolean isInit = new AtomicBoolean(false);
    public final AtomicBoolean isPlaying = new AtomicBoolean(false);
    /**
     * Long.MIN_VALUE is a sentinel meaning no play status has been recorded yet.
     */
    public final AtomicLong lastPlayStatusChangedTimeMs = new AtomicLong(Long.MIN_VALUE);

    public final void addTimeToTimers() {
        final boolean isPlayingNow = isPlaying.get();
        // Before the first onPlayChanged there is no start point, so nothing is credited.
        if (lastPlayStatusChangedTimeMs.get() == Long.MIN_VALUE) return;

        final long nowMs = System.currentTimeMillis();
        if (isPlayingNow) {
            watchMs.addAndGet(nowMs - lastPlayStatusChangedTimeMs.get());
        } else {
            pauseMs.addAndGet(nowMs - lastPlayStatusChangedTimeMs.get());
        }
        // Moving the start point to now keeps the same interval from being counted twice when this
        // is called again, for example to flush totals without a state change.
        lastPlayStatusChangedTimeMs.set(nowMs);
    }

    public final void onPlayChanged(boolean value) {
        if (!isInit.get()) {
            // The first event only sets the start point, because there is no earlier state to
            // credit.
            lastPlayStatusChangedTimeMs.set(System.currentTimeMillis());
            isInit.set(true);
        } else {
            // credit the elapsed time to the previous state before isPlaying is updated
            addTimeToTimers();
        }
        isPlaying.set(value);
    }
}
