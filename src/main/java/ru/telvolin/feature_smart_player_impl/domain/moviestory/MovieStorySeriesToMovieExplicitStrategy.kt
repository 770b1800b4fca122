package ru.telvolin.feature_smart_player_impl.domain.moviestory

import ru.telvolin.mtstv.common.media.vod.SeriesPlayList
import ru.telvolin.mtstv.huawei.api.data.entity.base.Chapter
import ru.telvolin.mtstv.huawei.api.data.entity.base.containsPosition
import ru.telvolin.mtstv.huawei.api.data.entity.base.isHeadChapter
import ru.telvolin.mtstv.huawei.api.data.entity.base.isTailChapter
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isSuperEpisode

/**
 * Two-step strategy. The first step picks the target episode and offset, and the second maps them
 * onto the compilation's chapters. State is kept in fields between the steps, so use one instance
 * per switch and run the first step before the second.
 */
class MovieStorySeriesToMovieExplicitStrategy(
    private val playList: SeriesPlayList,
    private val episode: VodDetails.Episode,
    private val episodeChapters: List<Chapter>,
    private val continueWatchingPosition: Long
) : MovieStorySwitchModeExplicitStrategy {

    /**
     * Фильм-сборник сезона, к которому относится серия [episode]
     */
    private val superEpisode =
        playList.getSeason(episode.seasonId.toString())?.episodes?.firstOrNull { it.isSuperEpisode() }

    /**
     * Серия, по главе которой в фильме-сборнике вычисляется позиция просмотра
     */
    private var targetEpisode : VodDetails.Episode = episode

    /**
     * Смещение позиции пользователя относительно начала главы серии в фильме-сборнике
     * targetEpisodeDiff = continueWatchingPosition - (0 или endTime главы intro/previously)
     */
    private var targetEpisodeDiff = 0L

    /**
     * Set when there is no next episode or no next compilation. The second step then ignores
     * targetEpisode and seeks to the end of this episode's chapter.
     */
    private var setBookmarkToEndOfLastEpisode = false

    override fun trySyncBookmarkFirstStep(): MovieStorySwitchModeAction {
        // If the position is on a head chapter of an episode that is not first, no branch changes
        // targetEpisodeDiff. It stays 0, so playback starts at the chapter start.
        val targetEpisodeDiffTmp = continueWatchingPosition

        // Если фильма нет, то дальше не можем двигаться, показываем заглушку
        val superEpisodeLocal = superEpisode
            ?: return MovieStorySwitchModeAction.EpisodeNotFound

        // Определяем, в какой главе серии находится позиция пользователя
        val episodeChapter = episodeChapters.firstOrNull { it.containsPosition(continueWatchingPosition) }

        if (episodeChapter != null && episodeChapter.isHeadChapter()) { // пользователь находится на intro/previously
            if (playList.indexOfEpisode(episode.vodId) == 1) {
                // для первой серии включаем фильм-сборник с начала
                return MovieStorySwitchModeAction.PlayNextEpisode(superEpisodeLocal)
            }
        } else if (episodeChapter != null && episodeChapter.isTailChapter()) { // пользователь находится на credits/recap
            // With no next episode, playback goes to the end of this episode in the current
            // compilation.
            val nextEpisode = playList.findNextEpisodeForMovieStory(episode.vodId)
                ?: run {
                    setBookmarkToEndOfLastEpisode = true
                    return MovieStorySwitchModeAction.GetEpisodeChapters(superEpisodeLocal)
                }

            // если эта серия последняя в сезоне
            if (playList.isLastSeasonEpisode(episode.vodId)) {
                // сезон, к которому принадлежит следующая серия
                val nextSeason = playList.getSeason(nextEpisode.seasonId.toString())

                // смотрим следующий фильм-сборник, если его нет, то ставим позицию на конец серии в текущем фильме
                val superEpisodeTmp = playList.findNextSuperEpisode(episode.vodId) ?: run {
                    setBookmarkToEndOfLastEpisode = true
                    return MovieStorySwitchModeAction.GetEpisodeChapters(superEpisodeLocal)
                }

                // проверяем, куплен ли сезон следующей серии
                val isSeasonPurchased = nextSeason != null && nextSeason.isPurchased

                // если сезон не куплен, предлагаем покупку, если куплен - включаем следующий фильм
                return if (isSeasonPurchased) {
                    // если куплено
                    MovieStorySwitchModeAction.PlayNextEpisode(superEpisodeTmp)
                } else {
                    // если не куплено
                    MovieStorySwitchModeAction.PurchaseSeason(superEpisodeTmp)
                }
            }
            // начинаем со следующей серии
            targetEpisode = nextEpisode
            // targetEpisodeDiff stays 0, so the second step starts at the start of the next
            // episode's chapter.
            return MovieStorySwitchModeAction.GetEpisodeChapters(superEpisodeLocal)
        } else { // пользователь находится на основном таймлайне сериала
            // The number of intro/previously chapters decides how the position is shifted.
            val isContainsIntroPreviously = episodeChapters.count { it.isHeadChapter() }
            when {
                // в серии нет глав intro/previously
                isContainsIntroPreviously == 0 -> {
                    targetEpisodeDiff = targetEpisodeDiffTmp
                    return MovieStorySwitchModeAction.GetEpisodeChapters(superEpisodeLocal) // синкаем таймлайн как обычно
                }
                // одна глава intro/previously
                isContainsIntroPreviously == 1 -> {
                    // длина главы intro/previously от начала серии
                    val skippedTimeSeconds = episodeChapters.firstOrNull { it.isHeadChapter() }?.endTime?.toLong() ?: 0L
                    // из позиции пользователя вычитаем длину intro/previously
                    val diff = targetEpisodeDiffTmp.minus(skippedTimeSeconds)
                    // Example: position 300 with intro endTime 90 gives a diff of 210. With a
                    // compilation chapter startTime of 1200, the second step seeks to 1410.
                    targetEpisodeDiff = diff
                    return MovieStorySwitchModeAction.GetEpisodeChapters(superEpisodeLocal)
                }
                // если нашли две и более главы, начинаем с начала главы серии
                isContainsIntroPreviously > 1 -> {
                    // With several head chapters there is no single length to subtract.
                    targetEpisodeDiff = 0L
                    return MovieStorySwitchModeAction.GetEpisodeChapters(superEpisodeLocal)
                }
            }
        }

        // Reached only from a head chapter on an episode that is not first.
        return MovieStorySwitchModeAction.GetEpisodeChapters(superEpisodeLocal)
    }


    override fun trySyncBookmarkSecondStep(chapters: List<Chapter>): MovieStorySwitchModeAction {
        val currentSuperEpisode = superEpisode

        if (setBookmarkToEndOfLastEpisode) {
            val requiredSuperEpisode = requireNotNull(currentSuperEpisode)
            // Chapters are matched by title against the episode code. If none matches, the offset
            // is 0, the start of the compilation.
            val episodeSkipOutro = chapters.firstOrNull { it.title == episode.code }?.endTime?.toLong() ?: 0L
            return MovieStorySwitchModeAction.PlayEpisode(requiredSuperEpisode, episodeSkipOutro)
        }

        // в главах фильма-сборника ищем главу целевой серии
        val chapter = chapters.firstOrNull { it.title == targetEpisode.code }
        // Example: startTime 1200 and diff 210 give 1410. If the chapter is missing or has no
        // startTime, the result is EpisodeNotFound.
        val sourceOffsetSeconds = chapter?.startTime?.toLong()
            ?: return MovieStorySwitchModeAction.EpisodeNotFound

        // смещение от начала фильма
        val offset = sourceOffsetSeconds + targetEpisodeDiff

        // если позиция выходит за пределы главы, начинаем с начала главы
        val offsetTime = if (chapter.containsPosition(offset)) {
            offset
        } else {
            sourceOffsetSeconds
        }
        // The first step returns EpisodeNotFound instead of asking for chapters when superEpisode
        // is null, so this holds when the steps run in order.
        return MovieStorySwitchModeAction.PlayEpisode(requireNotNull(currentSuperEpisode), offsetTime)
    }
}
