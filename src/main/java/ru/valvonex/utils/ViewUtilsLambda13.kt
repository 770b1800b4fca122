/*
 * Runnable that forwards f0, f2 and the flag f1 to one of seven actions chosen by classId. Most
 * branches cast f0 and f2 to the types they expect and call a single method or static helper.
 * Branch 2 sets up Firebase Messaging notification delegation for the given context and always
 * completes a Task afterwards.
 */
package ru.valvonex.utils

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Binder
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.work.impl.Processor
import androidx.work.impl.model.WorkGenerationalId

import com.google.android.gms.tasks.TaskCompletionSource
import com.yandex.metrica.impl.ob.`gk$$ExternalSyntheticApiModelOutline0`

import ru.valvonex.player.cache.VideoCacheProviderImpl
import ru.valvonex.tools.PreferencesManager
import ru.valvonex.tools.imagefetcher.Prefetcher

class ViewUtilsLambda13(private val f0: Any, private val f2: Any, private val f1: Boolean, private val classId: Int) : Runnable {
    /**
     * Takes the flag before the second object, so callers can pass (obj, flag, obj2, id); the
     * fields end up the same.
     */
    constructor(obj: Any, z: Boolean, obj2: Any, i: Int) : this(obj, obj2, z, i)

    override fun run() {
        when (classId) {
            0 -> {
                val view: View = f0 as View
                val z: Boolean = f1
                ViewUtils.notifyViewMeasured(view, z, f2 as ViewUtils.ViewMeasuredListener)
            }
            1 -> {
                val processor: Processor = f0 as Processor
                f2 as WorkGenerationalId
                processor.onExecuted(f2, f1)
            }
            2 -> {
                val context: Context = f0 as Context
                f2 as TaskCompletionSource<*>
                try {
                    // The work runs only when the calling uid is the app's own; otherwise an error
                    // is logged and nothing is changed.
                    if (Binder.getCallingUid() == context.getApplicationInfo().uid) {
                        // Falls back to the given context when no application context exists.
                        var applicationContext: Context? = context.getApplicationContext()
                        if (applicationContext == null) {
                            applicationContext = context
                        }
                        // Mode 0 is private; the flag is stored before the NotificationManager is
                        // touched, and apply writes it asynchronously.
                        val edit: SharedPreferences.Editor = applicationContext.getSharedPreferences("com.google.firebase.messaging", 0).edit()
                        edit.putBoolean("proxy_notification_initialized", true)
                        edit.apply()
                        val systemService = context.getSystemService(NotificationManager::class.java)
                        // With f1 set, the first helper is called unconditionally; otherwise the
                        // second runs only if the current notification delegate is the Google Play
                        // services package.
                        if (f1) {
                            `gk$$ExternalSyntheticApiModelOutline0`.m(systemService)
                        } else if ("com.google.android.gms" == systemService.getNotificationDelegate()) {
                            `gk$$ExternalSyntheticApiModelOutline0`.`m$1`(systemService)
                        }
                    } else {
                        Log.e("FirebaseMessaging", "error configuring notification delegate for package " + context.getPackageName())
                    }
                } finally {
                    (f2 as TaskCompletionSource<Any?>).trySetResult(null as Any?)
                }
            }
            3 -> {
                val videoCacheProviderImpl: VideoCacheProviderImpl = f0 as VideoCacheProviderImpl
                val z2: Boolean = f1
                VideoCacheProviderImpl.expandCacheLRU(videoCacheProviderImpl, z2, f2 as String)
            }
            4 -> {
                val preferencesManager: PreferencesManager = f0 as PreferencesManager
                f2 as String
                PreferencesManager.updateStartVersionPreference(preferencesManager, f2, f1)
            }
            5 -> {
                val prefetcher: Prefetcher = f0 as Prefetcher
                f2 as Array<*>
                Prefetcher.prefetchUrls(prefetcher, f2 as Array<String>, f1)
            }
            else -> {
                val context2: Context = f0 as Context
                f2 as TextView
                DebugUtils.updateDebugText(context2, f2 as TextView, f1)
            }
        }
    }
}
