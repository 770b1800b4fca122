package ru.valvonex.download.offlinecatalog;

import ru.valvonex.models.content.VideoWatchtime;

/**
 * Requests the watch time of a content; the listener gets it with the id of the profile it
 * belongs to, or null and -1 on failure.
 */
public interface HistoryChecker {
    void checkHistory(int contentId, Listener listener);

    interface Listener {
        void updated(VideoWatchtime watchTime, long profileId);
    }
}
