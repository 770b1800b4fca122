/*
 * Contract for building a track object from a format, its group array and index values, plus a
 * nullable track type and a getSortSelected function.
 */
package ru.drateza.drateza_player.platform_impl.media_tracks.track_creators;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.source.TrackGroupArray;

import kotlin.jvm.functions.Function1;

import ru.drateza.drateza_player.platform_impl.media_tracks.MediaTracksExtractor$extractTracks$1;

public interface MediaTrackCreator {
    Object createTrack(Format format, int i, TrackGroupArray trackGroupArray, int i2, int i3, int i4, MediaTracksExtractor$extractTracks$1 mediaTracksExtractor$extractTracks$1);

    Function1 getSortSelected();

    Integer getTrackType();
}
