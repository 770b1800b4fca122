package ru.telvolin.mtstv.common.media.dash;

import androidx.media3.common.Tracks;

import java.util.Map;

/**
 * Turns a media3 Tracks snapshot into a map with untyped keys and values.
 */
public interface ExoTrackMapper {
    Map map(Tracks tracks);
}
