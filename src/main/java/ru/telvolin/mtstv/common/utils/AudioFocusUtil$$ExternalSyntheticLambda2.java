/*
 * An audio-focus change listener that ignores every focus change, gain or loss alike.
 */
package ru.telvolin.mtstv.common.utils;

import android.media.AudioManager;

public final /* synthetic */ class AudioFocusUtil$$ExternalSyntheticLambda2 implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public final void onAudioFocusChange(int focusChange) {
    }
}
