/*
 * Converts the audio track list reported by the player into the store's track entries and
 * dispatches them as one message. Each track gets a fresh state and options holding a note.
 * Nothing is sent when the list equals the one already in state.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent

import atv.version.mts.R

import ru.telvolin.feature_smart_player_api.PlayerExperimentProvider
import ru.telvolin.feature_smart_player_impl.feature.main.store.MediaLanguageTrackOptions
import ru.telvolin.feature_smart_player_impl.feature.main.store.MediaLanguageTrackState
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerState
import ru.telvolin.feature_smart_player_impl.utils.PlayerExperimentProviderImpl
import ru.telvolin.mtstv.common.utils.resources.StringProviderImpl
import ru.telvolin.mtstv.resources.StringProvider
import ru.drateza.drateza_player.base.MediaLanguageTrack

import ru.telvolin.feature_smart_player_impl.utils.isProviderAmediateka

/**
 * As a function type, an instance can be called directly with state and intent wherever such a
 * handler is expected.
 */
internal class SetAvailableAudioTracksIntentExecutor(
    private val resultPublisher: (PlayerMsg) -> Unit,
    private val stringProvider: StringProvider,
    private val playerExperimentProvider: PlayerExperimentProvider,
) : (PlayerState, PlayerIntent.SetAvailableAudioTracks) -> Unit {

    /**
     * The lists are compared in order, so state [en, ru] and intent [ru, en] differ and are
     * republished. A null intent list never equals the state list, so an empty list is published.
     * The note holds the no-Russian-subtitles string only when the experiment flag is on, the
     * provider is Amediateka and the track code isn't "ru"; otherwise it is empty.
     */
    override fun invoke(state: PlayerState, intent: PlayerIntent.SetAvailableAudioTracks) {
        // Nothing to publish if the tracks didn't change
        if (intent.availableAudio == state.audioTracks.map { (track, _, _) -> track }) return
        (intent.availableAudio ?: emptyList<MediaLanguageTrack>()).map { mediaLanguage ->
            Triple(
                first = mediaLanguage,
                second = MediaLanguageTrackState(
                    isLoading = false,
                    isWithLoadingFailed = false,
                ),
                third = MediaLanguageTrackOptions(
                    note = if((playerExperimentProvider as PlayerExperimentProviderImpl).isAmediatekaForceRuSubtitlesEnabled() &&
                        state.isProviderAmediateka() &&
                        mediaLanguage.langCode != "ru"
                    )
                        (stringProvider as StringProviderImpl).getString(R.string.without_russian_subtitles)
                    else "",
                )
            )
        }.let(PlayerMsg::OnNewAudioTracksReceived).let(resultPublisher::invoke)
    }
}
