/*
 * Wraps a LocalBroadcastManager that is created on first use and adds a pause switch. While
 * suspended, sent intents are queued without duplicates. Resuming sends them in queue order and
 * then clears the queue. Registration and unregistration go straight through and need a non-null
 * receiver, or `!!` throws NullPointerException.
 */
package ru.telvolin.music.managers.localmessage

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.concurrent.CopyOnWriteArrayList
import ru.telvolin.music.di.MusicPlayerComponentHolder
import timber.log.Timber

internal class LocalMessageManagerImpl : LocalMessageManager {
    /**
     * Null until localBroadcastManager is first read. The getter then fills it from the
     * application context held by MusicPlayerComponentHolder and reuses it afterwards.
     */
    private var mLocalBroadcastManager: LocalBroadcastManager? = null
    private val mIntentQueue = CopyOnWriteArrayList<Intent>()
    private var mBroadcastPause = false

    override val localBroadcastManager: LocalBroadcastManager
        get() {
            if (mLocalBroadcastManager == null) {
                val appContext = MusicPlayerComponentHolder.component.applicationContext()
                mLocalBroadcastManager = LocalBroadcastManager.getInstance(appContext)
            }
            return mLocalBroadcastManager!!
        }

    override fun registerForLocalMessages(filter: IntentFilter, receiver: BroadcastReceiver?) {
        Timber.v("registered: %s with filter: %s", receiver, filter.getAction(0))
        localBroadcastManager.registerReceiver(receiver!!, filter)
    }

    override fun resumeBroadcasts() {
        mBroadcastPause = false
        for (intent in mIntentQueue) {
            Timber.v("sending: %s", intent)
            localBroadcastManager.sendBroadcast(intent)
        }
        // The pause flag was cleared before the loop, so sends made during it go out directly
        // instead of joining the queue that is emptied here.
        mIntentQueue.clear()
    }

    override fun sendLocalMessageAsync(intent: Intent) {
        if (mBroadcastPause) {
            // addIfAbsent skips an intent that equals one already queued, so the same intent sent
            // twice while paused goes out once on resume.
            mIntentQueue.addIfAbsent(intent)
        } else {
            Timber.v("sending: %s", intent)
            localBroadcastManager.sendBroadcast(intent)
        }
    }

    override fun suspendBroadcasts() {
        mBroadcastPause = true
    }

    override fun unregisterForLocalMessages(receiver: BroadcastReceiver?) {
        Timber.v("unregistered: %s", receiver)
        localBroadcastManager.unregisterReceiver(receiver!!)
    }
}
