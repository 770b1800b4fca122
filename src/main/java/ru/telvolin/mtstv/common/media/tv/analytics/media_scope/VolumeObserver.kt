/*
 * Calls doOnChange when a content-change notification arrives and the music stream volume differs
 * from the last value seen. The baseline is read once, at construction.
 */
package ru.telvolin.mtstv.common.media.tv.analytics.media_scope

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler

class VolumeObserver(context: Context, handler: Handler?, val doOnChange: () -> Unit) : ContentObserver(handler) {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    var previousValue = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

    override fun onChange(selfChange: Boolean) {
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // Notifications that leave the volume unchanged, such as 7 to 7, are dropped.
        // previousValue is updated either way.
        if (previousValue != currentVolume)
            doOnChange()
        previousValue = currentVolume
        super.onChange(selfChange)
    }
}
