/*
 * Gives the shared language-based creator the audio track type, so audio formats become
 * MediaLanguageTrack values through its createTrack.
 */
package ru.drateza.drateza_player.platform_impl.media_tracks.track_creators

import android.content.Context
import androidx.media3.common.C
import ru.drateza.drateza_player.platform_impl.PlatformMediaProvider

internal class AudioMediaTrackCreator(context: Context, platformMediaProvider: PlatformMediaProvider) : LanguageMediaTrackCreator(context, platformMediaProvider) {
    override val trackType: Int? = C.TRACK_TYPE_AUDIO
}
