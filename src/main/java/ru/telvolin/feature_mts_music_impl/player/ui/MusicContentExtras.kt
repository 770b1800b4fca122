package ru.telvolin.feature_mts_music_impl.player.ui

import android.os.Build
import android.os.Bundle
import ru.telvolin.feature.music.api.MusicContent
import ru.telvolin.feature.music.api.MusicContentType
import ru.telvolin.feature.music.api.RadioContent
import ru.telvolin.feature.music.api.SimpleContent

/**
 * The content MusicPlayerScreenProviderImpl put into the player's extras. A complete id/type pair
 * wins over a radio pair; a half-filled pair counts as absent, so null comes back when neither
 * pair is complete.
 */
internal fun Bundle.getMusicContent(): MusicContent? {
    val contentId = getString("music_content_id")
    val contentType =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSerializable("music_content_type", MusicContentType::class.java)
        } else {
            @Suppress("DEPRECATION")
            getSerializable("music_content_type") as? MusicContentType
        }
    val radioTag = getString("music_radio_tag")
    val radioType = getString("music_radio_type")
    return when {
        contentId != null && contentType != null -> SimpleContent(contentId, contentType)
        radioTag != null && radioType != null -> RadioContent(radioType, radioTag)
        else -> null
    }
}
