/*
 * Holds the chapter-control UI state; the default focused button is derived from the chapter given
 * at construction.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

import ru.telvolin.feature_smart_player_impl.feature.main.ui.VodCreditsControlView

data class ChaptersControlState(
    val playlistType: VodCreditsControlView.PlaylistType? = null,
    val currentChapter: CurrentChapter = CurrentChapter.Absent,
    val focused: Boolean = false,
    // Изначальное состояние кнопок главы
    val currentFocusedBtn: ChaptersControlBtn? = getInitialFocusedButton(currentChapter),
    val forceHideSkipCreditsBtn: Boolean = false,
    val isPlayNextVisible: Boolean = false,
    val nextBtnTimeout: Long = 10000L,
) {
    companion object {
        /**
         * Head focuses SKIP_SPLASH, Tail focuses NEXT_SERIES and Absent focuses nothing; copy()
         * with a new chapter keeps the old button, so call this to recompute it.
         */
        fun getInitialFocusedButton(chapter: CurrentChapter) = when (chapter) {
            is CurrentChapter.Head -> ChaptersControlBtn.SKIP_SPLASH
            CurrentChapter.Absent -> null
            is CurrentChapter.Tail -> ChaptersControlBtn.NEXT_SERIES
        }
    }
}
