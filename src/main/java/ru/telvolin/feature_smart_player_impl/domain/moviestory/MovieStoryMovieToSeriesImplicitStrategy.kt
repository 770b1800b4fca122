/*
 * Converts a position inside a super-episode into a start position within a known episode in one
 * step, using that episode's chapters already at hand. It acts only when the position falls in the
 * chapter titled with this episode's code. Every other case returns UnitAction.
 */
package ru.telvolin.feature_smart_player_impl.domain.moviestory

import ru.telvolin.mtstv.common.media.vod.SeriesPlayList
import ru.telvolin.mtstv.huawei.api.data.entity.base.Chapter
import ru.telvolin.mtstv.huawei.api.data.entity.base.containsPosition
import ru.telvolin.mtstv.huawei.api.data.entity.base.isHeadChapter
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

internal class MovieStoryMovieToSeriesImplicitStrategy(
    playList: SeriesPlayList,
    private val episode: VodDetails.Episode,
    private val episodeChapters: List<Chapter>,
    private val superEpisodeChapters: List<Chapter>,
    private val continueWatchingPosition: Long
) {

    /**
     * Найти текущий просматриваемый эпизод и вычислить CWS/StartFrom на основе количества начальных глав.
     */
    fun trySyncBookmark(): MovieStorySwitchModeAction {
        superEpisodeChapters.find { chapter ->
            chapter.containsPosition(continueWatchingPosition)
        }?.let { currentChapter ->
            if (currentChapter.title == episode.code) {
                // The offset inside the chapter, where a null start counts as 0. For example, 7000
                // minus 6000 gives 1000.
                val seek = (continueWatchingPosition - (currentChapter.startTime ?: 0))
                val headCount = episodeChapters.count { it.isHeadChapter() }
                val tailChapter = episodeChapters.find { it.isHeadChapter() }
                val tailChapterEndTime = tailChapter?.endTime
                val CWS: Long
                val startFrom: Long
                // With no head chapters the offset is used as is. With one, it is shifted past the
                // head chapter's end, with that end as the fallback. With more, playback starts at
                // the head chapter's end.
                when (headCount) {
                    0 -> {
                        startFrom = seek
                        CWS = 0L
                    }
                    1 -> {
                        startFrom = seek + (tailChapterEndTime ?: 0)
                        CWS = (tailChapterEndTime ?: 0).toLong()
                    }
                    else -> {
                        startFrom = (tailChapterEndTime ?: 0).toLong()
                        CWS = 0L
                    }
                }
                // A start beyond the episode's duration falls back to CWS.
                val newCws = if (startFrom > episode.duration) CWS else startFrom
                return MovieStorySwitchModeAction.PlayEpisode(episode, newCws)
            } else {
                // The position lies in another episode's chapter, so nothing needs to change.
                return MovieStorySwitchModeAction.UnitAction
            }
        } ?: return MovieStorySwitchModeAction.UnitAction
    }

}
