/*
 * Holds the FM station descriptor that a playback context plays, next to the scope and card kept
 * by PlaybackContext.
 */
package ru.telvolin.music.common.media.context;

import androidx.annotation.NonNull;

import ru.telvolin.radio.media.FmStationDescriptor;

/** Playback of an internet FM station. */
public class FmRadioPlaybackContext extends PlaybackContext {
    /**
     * Fixed at 1 so that previously saved contexts still deserialize.
     */
    private static final long serialVersionUID = 1L;

    @NonNull
    private final FmStationDescriptor mStationDescriptor;

    public FmRadioPlaybackContext(@NonNull PlaybackScope scope, @NonNull Card card, @NonNull FmStationDescriptor stationDescriptor) {
        super(scope, card);
        mStationDescriptor = stationDescriptor;
    }

    @NonNull
    public FmStationDescriptor getStationDescriptor() {
        return mStationDescriptor;
    }
}
