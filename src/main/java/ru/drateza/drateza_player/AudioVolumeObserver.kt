/*
 * Listens to all system settings changes on the main looper. On each change it compares the chosen
 * stream's current level with the last level seen and calls the listener only when they differ. A
 * null context or a missing AudioManager makes register do nothing.
 */
package ru.drateza.drateza_player

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings

/**
 * Watches the system volume of one audio stream and reports changes of its level.
 */
class AudioVolumeObserver(var context: Context?) {

    interface OnAudioStreamVolumeChangedListener {
        fun onAudioStreamVolumeChanged(audioStreamType: Int, volume: Int) {}
    }

    var audioStreamVolumeContentObserver: ContentObserver? = null

    /**
     * Replaces any earlier registration. Only real level changes of the stream are reported.
     */
    fun register(audioStreamType: Int, listener: OnAudioStreamVolumeChangedListener) {
        val ctx = context ?: return
        val audioManager = ctx.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        audioStreamVolumeContentObserver?.let { ctx.contentResolver.unregisterContentObserver(it) }
        val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
            // Starts at the level read at registration, so a settings change that leaves the level
            // as it was reports nothing.
            private var lastVolume = audioManager.getStreamVolume(audioStreamType)

            override fun onChange(selfChange: Boolean) {
                val volume = audioManager.getStreamVolume(audioStreamType)
                if (volume != lastVolume) {
                    lastVolume = volume
                    listener.onAudioStreamVolumeChanged(audioStreamType, volume)
                }
            }
        }
        // The true flag includes descendant URIs, so onChange fires for every system setting
        // change; the level check filters those changes out.
        ctx.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, observer)
        audioStreamVolumeContentObserver = observer
    }
}
