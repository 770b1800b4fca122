/*
 * Runnable that delivers one deferred load-error callback. It stores a receiver, three objects, an
 * error and a boolean flag, and the class id picks the target. Id 1 unpacks a Pair of window index
 * and media period id, then forwards to the media3 analytics collector held by a MediaSourceList
 * forwarding listener. Id 2 calls a media3 MediaSourceEventListener with the dispatcher's own
 * window index and period id. Any other id does the same through the ExoPlayer 2 types. Each
 * branch casts the stored values, so arguments that do not match the id throw when run executes.
 */
package ru.valvonex.player.adapter;

import android.util.Pair;

import androidx.media3.exoplayer.MediaSourceList;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.io.IOException;
import java.io.Serializable;

public final /* synthetic */ class BaseMediaAdapter$$ExternalSyntheticLambda7 implements Runnable {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;
    public final /* synthetic */ Object f$2;
    public final /* synthetic */ Object f$3;
    public final /* synthetic */ Serializable f$4;
    public final /* synthetic */ boolean f$5;

    public /* synthetic */ BaseMediaAdapter$$ExternalSyntheticLambda7(Object receiver, Object first, Object second, Object third, Serializable error, boolean flag, int classId) {
        this.$r8$classId = classId;
        this.f$0 = receiver;
        this.f$1 = first;
        this.f$2 = second;
        this.f$3 = third;
        // The error is held as Serializable and cast to IOException in every branch of run, so an
        // error of another type makes run throw.
        this.f$4 = error;
        this.f$5 = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int classId = this.$r8$classId;
        Serializable error = this.f$4;
        Object third = this.f$3;
        Object second = this.f$2;
        Object first = this.f$1;
        Object receiver = this.f$0;
        switch (classId) {
            case 1:
                MediaSourceList.ForwardingEventListener forwardingEventListener = (MediaSourceList.ForwardingEventListener) receiver;
                // For id 1 the Pair must hold a boxed Integer window index first and a media
                // period id second. A null first element makes intValue throw
                // NullPointerException.
                Pair pair = (Pair) first;
                ((DefaultAnalyticsCollector) forwardingEventListener.this$0.eventListener).onLoadError(((Integer) pair.first).intValue(), (MediaSource.MediaPeriodId) pair.second, (LoadEventInfo) second, (MediaLoadData) third, (IOException) error, this.f$5);
                return;
            case 2:
                MediaSourceEventListener.EventDispatcher eventDispatcher = (MediaSourceEventListener.EventDispatcher) receiver;
                ((MediaSourceEventListener) first).onLoadError(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, (LoadEventInfo) second, (MediaLoadData) third, (IOException) error, this.f$5);
                return;
            default:
                com.google.android.exoplayer2.source.MediaSourceEventListener.EventDispatcher eventDispatcher2 = (com.google.android.exoplayer2.source.MediaSourceEventListener.EventDispatcher) receiver;
                ((com.google.android.exoplayer2.source.MediaSourceEventListener) first).onLoadError(eventDispatcher2.windowIndex, eventDispatcher2.mediaPeriodId, (com.google.android.exoplayer2.source.LoadEventInfo) second, (com.google.android.exoplayer2.source.MediaLoadData) third, (IOException) error, this.f$5);
                return;
        }
    }
}
