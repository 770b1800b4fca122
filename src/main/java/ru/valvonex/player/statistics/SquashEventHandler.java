package ru.valvonex.player.statistics;

/**
 * Told when a queued fake buffering report is merged into the valid one before it (the valid
 * event's duration already includes the fake one's).
 */
public interface SquashEventHandler {

    void onSquash(DelayedFilterStatistics.PendingEvent valid, DelayedFilterStatistics.PendingEvent fake);
}
