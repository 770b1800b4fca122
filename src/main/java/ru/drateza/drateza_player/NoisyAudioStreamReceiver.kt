package ru.drateza.drateza_player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager

/**
 * Registered at runtime for ACTION_AUDIO_BECOMING_NOISY (headphones unplugged), so playback can
 * pause before the sound moves to the speaker.
 */
class NoisyAudioStreamReceiver(
    var onAudioBecomesNoisyCallback: (() -> Unit)?
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            onAudioBecomesNoisyCallback?.invoke()
        }
    }
}
