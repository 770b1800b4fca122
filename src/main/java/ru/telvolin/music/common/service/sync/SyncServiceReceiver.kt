/*
 * Carries sync state as local messages. The companion's notify functions send an intent with
 * ACTION_SYNC_STATE and a state extra through the component's local message manager. An instance
 * receives them only between register and unregister, and onReceive maps each state to one
 * listener call. Only one listener is held at a time, and a later register replaces it.
 */
package ru.telvolin.music.common.service.sync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import ru.telvolin.music.di.MusicPlayerComponentHolder

/**
 * Hands the sync's progress, sent by [SyncWorker] as local messages, to one listener while
 * registered.
 */
class SyncServiceReceiver : BroadcastReceiver() {

    interface SyncServiceListener {
        fun onSyncStarted()
        fun onSyncProgressUpdate(progress: Float)
        fun onSyncSucceed()
        fun onSyncFailed()
    }

    private var listener: SyncServiceListener? = null

    fun register(listener: SyncServiceListener) {
        this.listener = listener
        // The listener is set before registering, so no message that arrives once registration is
        // done finds it null.
        localMessages().registerForLocalMessages(IntentFilter(ACTION_SYNC_STATE), this)
    }

    fun unregister() {
        localMessages().unregisterForLocalMessages(this)
        // After this call, onReceive returns without doing anything.
        listener = null
    }

    override fun onReceive(context: Context, intent: Intent) {
        val listener = listener ?: return
        // A missing or unknown state is ignored.
        when (intent.getStringExtra(EXTRA_STATE)) {
            STATE_STARTED -> listener.onSyncStarted()
            // A progress message without the extra reads as 0.
            STATE_PROGRESS -> listener.onSyncProgressUpdate(intent.getFloatExtra(EXTRA_PROGRESS, 0f))
            STATE_SUCCEED -> listener.onSyncSucceed()
            STATE_FAILED -> listener.onSyncFailed()
        }
    }

    companion object {
        private const val ACTION_SYNC_STATE = "ru.telvolin.music.sync.STATE"
        private const val EXTRA_STATE = "state"
        private const val EXTRA_PROGRESS = "progress"
        private const val STATE_STARTED = "started"
        private const val STATE_PROGRESS = "progress"
        private const val STATE_SUCCEED = "succeed"
        private const val STATE_FAILED = "failed"

        private fun localMessages() = MusicPlayerComponentHolder.component.localMessageManager()

        private fun notify(state: String, progress: Float? = null) {
            val intent = Intent(ACTION_SYNC_STATE).putExtra(EXTRA_STATE, state)
            // Only the progress state carries a value; the other states send the state alone.
            progress?.let { intent.putExtra(EXTRA_PROGRESS, it) }
            localMessages().sendLocalMessageAsync(intent)
        }

        @JvmStatic
        fun notifyStarted() = notify(STATE_STARTED)

        @JvmStatic
        fun notifyProgress(progress: Float) = notify(STATE_PROGRESS, progress)

        @JvmStatic
        fun notifySucceed() = notify(STATE_SUCCEED)

        @JvmStatic
        fun notifyFailed() = notify(STATE_FAILED)
    }
}
