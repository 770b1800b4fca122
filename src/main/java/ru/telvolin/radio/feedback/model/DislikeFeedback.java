/*
 * Dislike feedback that also sends how long the track played, in seconds. Its type and trackId
 * come from AttractivenessFeedback with the DISLIKE action.
 */
package ru.telvolin.radio.feedback.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import ru.telvolin.music.data.audio.StationDescriptor;
import ru.telvolin.music.data.audio.Track;

public class DislikeFeedback extends AttractivenessFeedback {

    @SerializedName("totalPlayedSeconds")
    private final float totalPlayedSeconds;

    @Override
    public String toString() {
        return "DislikeFeedback{" +
                "trackId='" + trackId + '\'' +
                ", totalPlayedSeconds=" + totalPlayedSeconds +
                '}';
    }

    public DislikeFeedback(@NonNull StationDescriptor stationDescriptor,
                           @NonNull Track track,
                           @NonNull String batchId,
                           long totalPlayedMillis) {
        super(stationDescriptor, track, batchId, FeedbackAction.DISLIKE);
        // Dividing by the float 1000f keeps the fraction, so 12345 ms gives 12.345 s.
        this.totalPlayedSeconds = totalPlayedMillis / 1000f;
    }
}
