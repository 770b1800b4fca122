/*
 * Builds Rx streams of download state for tracks by combining the download history with the
 * download queue. For a list of tracks it emits a map from track id to Event, and for one track it
 * emits a single Event. Event pairs a permanently cached flag, taken from history, with a
 * permanently caching flag, which is true while the track sits in the queue. trackPathObservable
 * yields the first non-empty cache path from either stored cache info or download progress.
 */
package ru.telvolin.music.common.cache;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.telvolin.music.common.cache.queue.DownloadQueueBus;
import ru.telvolin.music.data.audio.LocalTrackIDDesc;
import ru.telvolin.music.data.audio.StorageType;
import ru.telvolin.music.data.audio.Track;
import ru.telvolin.music.database.repositories.cacheInfo.CacheInfoRepository;
import ru.telvolin.music.utils.PreconditionKt;
import ru.telvolin.music.utils.collect.Lists;

public class DownloadBus {
    /**
     * Both flags false, for a track that is neither cached nor queued.
     */
    public static Event NOT_DOWNLOADED_EVENT = new Event(false, false);

    public static Observable<Map<String, Event>> observable(@NonNull List<Track> tracks) {
        // cachedStatesOf turns each history event into a map from track id to cached flag for this
        // list.
        Observable cachedStates = DownloadHistoryBus.observable().map(historyEvent -> cachedStatesOf(tracks, historyEvent));
        // Emits nothing until both sources have emitted, and after that emits on each new value
        // from either source.
        Observable combined = Observable.combineLatest(cachedStates, DownloadQueueBus.contentObservable(), Pair::create);
        // Skips a pair equal to the previous one, since Pair compares both members, so the
        // per-track map is rebuilt only on real changes.
        return combined.distinctUntilChanged().map(pair -> eventsByTrackId(tracks, (Pair) pair)).subscribeOn(Schedulers.computation());
    }

    public static Observable<String> trackPathObservable(@NonNull StorageHelper storageHelper, @NonNull Track track, @NonNull CacheInfoRepository cacheInfoRepository) {
        // Local tracks already have a file path, so no download streams are needed.
        if (track.getStorageType() == StorageType.LOCAL) {
            return Observable.just(LocalTrackIDDesc.from(track).trackPath);
        }
        // Path from the stored cache info or from a finished download, whichever gives a non-empty one first
        Observable paths = Observable.fromArray(new Observable[]{DownloadHistoryBus.trackCacheInfo(storageHelper, track, cacheInfoRepository).map(storageHelper::trackCachePath), DownloadProgressBus.observable(track.getId()).map(event -> cachePathOf(storageHelper, event))});
        // A concurrency of 2 subscribes to both sources at once and merges them; if neither ever
        // gives a non-empty path, nothing is emitted.
        return paths.flatMap(Functions.identity(), 2).filter(path -> isNotEmptyPath((String) path)).take(1);
    }

    public static Observable<Event> observable(@NonNull Track source) {
        return Observable.combineLatest(DownloadHistoryBus.observable(), DownloadQueueBus.contentObservable(), (historyEvent, contentEvent) -> eventOf(source, historyEvent, contentEvent)).subscribeOn(Schedulers.computation());
    }

    public static class Event {
        public final boolean isPermanentlyCached;
        public final boolean isPermanentlyCaching;

        public Event(boolean isPermanentlyCached, boolean isPermanentlyCaching) {
            this.isPermanentlyCached = isPermanentlyCached;
            this.isPermanentlyCaching = isPermanentlyCaching;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            Event event = (Event) obj;
            return this.isPermanentlyCached == event.isPermanentlyCached && this.isPermanentlyCaching == event.isPermanentlyCaching;
        }

        @Override
        public int hashCode() {
            // The four flag combinations hash to 0, 1, 31 and 32.
            return (this.isPermanentlyCaching ? 1 : 0) + ((this.isPermanentlyCached ? 1 : 0) * 31);
        }
    }

    public static Event eventOf(Track track, DownloadHistoryBus.Event historyEvent, DownloadQueueBus.ContentEvent contentEvent) {
        // The caching flag is true only while the queue contains this track.
        return new Event(historyEvent.isPermanent(track), contentEvent.queue.contains(track));
    }

    public static Map cachedStatesOf(List tracks, DownloadHistoryBus.Event historyEvent) {
        return historyEvent.getIsCashedState(tracks);
    }

    public static Object putEvent(Map events, Pair pair, Track track) {
        // Boolean.FALSE is passed as the fallback for a track id that is absent from the history
        // map.
        events.put(track.getId(), new Event(PreconditionKt.assertNotNullOrDefaultWithError((Boolean) ((Map) pair.first).get(track.getId()), Boolean.FALSE), ((DownloadQueueBus.ContentEvent) pair.second).queue.contains(track)));
        // Only the side effect on events matters; the returned value is discarded.
        return null;
    }

    public static Map eventsByTrackId(List tracks, Pair pair) {
        HashMap events = new HashMap();
        // Run only for its side effect on events; if two tracks share an id, the later one's entry
        // overwrites the earlier one.
        Lists.transform(track -> putEvent(events, pair, (Track) track), tracks);
        return events;
    }

    public static String cachePathOf(StorageHelper storageHelper, DownloadProgressBus.Event event) {
        return storageHelper.trackCachePath(event.cacheInfo);
    }

    public static boolean isNotEmptyPath(String path) {
        // Both null and "" count as empty.
        return !TextUtils.isEmpty(path);
    }
}
