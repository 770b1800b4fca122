/*
 * Feedback of type "trackFinished" that names the track with trackAlbumId and reports the total
 * time it played, in seconds.
 */
package ru.telvolin.radio.feedback.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Date;


import ru.telvolin.music.data.audio.StationDescriptor;
import ru.telvolin.music.data.audio.Track;

public class TrackFinishedFeedback extends Feedback {

    @SerializedName("totalPlayedSeconds")
    private final float totalPlayedSeconds;

    @SerializedName("trackId")
    private final String trackId;

    @Override
    public String toString() {
        return "TrackFinishedFeedback{" +
                "trackId='" + trackId + '\'' +
                ", totalPlayedSeconds=" + totalPlayedSeconds +
                '}';
    }

    public TrackFinishedFeedback(@NonNull StationDescriptor stationDescriptor,
                                 @NonNull Track track,
                                 @NonNull String batchId,
                                 long totalPlayedMillis) {
        super(stationDescriptor, "trackFinished", batchId, new Date());
        // Float division keeps the fraction, so 185250 ms gives 185.25 s; 0 ms is sent as 0.0.
        this.totalPlayedSeconds = totalPlayedMillis / 1000f;
        this.trackId = trackAlbumId(track);
    }
}
