package ru.telvolin.feature_smart_player_impl.domain.moviestory

import ru.telvolin.mtstv.common.media.vod.SeriesPlayList
import ru.telvolin.mtstv.huawei.api.data.entity.base.Chapter
import ru.telvolin.mtstv.huawei.api.data.entity.base.containsPosition
import ru.telvolin.mtstv.huawei.api.data.entity.base.isHeadChapter
import ru.telvolin.mtstv.huawei.api.data.entity.base.isTailChapter
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

/**
 * Single-step variant. The compilation and its chapters are passed in, so no chapter request is
 * needed and the result is computed at once.
 */
class MovieStorySeriesToMovieImplicitStrategy(
    private val playList: SeriesPlayList,
    private val episode: VodDetails.Episode,
    private val episodeChapters: List<Chapter>,
    private val superEpisode: VodDetails.Episode,
    private val superEpisodeChapters: List<Chapter>,
    private val continueWatchingPosition: Long
) {
   fun trySyncBookmark(): MovieStorySwitchModeAction {
       // State is local, so trySyncBookmark can be called more than once.
       var targetEpisodeDiff = 0L
       // Определяем, в какой главе серии находится позиция пользователя
       val episodeChapter = episodeChapters.firstOrNull { it.containsPosition(continueWatchingPosition) }
       //эпизод, с которого начинаем просмотр сюжета
       var targetEpisode = episode
       if (episodeChapter != null && episodeChapter.isHeadChapter()) { // пользователь находится на intro/previously
           // As in the explicit strategy, the first episode plays the compilation from 0.
           if (playList.indexOfEpisode(episode.vodId) == 1) {
               // для первой серии включаем фильм-сборник с начала
               return MovieStorySwitchModeAction.PlayEpisode(superEpisode, 0)
           }
           // начинаем с начала главы серии
           targetEpisodeDiff = 0L
       } else if (episodeChapter != null && episodeChapter.isTailChapter()) { // пользователь находится на credits/recap
           // With no next episode, playback goes to the end of this episode in the compilation.
           // That end is 0, the start of the compilation, if its chapter is missing.
           val nextEpisode = playList.findNextEpisodeForMovieStory(episode.vodId)
               ?: return MovieStorySwitchModeAction.PlayEpisode(
                   superEpisode,
                   getEndOffsetTimeForEpisode(superEpisodeChapters, episode)
               )

           // если эта серия последняя в сезоне
           if (playList.isLastSeasonEpisode(episode.vodId)) {
               // сезон, к которому принадлежит следующая серия
               val nextSeason = playList.getSeason(nextEpisode.seasonId.toString())

               // смотрим следующий фильм-сборник, если его нет, то ставим позицию на конец серии в текущем фильме
               val nextSuperEpisode = playList.findNextSuperEpisode(episode.vodId) ?: run {
                   return MovieStorySwitchModeAction.PlayEpisode(
                       superEpisode,
                       getEndOffsetTimeForEpisode(superEpisodeChapters, episode)
                   )
               }

               // проверяем, куплен ли сезон следующей серии
               val isSeasonPurchased = nextSeason != null && nextSeason.isPurchased

               // если сезон не куплен, предлагаем покупку, если куплен - включаем следующий фильм
               return if (isSeasonPurchased) {
                   // если куплено
                   MovieStorySwitchModeAction.PlayNextEpisode(nextSuperEpisode)
               } else {
                   // если не куплено
                   MovieStorySwitchModeAction.PurchaseSeason(nextSuperEpisode)
               }
           }
           // начинаем со следующей серии
           targetEpisode = nextEpisode
           // Start at the start of the next episode's chapter in the compilation.
           targetEpisodeDiff = 0L
       } else { // пользователь находится на основном таймлайне сериала
           val isContainsIntroPreviously = episodeChapters.count { it.isHeadChapter() }
           when {
               // в серии нет глав intro/previously
               isContainsIntroPreviously == 0 -> {
                   // Without an intro, the position inside the episode maps one to one onto its
                   // chapter.
                   targetEpisodeDiff = continueWatchingPosition
               }
               // одна глава intro/previously
               isContainsIntroPreviously == 1 -> {
                   // длина главы intro/previously от начала серии
                   val skippedTimeSeconds =
                       episodeChapters.firstOrNull { it.isHeadChapter() }?.endTime?.toLong() ?: 0L
                   // из позиции пользователя вычитаем длину intro/previously
                   val diff = continueWatchingPosition.minus(skippedTimeSeconds)
                   // Example: position 300 with intro endTime 90 gives 210. A chapter starting at
                   // 1200 then gives 1410.
                   targetEpisodeDiff = diff
               }
               // если нашли две и более главы, начинаем с начала главы серии
               isContainsIntroPreviously > 1 -> {
                   targetEpisodeDiff = 0L
               }
           }
       }

       // в главах фильма-сборника ищем главу целевой серии
       val chapter =
           superEpisodeChapters.firstOrNull { it.title == targetEpisode.code } ?: return MovieStorySwitchModeAction.EpisodeNotFound

       val sourceOffsetSeconds = chapter.startTime?.toLong() ?: return MovieStorySwitchModeAction.EpisodeNotFound

       // смещение от начала фильма
       val offset = sourceOffsetSeconds + targetEpisodeDiff

       // если позиция выходит за пределы главы, начинаем с начала главы
       val offsetTime = if (chapter.containsPosition(offset)) {
           // Used only when the shifted position still lies inside the target chapter. Otherwise
           // playback falls back to the chapter start.
           offset
       } else {
           sourceOffsetSeconds
       }
       return MovieStorySwitchModeAction.PlayEpisode(superEpisode, offsetTime)
   }

    companion object{
        /**
         * Возвращаем endTime = timeStamp конца серии
         * в фильме-сборнике
         */
        @JvmStatic
        fun getEndOffsetTimeForEpisode(movieChapters: List<Chapter>, episode: VodDetails.Episode): Long {
            // Returns 0, the start of the compilation, when no chapter title equals the episode
            // code.
            return movieChapters.firstOrNull { it.title == episode.code }?.endTime?.toLong() ?: 0L
        }
    }

}
