/*
 * Maps a continue-watching position inside a super-episode's chapters to an action on one regular
 * series episode. Chapter titles are looked up as episode codes. trySyncBookmarkFirstStep finds
 * the chapter holding the position. A head chapter leads to the season's first regular episode. A
 * tail chapter, or no later content chapter, leads to next-season handling. A content chapter
 * resolves its episode and asks for that episode's chapters. trySyncBookmarkSecondStep receives
 * those chapters and computes the start position. The two steps share targetEpisode,
 * targetEpisodeDiff and isLastSeason, so the second step must follow a first step that returned
 * GetEpisodeChapters.
 */
package ru.telvolin.feature_smart_player_impl.domain.moviestory

import ru.telvolin.mtstv.common.media.vod.SeriesPlayList
import ru.telvolin.mtstv.huawei.api.data.entity.base.Chapter
import ru.telvolin.mtstv.huawei.api.data.entity.base.containsPosition
import ru.telvolin.mtstv.huawei.api.data.entity.base.isHeadChapter
import ru.telvolin.mtstv.huawei.api.data.entity.base.isTailChapter
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isSuperEpisode

internal class MovieStoryMovieToSeriesExplicitStrategy(
    private val playList: SeriesPlayList,
    private val superEpisodeChapters: List<Chapter>,
    private val continueWatchingPosition: Long,
    private val seasonId: String
) : MovieStorySwitchModeExplicitStrategy {

    /**
     * Set by the first step or by next-season handling, and read by the second step.
     */
    private var targetEpisode: VodDetails.Episode? = null
    /**
     * The offset of the position inside the target episode's chapter. It starts as the whole
     * position, then becomes 0 or the position minus the chapter start.
     */
    private var targetEpisodeDiff = continueWatchingPosition

    /**
     * Set only when no next season exists. It makes the second step play the last episode near its
     * end.
     */
    private var isLastSeason = false

    /**
     * Сравниваем время через [Chapter.startTime] и [containsPosition]:
     * если позиция просмотра внутри главы, то всё ок и можно попробовать получить эпизод,
     * если позиция просмотра вне главы, то нужно искать следующий эпизод
     */
    override fun trySyncBookmarkFirstStep(): MovieStorySwitchModeAction {
        val currentChapter = superEpisodeChapters.find { chapter ->
            chapter.containsPosition(continueWatchingPosition)
        }
        if (currentChapter == null) {
            // When the position lies between chapters, this takes the first later content chapter,
            // skipping head and tail chapters. Both its start and its end must be after the
            // position.
            val nextChapter = superEpisodeChapters.find { chapter ->
                val start = chapter.startTime
                val end = chapter.endTime
                start != null && start > continueWatchingPosition &&
                        end != null && end > continueWatchingPosition &&
                        !chapter.isHeadChapter() &&
                        !chapter.isTailChapter()
            }
            return if (nextChapter != null) {
                // The position lies before this chapter, so the episode starts from its own
                // beginning.
                targetEpisodeDiff = 0L
                val episode = playList.getEpisodeByCode(nextChapter.title) ?: return MovieStorySwitchModeAction.EpisodeNotFound
                targetEpisode = episode
                MovieStorySwitchModeAction.GetEpisodeChapters(episode)
            } else {
                // No content follows the position, so playback moves on to the next season.
                val nextSeason = playList.findNextSeason(seasonId)
                handleNextSeasonAndReturnAction(nextSeason)
            }
        }
        return when {
            currentChapter.isHeadChapter() -> {
                // A position in the head chapter plays the season's first non-super episode from
                // the start, with no second step.
                val firstEpisode = playList.getSeason(seasonId)?.episodes?.firstOrNull {
                    !it.isSuperEpisode()
                } ?: return MovieStorySwitchModeAction.EndSeries
                return MovieStorySwitchModeAction.PlayNextEpisode(firstEpisode)
            }
            currentChapter.isTailChapter() -> {
                val nextSeason = playList.findNextSeason(seasonId)
                handleNextSeasonAndReturnAction(nextSeason)
            }
            else -> {
                // Example: a position of 5000 in a chapter starting at 3000 gives an offset of
                // 2000. A null start counts as 0.
                targetEpisodeDiff = continueWatchingPosition - (currentChapter.startTime ?: 0)
                val episode = playList.getEpisodeByCode(currentChapter.title) ?: return MovieStorySwitchModeAction.EpisodeNotFound
                targetEpisode = episode
                MovieStorySwitchModeAction.GetEpisodeChapters(episode)
            }
        }
    }

    /**
     * Считаем количество начальных глав эпизода и
     * далее в зависимости от их числа высчитываем итоговое время
     */
    override fun trySyncBookmarkSecondStep(chapters: List<Chapter>): MovieStorySwitchModeAction {
        if (isLastSeason) {
            val lastEpisode = targetEpisode
            return if (lastEpisode != null) {
                // Plays the last episode 10 units before its duration ends.
                return MovieStorySwitchModeAction.PlayEpisode(lastEpisode, lastEpisode.duration - 10L)
            } else {
                MovieStorySwitchModeAction.EndSeries
            }
        }
        // The number of head chapters decides how the offset is placed. Example with offset 2000
        // and a head chapter ending at 90: with no head chapter the seek is 2000. With one, the
        // seek is 2090 and the fallback is 90. With two or more, the seek is 90 and the fallback
        // is 0.
        val headCount = chapters.count { it.isHeadChapter() }
        val tailChapter = chapters.find { it.isHeadChapter() }
        val tailChapterEndTime = tailChapter?.endTime
        val seek: Long
        val CWS: Long
        when (headCount) {
            0 -> {
                seek = targetEpisodeDiff
                CWS = 0L
            }
            1 -> {
                seek = targetEpisodeDiff + (tailChapterEndTime ?: 0)
                CWS = (tailChapterEndTime ?: 0).toLong()
            }
            else -> {
                seek = (tailChapterEndTime ?: 0).toLong()
                CWS = 0L
            }
        }
        // Throws if the first step stored no episode, for example after EpisodeNotFound or
        // PlayNextEpisode.
        val episode = requireNotNull(targetEpisode)
        // A seek beyond the episode's duration falls back to CWS.
        val newCws = if (seek > episode.duration) CWS else seek
        return MovieStorySwitchModeAction.PlayEpisode(episode, newCws)
    }

    /**
     * Обработка следующего сезона и выдача пояснения, что нужно сделать с найденным сезоном
     */
    private fun handleNextSeasonAndReturnAction(nextSeason: VodDetails.Season?): MovieStorySwitchModeAction {
        // A purchased next season plays its first non-super episode. An unpurchased one returns
        // PurchaseSeason with that episode. A season without such an episode ends the series. With
        // no next season, the current season's last episode is stored and its chapters are
        // requested.
        val isSeasonPurchased = nextSeason != null && nextSeason.isPurchased
        val isSeasonNotPurchased = nextSeason != null && !nextSeason.isPurchased
        return when {
            isSeasonPurchased -> {
                val firstSeasonEpisode = nextSeason?.episodes?.firstOrNull {
                    !it.isSuperEpisode()
                } ?: return MovieStorySwitchModeAction.EndSeries
                MovieStorySwitchModeAction.PlayNextEpisode(firstSeasonEpisode)
            }
            isSeasonNotPurchased -> {
                val firstSeasonEpisode = nextSeason?.episodes?.firstOrNull {
                    !it.isSuperEpisode()
                } ?: return MovieStorySwitchModeAction.EndSeries
                MovieStorySwitchModeAction.PurchaseSeason(firstSeasonEpisode)
            }
            nextSeason == null -> {
                val season = playList.getSeason(seasonId)
                val lastEpisode = season?.episodes?.lastOrNull()
                return if (lastEpisode != null) {
                    targetEpisode = lastEpisode
                    isLastSeason = true
                    MovieStorySwitchModeAction.GetEpisodeChapters(lastEpisode)
                } else {
                    MovieStorySwitchModeAction.EndSeries
                }
            }
            else -> MovieStorySwitchModeAction.EndSeries
        }
    }

}
