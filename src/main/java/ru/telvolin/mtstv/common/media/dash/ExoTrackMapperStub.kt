package ru.telvolin.mtstv.common.media.dash

import androidx.media3.common.Tracks
import ru.telvolin.mtstv.common.media.track.Track
import ru.telvolin.mtstv.common.media.track.TrackType

/** Used while track choice in the TV player is off: the player offers no tracks. */
class ExoTrackMapperStub : ExoTrackMapper {
    override fun map(tracks: Tracks): Map<TrackType, List<Track>> = emptyMap()
}
