/*
 * Carries a snapshot of timeline state: playlist type, current chapter, focused chapter button,
 * and the skip-credits, play-next, autoplay, chapter-panel-focus and postroll values.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

import ru.telvolin.feature_smart_player_impl.feature.main.ui.VodCreditsControlView

/**
 * playlistType and currentFocusedBtn may be null; data-class equality compares all eight fields,
 * so two snapshots are equal only when every value matches.
 */
data class PlayerMsgSaveTimelineUpdatedData(
    val playlistType: VodCreditsControlView.PlaylistType?,
    val currentChapter: CurrentChapter,
    val currentFocusedBtn: ChaptersControlBtn?,
    val forceHideSkipCreditsBtn: Boolean,
    val isPlayNextVisible: Boolean,
    val similarAutoPlayState: AutoPlayState,
    val focusChaptersPanel: Boolean,
    val hasPostroll: Boolean,
) : PlayerMsg {
    override fun toString(): String =
        "SaveTimelineUpdatedData(playlistType=$playlistType, currentChapter=$currentChapter" +
            ", currentFocusedBtn=$currentFocusedBtn, forceHideSkipCreditsBtn=$forceHideSkipCreditsBtn" +
            ", isPlayNextVisible=$isPlayNextVisible, similarAutoPlayState=$similarAutoPlayState" +
            ", focusChaptersPanel=$focusChaptersPanel, hasPostroll=$hasPostroll)"
}
