/*
 * Holds a snapshot of feedback for each playable and answers lookups. A playable missing from the
 * map is treated as NOTHING.
 */
package ru.telvolin.radio.feedback.model;

import androidx.annotation.NonNull;

import java.util.Map;

import ru.telvolin.music.common.media.Playable;

public class FeedbackEvent {
    private final Map<Playable, TrackFeedback> mTracksFeedback;

    public FeedbackEvent(@NonNull Map<Playable, TrackFeedback> tracksFeedback) {
        // The map is stored as given, so later changes made by its owner show through here.
        mTracksFeedback = tracksFeedback;
    }

    @NonNull
    public TrackFeedback feedback(@NonNull Playable playable) {
        TrackFeedback trackFeedback = mTracksFeedback.get(playable);
        if (trackFeedback == null)
            return TrackFeedback.NOTHING;
        return trackFeedback;
    }

    public enum TrackFeedback {
        NOTHING,
        LIKED,
        DISLIKED
    }
}
