package ru.telvolin.feature_smart_player_impl.domain

import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem

/**
 * Titles similar to the one being played, in the order autoplay takes them: the first item is the
 * next movie.
 */
data class SimilarMoviesPlaylist(val itemsList: List<VodItem>) {
    fun hasNextMovie(): Boolean = itemsList.isNotEmpty()

    fun findNextMovie(): VodItem? = itemsList.firstOrNull()
}
