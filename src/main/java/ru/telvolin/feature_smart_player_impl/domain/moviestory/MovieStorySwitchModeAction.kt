package ru.telvolin.feature_smart_player_impl.domain.moviestory

import ru.telvolin.mtstv.huawei.api.data.entity.base.Chapter
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

/**
 * What to do after switching a movie story between film and series mode.
 */
sealed interface MovieStorySwitchModeAction {
    /** Play [episode] from [position] (seconds). */
    data class PlayEpisode(val episode: VodDetails.Episode, val position: Long) : MovieStorySwitchModeAction

    /** Play the first episode of the next season from its start. */
    data class PlayNextEpisode(val nextEpisode: VodDetails.Episode) : MovieStorySwitchModeAction

    /** The next season is not bought: offer its purchase. */
    data class PurchaseSeason(val nextEpisode: VodDetails.Episode) : MovieStorySwitchModeAction

    /** The chapters of [ementsEpisode] (the film) are needed for the second step. */
    data class GetEpisodeChapters(val ementsEpisode: VodDetails.Episode) : MovieStorySwitchModeAction

    data object EndSeries : MovieStorySwitchModeAction

    data object EpisodeNotFound : MovieStorySwitchModeAction

    /** Nothing to switch to. */
    data object UnitAction : MovieStorySwitchModeAction
}

/**
 * A two-step switch: the first step decides from the bookmark alone; when it answers
 * [MovieStorySwitchModeAction.GetEpisodeChapters], the second step gets that episode's chapters.
 */
interface MovieStorySwitchModeExplicitStrategy {
    fun trySyncBookmarkFirstStep(): MovieStorySwitchModeAction

    fun trySyncBookmarkSecondStep(chapters: List<Chapter>): MovieStorySwitchModeAction
}
