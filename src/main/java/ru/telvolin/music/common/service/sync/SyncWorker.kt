package ru.telvolin.music.common.service.sync

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import ru.telvolin.music.data.attractive.Attractive
import ru.telvolin.music.data.audio.Entity
import ru.telvolin.music.di.MusicPlayerComponentHolder
import ru.telvolin.music.likes.LikesDealer
import timber.log.Timber

/**
 * The sync SyncServiceController schedules: the signed-in user's likes of albums, artists and
 * playlists are read from the music service and replace the ones the app holds. Its state goes to
 * [SyncServiceReceiver]'s listeners.
 */
class SyncWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        if (inputData.getString("action") == ACTION_SYNC_STOP) {
            // stopSync cancelled the running sync: whoever waits for it hears it ended unfinished.
            SyncServiceReceiver.notifyFailed()
            return Result.success()
        }
        val user = MusicPlayerComponentHolder.component.userCenter().latestUser()
        if (!user.authorized()) {
            SyncServiceReceiver.notifyFailed()
            return Result.failure()
        }
        SyncServiceReceiver.notifyStarted()
        return try {
            LIKED_KINDS.forEachIndexed { done, attractive ->
                syncLikes(attractive, user.id())
                SyncServiceReceiver.notifyProgress((done + 1f) / LIKED_KINDS.size)
            }
            SyncServiceReceiver.notifySucceed()
            Result.success()
        } catch (e: RuntimeException) {
            Timber.w(e, "sync failed")
            SyncServiceReceiver.notifyFailed()
            Result.failure()
        }
    }

    private fun syncLikes(attractive: Attractive<out Entity>, userId: String) {
        val liked = attractive.getLikes(userId).blockingGet().result.orEmpty()
        LikesDealer.INSTANCE.resetLikes(attractive, liked.map { it.id() })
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

        private val LIKED_KINDS: List<Attractive<out Entity>> = listOf(Attractive.ALBUM, Attractive.ARTIST, Attractive.PLAYLIST)
    }
}
