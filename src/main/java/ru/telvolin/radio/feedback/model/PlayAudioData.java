/*
 * Immutable record of one finished playback, filled in by PlayAudioHelper.trackEnd. Its times are
 * in seconds and its timestamp is an already-formatted string.
 */
package ru.telvolin.radio.feedback.model;

public class PlayAudioData {
    public final String trackId;
    public final String albumId;
    public final String downloadToken;
    /**
     * Holds the play id, taken from currentPlayId or a random UUID when that is null.
     */
    public final String uniqueId;
    public final String uid;
    public final String timestamp;
    public final float totalPlayedSeconds;
    /**
     * trackEnd sets this equal to totalPlayedSeconds rather than to a position read from the
     * player.
     */
    public final float endPositionSeconds;
    public final float trackLengthSeconds;

    /**
     * Has the form sdkradio-<idForFrom>-<from>.
     */
    public final String from;

    public PlayAudioData(
            String trackId,
            String albumId,
            String downloadToken,
            String uniqueId,
            String uid,
            String timestamp,
            float totalPlayedSeconds,
            float endPositionSeconds,
            float trackLengthSeconds,
            String from) {
        this.trackId = trackId;
        this.albumId = albumId;
        this.downloadToken = downloadToken;
        this.uniqueId = uniqueId;
        this.uid = uid;
        this.timestamp = timestamp;
        this.totalPlayedSeconds = totalPlayedSeconds;
        this.endPositionSeconds = endPositionSeconds;
        this.trackLengthSeconds = trackLengthSeconds;
        this.from = from;
    }

    @Override
    public String toString() {
        return "PlayAudioData{" +
                "\n    trackId='" + trackId + '\'' +
                "\n    albumId='" + albumId + '\'' +
                "\n    downloadToken='" + downloadToken + '\'' +
                "\n    uniqueId='" + uniqueId + '\'' +
                "\n    uid='" + uid + '\'' +
                "\n    timestamp='" + timestamp + '\'' +
                "\n    totalPlayedSeconds=" + totalPlayedSeconds +
                "\n    endPositionSeconds=" + endPositionSeconds +
                "\n    trackLengthSeconds=" + trackLengthSeconds +
                "\n}";
    }
}
