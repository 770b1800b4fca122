package ru.telvolin.mtstv

import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import retrofit2.Call
import retrofit2.await
import ru.telvolin.waterbasesdk.updater.RemoteAccessSettings

/** The remote access settings shared by the Waterbase config updater and setter; created on first use. */
var remoteAccessSettings: RemoteAccessSettings? = null

/** Runs the call; a successful response with an empty body gives null. */
suspend fun <T : Any> Call<T?>.awaitNullable(): T? = await()

/** Whether the Google Services Framework package is installed. */
fun doesContainGsfPackage(context: Context): Boolean = try {
    context.packageManager.getPackageInfo("com.google.android.gsf", 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}

/** A float from the global system settings (such as "window_animation_scale"); 1 when it is not set. */
fun Context.getSettingsFloatValue(name: String): Float = Settings.Global.getFloat(contentResolver, name, 1f)

/** Keeps focus out of this view and its children. */
fun View.lockFocus() {
    (this as? ViewGroup)?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
}

/** Lets focus into this view's children again after [lockFocus]. */
fun View.freeFocus() {
    (this as? ViewGroup)?.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
}
