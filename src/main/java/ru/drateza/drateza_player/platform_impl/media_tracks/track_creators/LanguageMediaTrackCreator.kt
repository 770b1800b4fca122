/*
 * Builds MediaLanguageTrack values from formats for subclasses that fix trackType, and returns
 * null for any format without a language. For the display name it prefers a non-empty format label
 * and otherwise asks PlatformMediaProvider for a translated name of the language code.
 */
package ru.drateza.drateza_player.platform_impl.media_tracks.track_creators

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.audio.AudioCapabilities
import androidx.media3.exoplayer.source.TrackGroupArray
import ru.drateza.drateza_player.base.MediaLanguageTrack
import ru.drateza.drateza_player.platform_impl.PlatformMediaProvider

internal abstract class LanguageMediaTrackCreator(val context: Context, val platformMediaProvider: PlatformMediaProvider) : MediaTrackCreator<MediaLanguageTrack> {
    override val sortSelected: ((MediaLanguageTrack) -> Int)? = null

    override suspend fun createTrack(
        format: Format,
        rendererIndex: Int,
        trackGroups: TrackGroupArray,
        groupIndex: Int,
        trackIndex: Int,
        trackSelectionReason: Int
    ): MediaLanguageTrack? {
        val language = format.language
        if (language == null) return null
        // The selected flag is true only for SELECTION_REASON_INITIAL. A label of "" or null falls
        // back to the translated name.
        return MediaLanguageTrack(
            format.id,
            language,
            format.label?.takeIf { it.isNotEmpty() } ?: platformMediaProvider.getTranslatedName(language),
            trackSelectionReason == C.SELECTION_REASON_INITIAL,
            format.sampleMimeType,
            // AC3 tracks are marked playable only if the device can decode AC3
            when (format.sampleMimeType) {
                // Capabilities are queried again for each AC3 format. Every other MIME type,
                // including a null one, counts as playable.
                MimeTypes.AUDIO_AC3 -> AudioCapabilities.getCapabilities(context).supportsEncoding(C.ENCODING_AC3)
                else -> true
            }
        )
    }
}
