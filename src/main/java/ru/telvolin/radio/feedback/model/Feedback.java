/*
 * Base class for feedback about a radio station. It holds the serialized type and an ISO-formatted
 * timestamp. The station and batch id sit in transient fields that Gson skips but callers can
 * read. trackAlbumId gives subclasses one shared way to name a track.
 */
package ru.telvolin.radio.feedback.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import ru.telvolin.music.data.audio.StationDescriptor;
import ru.telvolin.music.data.audio.Track;
import ru.telvolin.music.utils.DateTimeUtils;
import ru.telvolin.music.utils.Preconditions;

public abstract class Feedback {
    protected final transient StationDescriptor stationDescriptor;

    @SerializedName("type")
    protected final String type;

    @SerializedName("timestamp")
    protected final String timestamp;

    protected final transient String batchId;

    public Feedback(@NonNull StationDescriptor stationDescriptor,
                    @NonNull String type,
                    String batchId,
                    @NonNull Date timestamp) {

        // The precondition rejects StationDescriptor.NONE, so each feedback is tied to an actual
        // station.
        Preconditions.checkArgument(!stationDescriptor.equals(StationDescriptor.NONE));
        this.stationDescriptor = stationDescriptor;
        this.type = type;
        this.batchId = batchId;

        // The date is formatted once, here, so the stored string is fixed to the construction
        // time.
        this.timestamp = DateTimeUtils.getISOFormattedDate(timestamp);
    }

    public String getBatchId() {
        return batchId;
    }

    @Override
    public String toString() {
        return "Feedback{" +
                "type='" + type + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", radioId=" + stationDescriptor.id() +
                '}';
    }

    @NonNull
    public StationDescriptor stationDescriptor() {
        return stationDescriptor;
    }

    /** The track as the rotor service names it: "trackId:albumId", or the bare id of a track with no album. */
    @NonNull
    protected static String trackAlbumId(@NonNull Track track) {
        // For example, id "42" with album "7" gives "42:7". A null album or an empty album id both
        // give "42".
        final String albumId = track.getAlbum() == null ? "" : track.getAlbum().getAlbumId();
        return albumId.isEmpty() ? track.getId() : track.getId() + ":" + albumId;
    }
}
