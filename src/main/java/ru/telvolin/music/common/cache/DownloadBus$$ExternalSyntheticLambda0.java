/*
 * A single class that stands in for several lambdas and picks its behaviour from classId. As an Rx
 * Function it passes the captured list and the incoming object to one of several mapping helpers.
 * As a player listener event it hands the list to a listener's onCues. The object passed in must
 * have the type that the chosen branch casts to, or the cast throws a ClassCastException.
 */
package ru.telvolin.music.common.cache;

import android.util.Pair;

import androidx.media3.common.Player$Listener;
import androidx.media3.common.util.ListenerSet$Event;

import io.reactivex.functions.Function;

import java.util.List;

import ru.telvolin.music.common.cache.queue.DownloadQueueBus;
import ru.telvolin.music.common.media.queue.QueueEvent;
import ru.telvolin.music.managers.mediaContentDownloader.MediaContentDownloaderImp;
import ru.telvolin.music.managers.tracksmarkmanager.TrackMarksManagerImpl;

public final class DownloadBus$$ExternalSyntheticLambda0 implements ListenerSet$Event, com.google.android.exoplayer2.util.ListenerSet$Event, Function {
    /**
     * Selects the branch: 0, 3, 4 and 5 pick specific mappings in apply, and 1 picks the media3
     * listener in invoke.
     */
    public final int classId;
    public final List list;

    public DownloadBus$$ExternalSyntheticLambda0(List list, int i) {
        this.classId = i;
        this.list = list;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.classId;
        List list = this.list;
        // Any id other than 0, 3, 4 or 5, including 1, falls through to the default mapping over
        // queue events.
        switch (i) {
            case 0:
                return DownloadBus.cachedStatesOf(list, (DownloadHistoryBus.Event) obj);
            case 3:
                return DownloadBus.eventsByTrackId(list, (Pair) obj);
            case 4:
                return MediaContentDownloaderImp.$r8$lambda$qYe2jHvCiIkrO30Oj6wAiNr6Z_A(list, (DownloadHistoryBus.Event) obj);
            case 5:
                return MediaContentDownloaderImp.$r8$lambda$XjtYUPw2xie4QpxWNRkBgBDZzuI(list, (DownloadQueueBus.ContentEvent) obj);
            default:
                return TrackMarksManagerImpl.$r8$lambda$2uk21cEEoVvIRvFt4_SoYo1F4BY(list, (QueueEvent) obj);
        }
    }

    @Override
    public final void invoke(Object obj) {
        // Only id 1 targets the androidx media3 listener, and every other id is treated as the
        // exoplayer2 listener.
        switch (this.classId) {
            case 1:
                ((Player$Listener) obj).onCues(this.list);
                return;
            default:
                ((com.google.android.exoplayer2.Player$Listener) obj).onCues(this.list);
                return;
        }
    }
}
