/*
 * Hands out the system AudioManager, fetched from the context on first use and reused after that.
 */
package ru.telvolin.mtstv.common.media.tv.analytics.media_scope

import android.content.Context
import android.media.AudioManager

class VolumeProvider(val context: Context) {
    val audioService: AudioManager by lazy(mode = LazyThreadSafetyMode.NONE) { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }
}
