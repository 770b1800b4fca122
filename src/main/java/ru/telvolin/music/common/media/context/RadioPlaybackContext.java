/*
 * Pairs a station descriptor with the scope and card held by the base context. When a playback is
 * saved, the descriptor's id is turned into a string and recorded as the station.
 */
package ru.telvolin.music.common.media.context;

import androidx.annotation.NonNull;

import ru.telvolin.music.data.audio.StationDescriptor;

/** Playback of a rotor radio station. */
public class RadioPlaybackContext extends PlaybackContext {
    private static final long serialVersionUID = 1L;

    @NonNull
    private final StationDescriptor mStationDescriptor;

    public RadioPlaybackContext(@NonNull PlaybackScope scope, @NonNull Card card, @NonNull StationDescriptor stationDescriptor) {
        super(scope, card);
        mStationDescriptor = stationDescriptor;
    }

    @NonNull
    public StationDescriptor getStationDescriptor() {
        return mStationDescriptor;
    }
}
