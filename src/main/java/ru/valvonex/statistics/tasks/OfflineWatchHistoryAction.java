package ru.valvonex.statistics.tasks;

import java.io.IOException;

import ru.valvonex.mapi.Requester;
import ru.valvonex.models.WatchHistoryOffline;
import ru.valvonex.processor.Value;

/**
 * Watch history collected during offline playback, kept until the server takes it. Tasks of one
 * session and app version are merged by OfflineWatchHistoryFilter.
 */
public class OfflineWatchHistoryAction extends BaseStatSendAction {

    @Value
    public int appVersion;
    @Value
    public String session;
    @Value
    public WatchHistoryOffline[] history;

    public OfflineWatchHistoryAction() {
        super();
    }

    public OfflineWatchHistoryAction(int appVersion, String session, WatchHistoryOffline[] history) {
        this();
        this.appVersion = appVersion;
        this.session = session;
        this.history = history;
    }

    @Override
    public void send() throws Exception {
        if (!Requester.sendWatchHistoryOffline(appVersion, session, history)) {
            throw new IOException("watch history was not accepted");
        }
    }
}
