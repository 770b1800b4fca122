/*
 * Reports playback to AnalyticsInstrumentation: sendEventTrack chooses between a wave-station
 * track, a radio station and a plain track, and the 30-percent event is gated by
 * TrackPlayedPercentsController. Track details go into a string map keyed by the file-level
 * constants and are read back with orEmpty, so any missing field is sent as an empty string.
 */
package ru.telvolin.music.analytics

import ru.telvolin.music.common.media.Playable
import ru.telvolin.music.data.audio.StationDescriptor
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.extensions.emptyString
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation
import ru.telvolin.radio.media.CatalogTrackWithDescriptorPlayable

class PlaybackEventImpl(
    val analyticsInstrumentation: AnalyticsInstrumentation,
    val trackPlayedPercentsController: TrackPlayedPercentsController
) : PlaybackEvent {

    /**
     * Builds an artist|album|track key from the first artist and the album; a missing part leaves
     * its slot empty, so a track with id t9, album a1 and no artist gives |a1|t9.
     */
    private fun Track.getArtistIdAlbumIdTrackId(): String {
        val artistId = if (hasArtist()) {
            artists.first().artistId()
        } else {
            emptyString()
        }
        val albumId = album?.albumId ?: emptyString()
        return "$artistId|$albumId|$id"
    }

    /**
     * Album name and genre are put only when both fullAlbum and album are non-null; otherwise
     * those keys are absent and callers read them as empty strings.
     */
    private fun Track.getTrackInfo(): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            put(
                artistIdAlbumIdTrackId,
                getArtistIdAlbumIdTrackId()
            )
            put(trackName, title)
            put(
                artistName,
                if (hasArtist()) {
                    artists.first().artistTitle()
                } else {
                    emptyString()
                }
            )

            fullAlbum?.let {
                album?.let {
                    put(albumName, album.albumTitle)
                    put(albumGenre, fullAlbum.genre)
                }
            }
        }
    }

    /**
     * The controller returns true only when the position is at least 30000 and its previous
     * allowed report was not for this same track id.
     */
    private fun Track.isAllowedSendAnalytic(currPosition: Int): Boolean {
        return trackPlayedPercentsController.isAllowedSendAnalytic(
            currPosition.toFloat(),
            id()
        )
    }

    /**
     * Same as playTrack but sends MIX_MOYA_VOLNA where playTrack sends the album name.
     */
    private fun playMyWaveTrack(track: Track) {
        val trackInfo = track.getTrackInfo()
        analyticsInstrumentation.playTrack(
            trackInfo[artistIdAlbumIdTrackId].orEmpty(),
            trackInfo[trackName].orEmpty(),
            trackInfo[artistName].orEmpty(),
            MIX_MOYA_VOLNA,
            trackInfo[albumGenre].orEmpty()
        )
    }

    private fun playTrack(track: Track) {
        val trackInfo = track.getTrackInfo()
        analyticsInstrumentation.playTrack(
            trackInfo[artistIdAlbumIdTrackId].orEmpty(),
            trackInfo[trackName].orEmpty(),
            trackInfo[artistName].orEmpty(),
            trackInfo[albumName].orEmpty(),
            trackInfo[albumGenre].orEmpty()
        )
    }

    private fun played30Percent(currPosition: Int, track: Track) {
        if (track.isAllowedSendAnalytic(currPosition)) {
            val trackInfo = track.getTrackInfo()
            // Sends track.id here, not the combined artist|album|track key that the play events
            // send.
            analyticsInstrumentation.played30Percent(
                track.id,
                trackInfo[trackName].orEmpty(),
                trackInfo[artistName].orEmpty(),
                trackInfo[albumName].orEmpty(),
                trackInfo[albumGenre].orEmpty()
            )
        }
    }

    override fun fullListenedAdvEvent() {
        analyticsInstrumentation.fullListenedAdvEvent()
    }

    /**
     * Wave-station tracks are checked first and return early, so they never produce a radio event;
     * otherwise a station descriptor gives a radio event by title, and only without one is the
     * track reported, with nothing sent for a null track.
     */
    override fun sendEventTrack(mPlayable: Playable) {
        val fmStationDescriptor = mPlayable.fmStationDescriptor
        if (mPlayable is CatalogTrackWithDescriptorPlayable) {
            if (mPlayable.stationDescriptor().id().tag == StationDescriptor.Type.ON_YOUR_WAVE.type) {
                playMyWaveTrack(mPlayable.track)
                return
            }
        }
        if (fmStationDescriptor != null) {
            analyticsInstrumentation.playRadio(fmStationDescriptor.title)
        } else {
            mPlayable.track?.let { playTrack(track = it) }
        }
    }

    override fun trackPlayed30Percent(track: Track, currPosition: Int) {
        played30Percent(currPosition, track)
    }
}

private const val trackName = "trackName"
private const val artistName = "artistName"
private const val albumName = "albumName"
private const val albumGenre = "albumGenre"
private const val artistIdAlbumIdTrackId = "artistIdAlbumIdTrackId"
private const val MIX_MOYA_VOLNA = "mix_moya_volna"
