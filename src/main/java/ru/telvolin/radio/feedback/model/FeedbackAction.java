/*
 * Lists the four rating actions with the type string sent for each. It also maps each action to
 * the TrackFeedback state a track then shows.
 */
package ru.telvolin.radio.feedback.model;

import androidx.annotation.NonNull;

public enum FeedbackAction {

    // (string, enum: [ like, dislike, unlike, undislike ])

    LIKE("like"),
    DISLIKE("dislike"),
    REMOVE_LIKE("unlike"),
    REMOVE_DISLIKE("undislike");

    final String type;

    FeedbackAction(String type) {
        this.type = type;
    }

    @NonNull
    public FeedbackEvent.TrackFeedback toTrackFeedback() {
        // Only LIKE and DISLIKE map to a mark; both removal actions give NOTHING.
        if (this == LIKE) {
            return FeedbackEvent.TrackFeedback.LIKED;
        } else if (this == DISLIKE) {
            return FeedbackEvent.TrackFeedback.DISLIKED;
        }
        return FeedbackEvent.TrackFeedback.NOTHING;
    }

}
