package ru.valvonex.utils;

import android.content.Context;
import android.media.AudioManager;

/** Audio helpers of the player. */
public final class MediaUtils {
    private MediaUtils() {
    }

    /**
     * Asks other apps to stop playing music before a video starts: a transient audio-focus request
     * makes well-behaved players pause.
     */
    @SuppressWarnings("deprecation")
    public static void pauseExternalMusic(Context context) {
        if (context == null) {
            return;
        }
        final AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.isMusicActive()) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }
}
