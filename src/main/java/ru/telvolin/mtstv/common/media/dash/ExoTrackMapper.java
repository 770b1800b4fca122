package ru.telvolin.mtstv.common.media.dash;

import androidx.media3.common.Tracks;

import java.util.List;
import java.util.Map;

import ru.telvolin.mtstv.common.media.track.Track;
import ru.telvolin.mtstv.common.media.track.TrackType;

/**
 * Turns a media3 Tracks snapshot into the player's tracks by type.
 */
public interface ExoTrackMapper {
    Map<TrackType, List<Track>> map(Tracks tracks);
}
