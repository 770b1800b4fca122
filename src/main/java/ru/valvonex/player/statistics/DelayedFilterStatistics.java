/*
 * Holds start-loading, buffering and seek-buffering statistics back instead of posting them at
 * once, so that short buffering blips can be merged into the event before them. The three send
 * overrides only queue PendingEvent records in a comparator-ordered TreeSet. Each tick runs the
 * base tick and then drains the whole queue once any queued event is at least two seconds behind
 * the tick's seconds value, or ahead of it. It then squashes close buffering events and posts what
 * remains through the base-class senders. sendEnquedEvents drains and posts everything regardless
 * of age, and each squash is also reported as an analytics event.
 */
package ru.valvonex.player.statistics;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import ru.valvonex.logging.L;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.tools.WatchHistoryUpdater;
import ru.valvonex.utils.Analytics;

public class DelayedFilterStatistics extends VideoStatisticsBase implements SquashEventHandler {
    private static final int EVENT_TYPE_START = 1;
    private static final int EVENT_TYPE_BUF = 2;
    private static final int EVENT_TYPE_SEEK = 3;
    private static final int FILTER_DELAY_SECONDS = 2;
    private static final int SQUASH_THRESHOLD_SECONDS = 1;
    /**
     * Orders queued events for the TreeSet. When both FromStart and Seconds differ, events sort by
     * Seconds ascending. Otherwise non-buffering types sort by type code (START before SEEK), and
     * a buffering event sorts after a non-buffering one. TreeSet ignores an element that compares
     * 0 to one it already holds, so two events of the same type sharing FromStart or Seconds keep
     * only the first added. Example: START(seconds 10, fromStart 0) against BUF(seconds 12,
     * fromStart 0) has equal FromStart, so the type rules return -1 and START comes first.
     */
    protected static final Comparator<PendingEvent> EVENT_COMPARATOR = (pendingEvent, otherEvent) -> {
        if (pendingEvent.FromStart != otherEvent.FromStart) {
            if (pendingEvent.Seconds != otherEvent.Seconds) {
                if (pendingEvent.Seconds != otherEvent.Seconds) {
                    return pendingEvent.Seconds - otherEvent.Seconds;
                } else {
                    return pendingEvent.FromStart - otherEvent.FromStart;
                }
            }
        }

        if (pendingEvent.Type != EVENT_TYPE_BUF && otherEvent.Type != EVENT_TYPE_BUF) {
            return pendingEvent.Type - otherEvent.Type;
        }

        if (pendingEvent.Type == EVENT_TYPE_BUF && otherEvent.Type != EVENT_TYPE_BUF) {
            return 1;
        } else if (otherEvent.Type == EVENT_TYPE_BUF && pendingEvent.Type != EVENT_TYPE_BUF) {
            return -1;
        } else return 0;
    };

    /**
     * One queued statistic; Duration is the only mutable field, because squashing adds a merged
     * buffering event's duration to the event it folds into.
     */
    public static class PendingEvent {
        public final int Type;
        public final int Seconds;
        public int Duration;
        public final int FromStart;
        public final String ContentFormat;
        public final RpcContext RpcContext;

        public PendingEvent(int type, int seconds, int duration, int fromStart, String contentFormat, RpcContext rpcContext) {
            this.Type = type;
            this.Seconds = seconds;
            this.Duration = duration;
            this.FromStart = fromStart;
            this.ContentFormat = contentFormat;
            this.RpcContext = rpcContext;
        }
    }


    /**
     * Filled by the three send overrides and emptied only through getEventsCanSend or
     * sendEnquedEvents.
     */
    private final Set<PendingEvent> mEvents = new TreeSet<>(EVENT_COMPARATOR);
    private RemoteDeviceController mRemoteDeviceController;

    /**
     * Leaves the remote controller null, so isRemote reports false for every posted event.
     */
    public DelayedFilterStatistics() {
    }

    public DelayedFilterStatistics(final WatchHistoryUpdater watchHistoryController,
                                   final IAdvDatabase.Factory databaseFactory,
                                   @NonNull final RemoteDeviceController remoteDeviceController) {
        super(watchHistoryController, databaseFactory);
        mRemoteDeviceController = remoteDeviceController;
    }

    public static List<PendingEvent> squashBufEvents(List<PendingEvent> events) {
        return squashBufEvents(events, null);
    }

    /**
     * Walks the list once, keeping validEvent as the last event that survived. Any later buffering
     * event within SQUASH_THRESHOLD_SECONDS of it, by Seconds or by FromStart, is removed through
     * the iterator and its Duration added to validEvent, which stays in place so several blips can
     * fold into one. Example: START(seconds 10, duration 3) then BUF(seconds 11, duration 2) gives
     * 11 - 10 = 1 <= 1, so START ends with duration 5 and the BUF is dropped. The list is changed
     * in place and must support Iterator.remove.
     */
    private static List<PendingEvent> squashBufEvents(List<PendingEvent> events, SquashEventHandler squashEventHandler) {
        if (events == null) return null;
        Iterator<PendingEvent> it = events.iterator();
        if (it.hasNext()) {
            PendingEvent validEvent = it.next();
            while (it.hasNext()) {
                PendingEvent fakeEvent = it.next();
                if (fakeEvent.Type == EVENT_TYPE_BUF &&
                        ((fakeEvent.Seconds - validEvent.Seconds <= SQUASH_THRESHOLD_SECONDS) ||
                                (fakeEvent.FromStart - validEvent.FromStart <= SQUASH_THRESHOLD_SECONDS))) {
                    validEvent.Duration += fakeEvent.Duration;
                    it.remove();
                    if (squashEventHandler != null) {
                        squashEventHandler.onSquash(validEvent, fakeEvent);
                    }
                } else {
                    validEvent = fakeEvent;
                }
            }
        }
        return events;
    }

    /**
     * Releases all events or none: the whole collection is moved into a new list and cleared as
     * soon as one event is at least FILTER_DELAY_SECONDS behind tickSeconds, or ahead of it.
     * Example with tickSeconds 15: an event at 13 (15 - 13 = 2) or at 20 releases everything,
     * while events only at 14 release nothing and an empty list is returned.
     */
    public static List<PendingEvent> getEventsCanSend(int tickSeconds, Collection<PendingEvent> events) {
        if (events == null) return null;
        boolean releaseAll = false;
        for(PendingEvent event : events) {
            if (tickSeconds - event.Seconds >= FILTER_DELAY_SECONDS ||
                    event.Seconds > tickSeconds) {
                releaseAll = true;
                break;
            }
        }
        List<PendingEvent> releasedEvents = new ArrayList<>();
        if (releaseAll) {
            releasedEvents.addAll(events);
            events.clear();
        }
        return releasedEvents;
    }

    /**
     * Evaluated when an event is posted, not when it was queued, so it reflects the connection
     * state at send time.
     */
    private boolean isRemote() {
        return mRemoteDeviceController != null && mRemoteDeviceController.hasConnectedDevice();
    }

    /**
     * Calls the base-class senders through super explicitly; calling this class's overrides would
     * only queue the event again. Types other than the three constants are skipped. Each event's
     * RpcContext must be non-null, since its contentid is read as an argument; null object type
     * and -1 object id keep those keys out of the bundle.
     */
    private void sendBuffEvents(List<PendingEvent> events) {
        int size = events.size();
        int pendingSize = mEvents.size();
        if (pendingSize > 0 || size > 0 ) L.l4(pendingSize, size);
        for (int i = 0; i < size; i++) {
            final PendingEvent event = events.get(i);
            switch (event.Type) {
                case EVENT_TYPE_START:
                    L.l4("start", event.FromStart, event.Seconds, event.Duration, i);
                    super.sendStartLoadingTime(event.RpcContext, event.ContentFormat, event.FromStart, event.Duration, event.Seconds, isRemote(), event.RpcContext.contentid, null, -1);
                    break;
                case EVENT_TYPE_BUF:
                    L.l4("buf", event.FromStart, event.Seconds, event.Duration, i);
                    super.sendBufferedEvent(event.RpcContext, event.ContentFormat, event.FromStart, event.Duration, event.Seconds, isRemote(), event.RpcContext.contentid, null, -1);
                    break;
                case EVENT_TYPE_SEEK:
                    L.l4("seek", event.FromStart, event.Seconds, event.Duration, i);
                    super.sendSeekBufferingTime(event.RpcContext, event.ContentFormat, event.FromStart, event.Duration, event.Seconds, isRemote(), event.RpcContext.contentid, null, -1);
                    break;
            }
        }
    }

    /**
     * The fake event's duration has already been added, so valid_duration and sum_duration carry
     * the same total. Any Throwable is swallowed so a reporting failure cannot stop the squash
     * loop.
     */
    @Override
    public void onSquash(PendingEvent valid, PendingEvent fake) {
        try {
            Analytics.customEvent("fake_buf_squash",
                    "content", valid.RpcContext.contentid,
                    "app_version", valid.RpcContext.getAppVersion(isRemote()),
                    "content_format", valid.ContentFormat,
                    "from_start", valid.FromStart,
                    "seconds", valid.Seconds,
                    "valid_type", valid.Type,
                    "valid_duration", valid.Duration,
                    "valid_seconds", valid.Seconds,
                    "fake_type", fake.Type,
                    "fake_duration", fake.Duration,
                    "fake_seconds", fake.Seconds,
                    "sum_duration", valid.Duration,
                    "fake_seconds-valid_seconds", fake.Seconds - valid.Seconds);
        } catch (Throwable throwable) {
            // ignored
        }
    }

    /**
     * Queues instead of posting; only type, seconds, duration, fromStart, format and RpcContext
     * are kept, and contentid is later read from the RpcContext.
     */
    @Override
    public void sendBufferedEvent(RpcContext rpcContext, String contentFormat, int currentTime, int durationInSec, int seconds, boolean isRemote, int contentid, String objectType, int objectId) {
        mEvents.add(new PendingEvent(EVENT_TYPE_BUF, seconds, durationInSec, currentTime, contentFormat, rpcContext));
    }

    /**
     * Flushes every pending event regardless of age. The set is copied into a list because
     * squashBufEvents needs a List with iterator removal, and it is cleared before posting starts.
     */
    @Override
    public void sendEnquedEvents() {
        L.l5(mEvents.size());
        super.sendEnquedEvents();
        final List<PendingEvent> events = new ArrayList<>(mEvents);
        mEvents.clear();
        sendBuffEvents(squashBufEvents(events, this));
    }

    @Override
    public void sendSeekBufferingTime(RpcContext context,  String contentFormat, int currentTime, int durationInSec, int seconds, boolean isRemote, int contentid, String objectType, int objectId) {
        mEvents.add(new PendingEvent(EVENT_TYPE_SEEK, seconds, durationInSec, currentTime, contentFormat, context));
    }

    @Override
    public void sendStartLoadingTime(RpcContext context, String contentFormat, int currentTime, int duration, int seconds, boolean isRemote, int contentid, String objectType, int objectId) {
        mEvents.add(new PendingEvent(EVENT_TYPE_START, seconds, duration, currentTime, contentFormat, context));
    }

    /**
     * Empty here, so offline-watched reports are not sent by this class.
     */
    @Override
    public void sendVideoWatchedOffline(int videoId, int fromStart, int seconds) {}

    /**
     * Runs the base tick first, then uses seconds as the clock for releasing delayed events; the
     * release check runs on every call, even when the base tick skipped that seconds value.
     */
    @Override
    public void tick(RpcContext context, DescriptorLocalization descriptor, Video video, boolean isAdvEnded, final int currentTime, final int durationNotTransformed,
                     boolean needCastForDuration, String contentDuration, boolean pause, int seconds, String objectType, int objectId) {
        super.tick(context, descriptor, video, isAdvEnded, currentTime, durationNotTransformed, needCastForDuration, contentDuration, pause, seconds, objectType, objectId);
        final List<PendingEvent> eventsCanSend = getEventsCanSend(seconds, mEvents);
        sendBuffEvents(squashBufEvents(eventsCanSend, this));
    }
}
