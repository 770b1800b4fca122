package ru.telvolin.music.common.service.sync

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import ru.telvolin.music.di.MusicPlayerComponentHolder
import timber.log.Timber

/**
 * The sync SyncServiceController schedules: the signed-in user's liked albums and artists are read
 * from the music service and stored as the library's likes (those no longer liked there lose theirs).
 * Its state goes to [SyncServiceReceiver]'s listeners.
 */
class SyncWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        if (inputData.getString("action") == ACTION_SYNC_STOP) {
            // stopSync cancelled the running sync: whoever waits for it hears it ended unfinished.
            SyncServiceReceiver.notifyFailed()
            return Result.success()
        }
        val component = MusicPlayerComponentHolder.component
        val user = component.userCenter().latestUser()
        if (!user.authorized()) {
            SyncServiceReceiver.notifyFailed()
            return Result.failure()
        }
        SyncServiceReceiver.notifyStarted()
        return try {
            val likes = component.likesProvider()
            val albums = likes.getLikedAlbums(user.id()).blockingGet().result.orEmpty()
            component.albumRepository().run {
                val stale = getLikedAlbumsIds().blockingGet() - albums.map { it.id() }.toSet()
                addOrUpdateAlbums(albums)
                albums.forEach { modifyLiked(it.id(), true).blockingGet() }
                stale.forEach { modifyLiked(it, false).blockingGet() }
            }
            SyncServiceReceiver.notifyProgress(0.5f)
            val artists = likes.getArtistsLikes(user.id()).blockingGet().result.orEmpty()
            component.artistRepository().run {
                val stale = getLikedArtistsIds().blockingGet() - artists.map { it.id() }.toSet()
                addOrUpdateArtists(artists).blockingAwait()
                modifyLiked(artists.map { it.id() }, true).blockingAwait()
                modifyLiked(stale, false).blockingAwait()
            }
            SyncServiceReceiver.notifyProgress(1f)
            SyncServiceReceiver.notifySucceed()
            Result.success()
        } catch (e: RuntimeException) {
            Timber.w(e, "sync failed")
            SyncServiceReceiver.notifyFailed()
            Result.failure()
        }
    }

    companion object {
        const val ACTION_SYNC_START = "ru.telvolin.music.sync.START"
        const val ACTION_SYNC_STOP = "ru.telvolin.music.sync.STOP"
        const val TAG = "music_sync"
        const val UNIQUE_WORK_NAME = "music_periodic_sync"

        /** Hours between two periodic syncs. */
        const val REPEAT_WORK_INTERVAL = 24L

        /** Minutes at the end of each period in which the periodic sync may run. */
        const val FLEX_WORK_INTERVAL = 60L
    }
}
