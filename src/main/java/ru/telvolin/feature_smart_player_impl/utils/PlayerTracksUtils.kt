package ru.telvolin.feature_smart_player_impl.utils

import ru.telvolin.feature_smart_player_impl.feature.main.store.MediaLanguageTrackTriple
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerCoreState
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerState
import ru.drateza.drateza_player.base.MediaLanguageTrack
import ru.elsavo.common_api.entity.ContentProvider

/** Whether the platform content being played comes from the Amediateka partner. */
internal fun PlayerState.isProviderAmediateka(): Boolean =
    (coreState as? PlayerCoreState.Initialized.Platform)?.vod?.contentProvider == ContentProvider.AMEDIATEKA

/** The selected track of the list, if any. */
internal fun List<MediaLanguageTrackTriple>.getCurrentTrack(): MediaLanguageTrack? =
    firstOrNull { it.second.selected }?.first

/**
 * For Amediateka with a non-Russian voice-over only Russian subtitles stay supported, and one of
 * them is switched on if none is; with Russian audio (or no Russian subtitles) every track is
 * supported again and the selection is kept.
 */
internal fun List<MediaLanguageTrackTriple>.filterRussianSubtitlesForAmediateka(
    currentAudioTrack: MediaLanguageTrack?,
): List<MediaLanguageTrackTriple> {
    if (currentAudioTrack == null) return this
    if (currentAudioTrack.langCode != "ru" && any { it.first.langCode == "ru" }) {
        val tracks = map {
            if (it.first.langCode == "ru") {
                it
            } else {
                it.copy(first = it.first.copy(isSupported = false), second = it.second.copy(selected = false))
            }
        }
        if (tracks.any { it.first.isSupported && it.second.selected }) return tracks
        var isActivated = false
        return tracks.map {
            if (it.first.isSupported && !isActivated) {
                isActivated = true
                it.copy(second = it.second.copy(selected = true))
            } else {
                it
            }
        }
    }
    return map { it.copy(first = it.first.copy(isSupported = true)) }
}
