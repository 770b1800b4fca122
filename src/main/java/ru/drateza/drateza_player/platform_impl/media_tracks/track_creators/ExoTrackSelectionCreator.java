/*
 * Turns a track format and its position data into an ExoTrackSelectionInfo record, and returns
 * null from both configuration getters.
 */
package ru.drateza.drateza_player.platform_impl.media_tracks.track_creators;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.source.TrackGroupArray;

import kotlin.jvm.functions.Function1;

import ru.drateza.drateza_player.platform_impl.PlatformPlayerClient$ExoTrackSelectionInfo;
import ru.drateza.drateza_player.platform_impl.media_tracks.MediaTracksExtractor$extractTracks$1;

public final class ExoTrackSelectionCreator implements MediaTrackCreator {
    @Override // ru.drateza.drateza_player.platform_impl.media_tracks.track_creators.MediaTrackCreator
    public final Integer getTrackType() {
        return null;
    }

    @Override // ru.drateza.drateza_player.platform_impl.media_tracks.track_creators.MediaTrackCreator
    public final Function1 getSortSelected() {
        return null;
    }

    /**
     * Other track types use format.id as the key and no label. Example: a video format with
     * bitrate 2500000 and height 720 gives key "2500000" and label "720". i, the group array, i2
     * and i3 pass through unchanged, and the extractor callback is not used.
     */
    @Override // ru.drateza.drateza_player.platform_impl.media_tracks.track_creators.MediaTrackCreator
    public final Object createTrack(Format format, int i, TrackGroupArray mediaTrackGroup, int i2, int i3, int i4, MediaTracksExtractor$extractTracks$1 mediaTracksExtractor$extractTracks$1) {
        // Video tracks (type 2) are keyed by bitrate and labelled with their height
        return new PlatformPlayerClient$ExoTrackSelectionInfo(i4 == 2 ? String.valueOf(format.bitrate) : format.id, i, mediaTrackGroup, i2, i3, i4, i4 == 2 ? String.valueOf(format.height) : null);
    }
}
