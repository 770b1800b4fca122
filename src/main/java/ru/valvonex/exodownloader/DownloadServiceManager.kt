/*
 * Starts, binds and stops a local Android service that can be promoted to the foreground while
 * downloads run. startServiceIfNeed fires both start and bind once and marks the request as
 * pending in mIntentFired. The connection callback then stores the service and applies any
 * notification queued by startForeground while no service was available. stopServiceIfNeed clears
 * the pending flag and the stored service, so a connection that arrives later unbinds itself
 * instead of being used.
 */
package ru.valvonex.exodownloader

import android.app.Notification
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import ru.valvonex.logging.L
import ru.valvonex.utils.Assert

class DownloadServiceManager(val mContext: Context) {
    /**
     * Set only when a connection arrives while a start request is pending; non-null means bound
     * and usable.
     */
    internal val mService = AtomicReference<ExoDownloadService?>(null)
    /**
     * True from the moment startServiceIfNeed fires its intents until the connection arrives or a
     * stop is requested.
     */
    internal val mIntentFired = AtomicBoolean()

    private val mServiceConnection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            L.l4("downl", "service connected ")
            val binder = service as? ExoDownloadService.LocalBinder
            if (binder == null) return
            // getAndSet(false) consumes the pending request, so one connection is accepted per
            // start; false here means stopServiceIfNeed ran first.
            if (mIntentFired.getAndSet(false)) {
                mService.set(binder.service)

                // Replays a notification stored while mService was null; getAndSet(null) applies
                // it at most once.
                val notificationAndId = mNotificationAndId.getAndSet(null)
                if (notificationAndId != null)
                    startForeground(notificationAndId.second, notificationAndId.first)

            } else {
                // stop was requested before the connection was established
                Assert.safelyRunTask {
                    mContext.applicationContext.unbindService(this)
                }
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            L.l4("downl", "service disconnected")
            Assert.fail("we in the same process, so this should not be called")
            Assert.safelyRunTask { mContext.unbindService(this) }
        }
    }

    /**
     * Notification and its id, kept only while no service is bound.
     */
    internal val mNotificationAndId = AtomicReference<Pair<Notification, Int>?>(null)

    fun startForeground(notificationId: Int, notification: Notification) {
        val service = mService.get()
        L.l4(notificationId, service)
        if (service == null) {
            // Deferred until onServiceConnected; a later call replaces an earlier pending
            // notification.
            mNotificationAndId.set(Pair(notification, notificationId))
        } else {
            mNotificationAndId.set(null)

            L.l4("show notification", notificationId)
            Assert.safelyRunTask {
                service.startForeground(notificationId, notification)
            }
        }
    }

    fun startServiceIfNeed() {
        // compareAndSet stops repeated calls from firing duplicate intents while a bind is still
        // pending.
        if (mService.get() == null && mIntentFired.compareAndSet(false, true)) {
            L.l4("downl", "start and bind")
            val intent = Intent(mContext, ExoDownloadService::class.java)
            Assert.safelyRunTask {
                // A started service keeps running after unbinding until stopService is called;
                // BIND_AUTO_CREATE creates it if needed.
                mContext.applicationContext.startService(intent)
            }
            Assert.safelyRunTask {
                Assert.assertTrue(
                        "service must be bound",
                        mContext.applicationContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE))

            }
        }
    }

    fun stopForeground() {
        L.l4("dismiss notification", mService)
        mNotificationAndId.set(null)
        Assert.safelyRunTask {
            mService.get()?.stopForeground(true)
        }
    }

    fun stopServiceIfNeed() {
        mNotificationAndId.set(null)
        // Both flags are read and cleared before acting, so a second call finds nothing to do.
        val isBound = mService.getAndSet(null) != null
        val isStarted = mIntentFired.getAndSet(false)

        if (isBound || isStarted) {
            if (isBound) {
                Assert.safelyRunTask {
                    mContext.applicationContext.unbindService(mServiceConnection)
                }
            }

            // Sent even when only the start intent was fired, ending a service that was started
            // but never connected.
            val intent = Intent(mContext, ExoDownloadService::class.java)
            Assert.safelyRunTask {
                mContext.applicationContext.stopService(intent)
            }
        }
    }

    class ExoDownloadService : Service() {
        /**
         * Cleared in onDestroy so the binder no longer references the destroyed service.
         */
        private var mBinder: LocalBinder? = LocalBinder(this)

        override fun onBind(intent: Intent): IBinder {
            return mBinder!!
        }

        override fun onDestroy() {
            super.onDestroy()
            mBinder?.clear()
            mBinder = null
        }

        class LocalBinder(service: ExoDownloadService) : Binder() {
            private var mService: ExoDownloadService? = service

            fun clear() {
                mService = null
            }

            /**
             * Null after clear(); onServiceConnected passes this value to mService unchanged.
             */
            val service: ExoDownloadService? get() = mService
        }

        override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
            // The system does not recreate the service if its process is killed.
            return START_NOT_STICKY
        }
    }
}
