/*
 * Runs the track download cache. A reactive pipeline built in the constructor picks one track from
 * the current/queued track stream. It re-evaluates that choice whenever download history or queue
 * content changes, cancels any previous downloader and starts a new one. Results go out on
 * DownloadResultBus and the track leaves the in-memory queue, while a Wi-Fi lock is held only
 * while a download may run. The public methods register tracks in the cache playlist or track
 * table, enqueue, cancel or delete them, and emit DownloadQueueBus events that feed back into the
 * pipeline.
 */
package ru.telvolin.music.common.cache;

import android.content.Context;
import android.net.wifi.WifiManager;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.schedulers.ExecutorScheduler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import ru.telvolin.music.common.cache.downloader.Downloader;
import ru.telvolin.music.common.cache.plugin.AutoCache;
import ru.telvolin.music.common.cache.plugin.CacheOnlineOnly;
import ru.telvolin.music.common.cache.queue.DownloadQueue;
import ru.telvolin.music.common.cache.queue.DownloadQueueBus;
import ru.telvolin.music.common.cache.queue.DownloadQueueImpl;
import ru.telvolin.music.data.audio.Convert;
import ru.telvolin.music.data.audio.Track;
import ru.telvolin.music.data.user.UserDataStore;
import ru.telvolin.music.database.repositories.cacheInfo.CacheInfoRepository;
import ru.telvolin.music.database.repositories.playlist.PlaylistRepository;
import ru.telvolin.music.database.repositories.track.TrackRepository;
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation;
import ru.telvolin.music.managers.tracksAlbumsArtistsCommon.TracksAlbumsArtistsCommonManager;
import ru.telvolin.music.network.connectivity.ConnectivityInfo;
import ru.telvolin.music.phonoteka.utils.PhonotekaHelper;
import ru.telvolin.music.utils.collect.Lists;

import timber.log.Timber;

public final class DownloadControlImpl implements DownloadControl {
    /**
     * Holds the active downloader subscription; the pipeline clears it before handling each new
     * choice, which disposes and so cancels the running download.
     */
    public final CompositeDisposable mCurrentDownloaderSubscription = new CompositeDisposable();
    public final DownloadQueueImpl mDownloadQueue = new DownloadQueueImpl();

    public final CacheCleaner mCacheCleaner;
    public final Scheduler mDownloadQueueScheduler;
    public final WifiManager.WifiLock mWifiLock;
    public final Downloader.Factory mDownloaderFactory;
    public final CacheInfoRepository cacheInfoRepository;
    public final PlaylistRepository mPlaylistRepository;
    public final TrackRepository mTrackRepository;
    public final Observable connectivityInfoEvents;
    public final AnalyticsInstrumentation mAnalyticsInstrumentation;
    public final TracksAlbumsArtistsCommonManager ordinaryTracksAlbumsArtistsCommonManager;

    /**
     * Track currently being cached, or Track.NONE for none. It is volatile because the pipeline
     * and removeTrackAndNotify, which runs on the download scheduler's callbacks, both write it.
     */
    public volatile Track mCachingTrack;

    public DownloadControlImpl(Context context, UserDataStore store, Downloader.Factory downloaderFactory, StorageHelper storageHelper, ExecutorScheduler executorScheduler, Observable connectivityInfoEvents, Observable currentAndQueuedTracksController, TrackRepository trackRepository, CacheInfoRepository cacheInfoRepository, PlaylistRepository playlistRepository, AnalyticsInstrumentation analyticsInstrumentation, TracksAlbumsArtistsCommonManager tracksAlbumsArtistsCommonManager) {
        mDownloadQueueScheduler = executorScheduler;
        mDownloaderFactory = downloaderFactory;
        mPlaylistRepository = playlistRepository;
        mTrackRepository = trackRepository;
        this.cacheInfoRepository = cacheInfoRepository;
        mAnalyticsInstrumentation = analyticsInstrumentation;
        ordinaryTracksAlbumsArtistsCommonManager = tracksAlbumsArtistsCommonManager;

        mCacheCleaner = new CacheCleaner(cacheInfoRepository, playlistRepository, storageHelper, ordinaryTracksAlbumsArtistsCommonManager);

        this.connectivityInfoEvents = connectivityInfoEvents;
        new AutoCache(context, store, currentAndQueuedTracksController, executorScheduler, cacheInfoRepository).install(this);
        new CacheOnlineOnly(connectivityInfoEvents);
        // The lock is not reference counted, so one release frees it however many times it was
        // acquired; the isHeld checks below keep acquire and release paired.
        mWifiLock = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).createWifiLock("DownloadControlImpl");
        mWifiLock.setReferenceCounted(false);

        // The controller is a raw Observable, so each emission is cast to Track here.
        final Observable<Track> currentTracks = currentAndQueuedTracksController.map(o -> (Track) o);

        // re-evaluate the track to cache whenever the download history or the queue content changes
        Observable.combineLatest(
                Observable.combineLatest(
                        currentTracks.distinctUntilChanged(),
                        DownloadHistoryBus.observable(),
                        (current, historyEvent) -> current
                ).distinctUntilChanged(),
                DownloadQueueBus.contentObservable()
                        .map(e -> e.action),
                (track, action) -> track
        )
                .subscribeOn(executorScheduler)
                .observeOn(executorScheduler)
                .subscribe((trackToCache) -> {
                    // The inner distinctUntilChanged stops history events from re-emitting the
                    // same track; history only gates the first emission until it has produced a
                    // value. Every queue content event re-emits the latest track, so queue changes
                    // always reach this point.
                    Timber.d("Track to cache: %s", trackToCache);

                    // Repeated queue events for the track already downloading would otherwise
                    // restart it; NONE is never skipped, so it reaches the clear and the lock
                    // release.
                    if (trackToCache != Track.NONE && trackToCache.equals(mCachingTrack)) {
                        return;
                    }

                    mCachingTrack = trackToCache;
                    mCurrentDownloaderSubscription.clear(); //cancel current

                    // Blocks this scheduler thread until connectivity has emitted at least once.
                    final ConnectivityInfo connectivityInfo = (ConnectivityInfo) connectivityInfoEvents.blockingFirst();

                    // For example, in Wi-Fi-only mode on a cellular connection, the lock is
                    // released and no download starts.
                    if (connectivityInfo.mode.isOffline() || (connectivityInfo.mode.isOnlyWiFi() && !connectivityInfo.type.isWifi()) || mCachingTrack == Track.NONE) {
                        if (mWifiLock.isHeld()) {
                            mWifiLock.release();
                            Timber.d("wifi lock released");
                        }
                        return;
                    }
                    // Captured locally so the callbacks below refer to this track even after
                    // mCachingTrack changes.
                    final Track track = mCachingTrack;

                    if (track.isNotAvailable()) {
                        if (mWifiLock.isHeld()) {
                            mWifiLock.release();
                            Timber.d("wifi lock released");
                        }

                        // Recorded in history before the FAIL_NO_RIGHTS result is published.
                        DownloadHistory.INSTANCE.addNotAvailableNow(track.id());

                        removeTrackAndNotify(DownloadResult.FAIL_NO_RIGHTS, track);
                        return;
                    }

                    if (!mWifiLock.isHeld()) {
                        mWifiLock.acquire();
                        Timber.d("wifi lock acquired");
                    }

                    // Marks the start in history before the downloader is created.
                    DownloadHistory.INSTANCE.onDownloadStarted(track.id());

                    final Observable<StreamingHelper.DownloadResultEvent> downloader = StreamingHelper.download(mDownloaderFactory.create(track.id()), track);

                    final Disposable downloaderSubscription = downloader
                            .observeOn(mDownloadQueueScheduler)
                            .subscribe((event) -> {
                                        final Track finishedTrack = event.track;
                                        // Must be read before removeTrackAndNotify, which removes
                                        // the track from the queue and would make this always
                                        // false.
                                        final boolean wasDownloadQueued = mDownloadQueue.isQueued(finishedTrack);
                                        DownloadHistory.INSTANCE.addDownloaded(finishedTrack.id(), wasDownloadQueued, cacheInfoRepository);
                                        removeTrackAndNotify(DownloadResult.SUCCESS, finishedTrack);

                                        //removing obsolete tracks from the temp cache
                                        final Collection<String> expiredIds = DownloadHistory.INSTANCE.trimTempCache(10);
                                        // trimTempCache(10) returns the ids it evicted from the
                                        // temp cache history; their files are deleted here, and
                                        // nothing is deleted when the list is empty.
                                        if (!expiredIds.isEmpty()) {
                                            Timber.d("removing obsolete temp cache: %s", expiredIds);
                                            mCacheCleaner.deleteTracks(expiredIds);
                                        }
                                    },
                                    //ERROR
                                    (throwable) -> {
                                        final DownloadResult result;
                                        // The source id is used only in the log lines below.
                                        final String sourceId = StreamingHelper.resolveSourceId(throwable);

                                        // Errors map to results: FileLengthNotMatchException gives
                                        // FAIL_NO_RIGHTS. An IOException whose message contains
                                        // Downloader.ERROR_FILE_NOT_FOUND gives
                                        // FAIL_TRACK_DOESNT_EXIST, and any other IOException or
                                        // other error gives FAIL_NO_RIGHTS.
                                        if (throwable instanceof FileLengthNotMatchException) {
                                            Timber.d("Cache failed for trackId=%s,sourceId=%s", track.id(), sourceId);
                                            result = DownloadResult.FAIL_NO_RIGHTS;

                                        } else {
                                            if (throwable instanceof IOException) {
                                                final String msg = throwable.getMessage();
                                                if (msg != null && msg.contains(Downloader.ERROR_FILE_NOT_FOUND)) {
                                                    Timber.w("Cache failed for trackId=%s,sourceId=%s (FileNotFoundException)", track.id(), sourceId);
                                                    result = DownloadResult.FAIL_TRACK_DOESNT_EXIST;
                                                } else {
                                                    Timber.d("Cache failed for trackId=%s,sourceId=%s", track.id(), sourceId);
                                                    result = DownloadResult.FAIL_NO_RIGHTS;
                                                }
                                            } else {
                                                Timber.d("Cache failed for trackId=%s,sourceId=%s", track.id(), sourceId);
                                                result = DownloadResult.FAIL_NO_RIGHTS;
                                            }
                                        }

                                        // Uses the captured track, since an error carries no event
                                        // track.
                                        removeTrackAndNotify(result, track);
                                    });

                    // Registered so that the next pipeline emission's clear can dispose it.
                    mCurrentDownloaderSubscription.add(downloaderSubscription);
                });
    }

    /**
     * Publishes the result, drops the track from the queue and resets mCachingTrack to NONE, so
     * the same track is no longer skipped by the equality check.
     */
    public void removeTrackAndNotify(DownloadResult downloadResult, Track track) {
        DownloadResultBus.subject().onNext(new DownloadResultBus.Event(downloadResult, track));
        mDownloadQueue.remove(track);
        mCachingTrack = Track.NONE;
    }

    @Override
    public void download(Collection<Track> tracks) {
        // Tracks already in the phonoteka go into the track table; all others go into the cache
        // playlist and are pushed to the common manager's database.
        PhonotekaHelper phonotekaHelper = PhonotekaHelper.getInstance();
        final int initialCapacity;
        final ArrayList<Track> tracksForPlaylist = new ArrayList<>(initialCapacity = tracks.size());
        final ArrayList<Track> tracksForCacheTable = new ArrayList<>(initialCapacity);
        for (Track track : tracks) {
            if (phonotekaHelper.isInPhonoteka(track.id())) tracksForCacheTable.add(track);
            else tracksForPlaylist.add(track);
        }
        if (!tracksForPlaylist.isEmpty()) {
            // Blocks the caller until the playlist insert completes.
            mPlaylistRepository.addTracksToCachePlaylist(tracksForPlaylist).blockingGet();
            ordinaryTracksAlbumsArtistsCommonManager.pushDataInDB(tracksForPlaylist);
        }
        if (!tracksForCacheTable.isEmpty()) {
            mTrackRepository.addTracks(tracksForCacheTable);
        }

        // enqueue the tracks once the download history is available
        DownloadHistoryBus.observable()
                .take(1)
                .observeOn(mDownloadQueueScheduler)
                .map(historyEvent -> new LinkedHashSet<>(tracks))
                .subscribe(tracksToAdd -> {
                    // The LinkedHashSet drops duplicate tracks but keeps their order. take(1)
                    // waits for the first history event, then the queue is filled on the queue
                    // scheduler, and the ADDED event wakes the pipeline.
                    mDownloadQueue.add(tracksToAdd);
                    DownloadQueueBus.subject().onNext(new DownloadQueueBus.Event(DownloadQueueBus.Action.ADDED, tracksToAdd));
                });
    }

    @Override
    public void cacheWithoutDownload(Collection<Track> tracks) {
        PhonotekaHelper phonotekaHelper = PhonotekaHelper.getInstance();
        final int initialCapacity;
        final ArrayList<Track> tracksForPlaylist = new ArrayList<>(initialCapacity = tracks.size());
        final ArrayList<Track> tracksForCacheTable = new ArrayList<>(initialCapacity);
        for (Track track : tracks) {
            if (phonotekaHelper.isInPhonoteka(track.id())) tracksForCacheTable.add(track);
            else tracksForPlaylist.add(track);
        }
        if (!tracksForPlaylist.isEmpty()) {
            mPlaylistRepository.addTracksToCachePlaylist(tracksForPlaylist).blockingGet();
            ordinaryTracksAlbumsArtistsCommonManager.pushDataInDB(tracksForPlaylist);
        }
        if (!tracksForCacheTable.isEmpty()) {
            mTrackRepository.addTracks(tracksForCacheTable);
        }
    }

    @Override
    public void cancel(Collection<Track> tracks) {
        // Only the tracks the repository reports as removed from the cache playlist are dequeued
        // and announced as CANCELED.
        final List<Track> removed = mPlaylistRepository.removeTracksFromCachePlaylist(tracks).blockingGet();
        mDownloadQueue.remove(removed);
        DownloadQueueBus.subject().onNext(new DownloadQueueBus.Event(DownloadQueueBus.Action.CANCELED, removed));
    }

    @Override
    public void delete(Collection<Track> tracks) {
        // Cancels first, then removes the ids from the cache playlist. It then emits REMOVED with
        // the full input collection and deletes the cached files by id.
        cancel(tracks);

        mPlaylistRepository.removeAllTracksFromCachePlaylist(Convert.entitiesToIds(tracks));
        DownloadQueueBus.subject().onNext(new DownloadQueueBus.Event(DownloadQueueBus.Action.REMOVED, tracks));
        final List<String> trackIdsToDelete = Lists.transform(Track::id, tracks);
        mCacheCleaner.deleteTracks(trackIdsToDelete);
    }

    @Override
    public void deleteAll() {
        // File deletion runs only after cancelAll's deferred work has run on the subscribing
        // thread.
        cancelAll().subscribe((removed) -> mCacheCleaner.deleteAllTracks());
    }

    @Override
    public void deleteAllUnsaved() {
        cancelAll().subscribe((removed) -> mCacheCleaner.deleteAllUnsavedTracks());
    }

    @Override
    public Observable cancelAll() {
        // Deferred, so nothing is removed until subscription, and each subscription repeats the
        // removal and emits another CANCELED event.
        return Observable.defer(() -> {
            final List<Track> removed = mPlaylistRepository.removeAllTracksFromCachePlaylist().blockingGet();
            mDownloadQueue.removeAll();
            DownloadQueueBus.subject().onNext(new DownloadQueueBus.Event(DownloadQueueBus.Action.CANCELED, removed));
            return Observable.just(removed);
        });
    }

    @Override
    public DownloadQueue getDownloadQueue() {
        // Returns the live queue instance shared with the pipeline.
        return mDownloadQueue;
    }
}
