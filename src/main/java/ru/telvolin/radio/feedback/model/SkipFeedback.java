/*
 * Feedback of type "skip" that names the track with trackAlbumId and reports how long it played,
 * in seconds.
 */
package ru.telvolin.radio.feedback.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Date;


import ru.telvolin.music.data.audio.StationDescriptor;
import ru.telvolin.music.data.audio.Track;

public class SkipFeedback extends Feedback {

    @SerializedName("trackId")
    private final String trackId;

    @SerializedName("totalPlayedSeconds")
    private final float totalPlayedSeconds;

    @Override
    public String toString() {
        return "SkipFeedback{" +
                "trackId='" + trackId + '\'' +
                ", totalPlayedSeconds=" + totalPlayedSeconds +
                '}';
    }

    public SkipFeedback(@NonNull StationDescriptor stationDescriptor,
                        @NonNull Track track,
                        @NonNull String batchId,
                        long totalPlayedMillis) {
        super(stationDescriptor, "skip", batchId, new Date());
        this.trackId = trackAlbumId(track);
        // For example, 3200 ms becomes 3.2 s. No minimum is applied here, unlike the 100 ms floor
        // in PlayAudioHelper.
        this.totalPlayedSeconds = totalPlayedMillis / 1000f;
    }
}
