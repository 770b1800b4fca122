/*
 * Describes one selectable media track with its type, code and selection flag; the extra indices
 * are optional.
 */
package ru.telvolin.mtstv.common.media.track

data class Track(
    val id: String,
    val name: String,
    val type: TrackType,
    val code: String,
    val isSelected: Boolean,
    val extraData: ExoExtraData? = null
) {
    companion object {
        /**
         * Id for the entry that turns subtitles off instead of picking a track.
         */
        const val SUBTITLES_OFF_ID = "ru.telvolin.mtstv.common.media.track_turn_off_subtitles"
    }
}
