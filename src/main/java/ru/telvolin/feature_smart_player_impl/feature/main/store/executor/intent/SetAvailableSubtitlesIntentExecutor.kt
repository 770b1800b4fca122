/*
 * Turns a SetAvailableSubtitles intent into a PlayerMsg.OnNewSubsReceived message, using the
 * current PlayerState. It publishes nothing when the incoming tracks match the subtitle ids the
 * state already holds. Otherwise each track is wrapped in a Triple with a fresh track state and an
 * empty format label, and a localized "without subtitles" entry is appended last. An experiment
 * flag, the Amediateka provider check and the selected audio language together decide whether only
 * Russian tracks stay enabled.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent

import ru.telvolin.feature_smart_player_impl.utils.isProviderAmediateka
import atv.version.mts.R
import ru.telvolin.feature_smart_player_api.PlayerExperimentProvider
import ru.telvolin.feature_smart_player_impl.feature.main.store.MediaLanguageTrackOptions
import ru.telvolin.feature_smart_player_impl.feature.main.store.MediaLanguageTrackState
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerState
import ru.telvolin.mtstv.resources.StringProvider
import ru.drateza.drateza_player.base.MediaLanguageTrack

internal class SetAvailableSubtitlesIntentExecutor(
    private val resultPublisher: (PlayerMsg) -> Unit,
    private val stringProvider: StringProvider,
    private val playerExperimentProvider: PlayerExperimentProvider,
) : (PlayerState, PlayerIntent.SetAvailableSubtitles) -> Unit {
    override fun invoke(
        state: PlayerState,
        intent: PlayerIntent.SetAvailableSubtitles,
    ) {
        // Tracks with a null id are dropped, so only identified tracks are counted against the
        // incoming list.
        val currentTracks = state.subtitlesTracks.map { it.first }.filter { it.id != null }
        // The match uses only the count and id membership, so a reordered list counts as equal. A
        // null list never matches, so it goes on to publish an empty list.
        val availableSubs = intent.availableSubs
        // Nothing to publish when the same set of subtitle tracks is already known
        if (availableSubs != null && availableSubs.size == currentTracks.size &&
            availableSubs.all { sub ->
                currentTracks.any { current -> current.id == sub.id }
            }
        ) {
            return
        }
        // Forcing needs all three conditions: the experiment is on, the provider is Amediateka,
        // and no selected audio track is "ru". For example, selected English audio on Amediateka
        // with the flag on gives true.
        val forceRuSubtitles = playerExperimentProvider.isAmediatekaForceRuSubtitlesEnabled() &&
                !(
                        state.audioTracks.any {
                            it.first.langCode == "ru" && it.second.selected
                        }
                        ) &&
                state.isProviderAmediateka()
        // A null or empty list yields emptyList(), with no "without subtitles" entry added.
        val tracks = intent.availableSubs?.takeIf { it.isNotEmpty() }?.let { subTracks ->
            val absNoSubtitles = Triple(
                first = MediaLanguageTrack(
                    null,
                    "",
                    stringProvider.getString(R.string.without_subtitles),
                    false,
                    isEnabled = !forceRuSubtitles,
                ),
                second = MediaLanguageTrackState(true, false),
                third = MediaLanguageTrackOptions(formatLabel = ""),
            )
            subTracks
                .map {
                    Triple(
                        first = it.copy(
                            isEnabled = if (forceRuSubtitles) {
                                it.langCode == "ru"
                            } else {
                                true
                            },
                        ),
                        second = MediaLanguageTrackState(false, false),
                        third = MediaLanguageTrackOptions(formatLabel = ""),
                    )
                }
                .plus(listOf(absNoSubtitles))
        } ?: emptyList()

        resultPublisher(PlayerMsg.OnNewSubsReceived(availableSubs = tracks))
    }
}
