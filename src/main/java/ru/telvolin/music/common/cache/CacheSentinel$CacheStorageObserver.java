/*
 * Watches one file for changes, deletion or moves, and folds bursts of such events into one
 * delayed check that reports a cache purge and recreates the file if it is gone. Each qualifying
 * event cancels any pending check and posts a new one on YMHandler 200 ms later, so only the last
 * event of a burst triggers run. run always invokes the purge callback and, when the file no
 * longer exists, recreates it and re-arms the watch. Stopping the watch also cancels a pending
 * check.
 */
package ru.telvolin.music.common.cache;

import android.os.FileObserver;

import java.io.File;

import ru.telvolin.music.utils.IOUtils;
import ru.telvolin.music.utils.Preconditions;
import ru.telvolin.music.utils.YMHandler;
import ru.telvolin.music.utils.functions.Action0;

import timber.log.Timber;

public final class CacheSentinel$CacheStorageObserver extends FileObserver implements Runnable {
    public final File mObservedFile;
    public final Action0 mOnCachePurged;

    public CacheSentinel$CacheStorageObserver(File observedFile, Action0 onCachePurged) {
        // onEvent tests against the same mask.
        super(observedFile.getAbsolutePath(), MODIFY | DELETE_SELF | MOVE_SELF);
        // The file must already exist here, because the watch is bound to its path at
        // construction.
        Preconditions.assertTrue(observedFile.exists());
        this.mObservedFile = observedFile;
        this.mOnCachePurged = onCachePurged;
    }

    @Override
    public final void onEvent(int event, String path) {
        String eventName;
        // Sampled only for the debug log below and does not affect what happens next.
        boolean exists = this.mObservedFile.exists();
        switch (event) {
            case ACCESS:
                eventName = "ACCESS";
                break;
            case MODIFY:
                eventName = "MODIFY";
                break;
            case ATTRIB:
                eventName = "ATTRIB";
                break;
            case CLOSE_WRITE:
                eventName = "CLOSE_WRITE";
                break;
            case CLOSE_NOWRITE:
                eventName = "CLOSE_NOWRITE";
                break;
            case OPEN:
                eventName = "OPEN";
                break;
            case MOVED_FROM:
                eventName = "MOVED_FROM";
                break;
            case MOVED_TO:
                eventName = "MOVED_TO";
                break;
            case CREATE:
                eventName = "CREATE";
                break;
            case DELETE:
                eventName = "DELETE";
                break;
            case DELETE_SELF:
                eventName = "DELETE_SELF";
                break;
            case MOVE_SELF:
                eventName = "MOVE_SELF";
                break;
            case ALL_EVENTS:
                eventName = "ALL_EVENTS";
                break;
            default:
                eventName = "UNKNOWN:" + event;
                break;
        }
        Timber.d("event: %s,\npath: %s,\nobserved.exists=%s", eventName, path, exists);
        // Only MODIFY, DELETE_SELF and MOVE_SELF schedule a (debounced) check
        if ((event & (MODIFY | DELETE_SELF | MOVE_SELF)) == event) {
            // Removing before posting gives the debounce: for MODIFY events at 0, 50 and 100 ms,
            // run fires once, at 300 ms.
            YMHandler.removeCallbacks(this);
            YMHandler.postDelayed(this, 200L);
        }
    }

    @Override
    public final void run() {
        // Called on every debounced check, even when the file still exists and was only modified.
        this.mOnCachePurged.call();
        File observedFile = this.mObservedFile;
        if (!observedFile.exists()) {
            // A deleted or moved file is no longer the one at this path, so watching is restarted
            // after recreating it to follow the new file.
            stopWatching();
            IOUtils.createFile(observedFile);
            startWatching();
        }
    }

    @Override
    public final void stopWatching() {
        super.stopWatching();
        // Drops a queued check so the purge callback cannot fire after watching has stopped.
        YMHandler.removeCallbacks(this);
    }
}
