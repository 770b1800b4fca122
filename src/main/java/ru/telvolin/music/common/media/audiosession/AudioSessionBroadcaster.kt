package ru.telvolin.music.common.media.audiosession

import android.content.Context
import android.content.Intent
import android.media.audiofx.AudioEffect

/**
 * Keeps the player's audio session and announces it to the system's audio effect apps (an
 * equalizer can then attach to it): the open-session broadcast when a session starts, the
 * close-session one when it ends or is replaced.
 */
class AudioSessionBroadcaster(private val context: Context) : AudioSessionIdListener, AudioSessionHolder {

    @Volatile
    private var sessionId: Int? = null

    override fun audioSessionId(): Int? = sessionId

    @Synchronized
    override fun onAudioSessionId(audioSessionId: Int) {
        if (sessionId == audioSessionId) return
        sessionId?.let { send(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION, it) }
        sessionId = audioSessionId
        send(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION, audioSessionId)
    }

    @Synchronized
    override fun onAudioSessionDisabled() {
        val id = sessionId ?: return
        sessionId = null
        send(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION, id)
    }

    private fun send(action: String, audioSessionId: Int) {
        context.sendBroadcast(
            Intent(action)
                .putExtra(AudioEffect.EXTRA_AUDIO_SESSION, audioSessionId)
                .putExtra(AudioEffect.EXTRA_PACKAGE_NAME, context.packageName)
                .putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC)
        )
    }
}
