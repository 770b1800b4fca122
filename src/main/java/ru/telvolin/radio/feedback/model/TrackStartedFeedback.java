/*
 * Feedback of type "trackStarted" that names the track with trackAlbumId and sends no played time.
 */
package ru.telvolin.radio.feedback.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Date;


import ru.telvolin.music.data.audio.StationDescriptor;
import ru.telvolin.music.data.audio.Track;

/**
 * TrackStarted
 * {
 * "type":"trackStarted",
 * "timestamp":"...",
 * "trackId":"..."
 * }
 */
public class TrackStartedFeedback extends Feedback {
    /**
     * Comes from trackAlbumId(track), the same source used by the skip, finish and
     * attractiveness feedback.
     */
    @SerializedName("trackId")
    private final String trackId;

    @Override
    public String toString() {
        return "TrackStartedFeedback{" +
                "trackId='" + trackId + '\'' +
                '}';
    }

    public TrackStartedFeedback(@NonNull StationDescriptor stationDescriptor,
                                @NonNull Track track,
                                @NonNull String batchId) {
        // The timestamp is the construction time, so build this when the track actually starts for
        // the time to match.
        super(stationDescriptor, "trackStarted", batchId, new Date());
        this.trackId = trackAlbumId(track);
    }
}
