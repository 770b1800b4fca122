/*
 * Turns the end of a track's playback into a PlayAudioData record. It pairs the record with the
 * play id held in currentPlayId, then clears that id so the id serves only one track end.
 */
package ru.telvolin.radio.feedback;

import java.util.Date;
import java.util.UUID;

import ru.telvolin.music.data.audio.StationDescriptor;
import ru.telvolin.music.data.audio.Track;
import ru.telvolin.music.utils.DateTimeUtils;
import ru.telvolin.music.utils.Preconditions;
import ru.telvolin.radio.feedback.model.PlayAudioData;
import ru.telvolin.radio.tools.metrica.SDKStatistics;

public final class PlayAudioHelper {
    /**
     * trackEnd reads this and resets it to null. If it is null there, trackEnd reports
     * PlayId_OutOfSync and uses a random UUID instead.
     */
    public String currentPlayId;

    /**
     * Synchronized so that concurrent callers of this method read and clear currentPlayId in one
     * step.
     */
    public final synchronized PlayAudioData trackEnd(String uid, Track track, String from, StationDescriptor stationDescriptor, long totalPlayedMillis) {
        String playId = currentPlayId;
        try {
            Preconditions.checkArgument(playId != null);
        } catch (Exception e) {
            SDKStatistics.reportError("PlayId_OutOfSync", e);
            playId = UUID.randomUUID().toString();
        }
        currentPlayId = null;

        // report at least 100 ms of playback
        if (totalPlayedMillis < 100)
            totalPlayedMillis = 100;

        // For example, 2500 ms gives 2.5 s, and 40 ms is first raised to 100 ms, giving 0.1 s. The
        // end position is set to the same value as the played time.
        float totalPlayedSeconds = totalPlayedMillis / 1000.0f;
        float endPositionSeconds = totalPlayedSeconds;
        float trackLengthSeconds = track.getDuration() / 1000.0f;

        return new PlayAudioData(
                track.id(),
                track.getAlbum().getAlbumId(),
                track.getToken(),
                playId,
                uid,
                DateTimeUtils.formatPlayAudioDate(new Date()),
                totalPlayedSeconds,
                endPositionSeconds,
                trackLengthSeconds,
                FromsUtils.buildFeedbackFrom(stationDescriptor.getIdForFrom(), from));
    }
}
