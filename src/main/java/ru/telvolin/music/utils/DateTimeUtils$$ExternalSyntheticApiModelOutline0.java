/*
 * Holds two one-line static helpers: one returns LocalDate.of(0, 1, 1), and the other asks an
 * AudioManager to abandon the given AudioFocusRequest.
 */
package ru.telvolin.music.utils;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

import java.time.LocalDate;

public abstract /* synthetic */ class DateTimeUtils$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ LocalDate createZeroLocalDate() {
        return LocalDate.of(0, 1, 1);
    }

    public static /* synthetic */ void abandonAudioFocusRequest(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }
}
