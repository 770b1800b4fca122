/*
 * Maps each track type to the string resource shown as its label.
 */
package ru.telvolin.mtstv.common.media.track

/**
 * The value is a string resource id, not a numeric type code.
 */
enum class TrackType(val value: Int) {
    VIDEO(atv.version.mts.R.string.channel_track_video),
    AUDIO(atv.version.mts.R.string.channel_track_audio),
    SUBTITLES(atv.version.mts.R.string.channel_track_subtitles),
    TELETEXT(atv.version.mts.R.string.channel_track_teletext);

    companion object {
        private const val TYPE_TELETEXT = 5
    }
}
