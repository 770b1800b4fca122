/*
 * Wraps a list of seasons and derives a flat, mutable episode list from them. Pre-release episodes
 * and episodes with an empty mediaIdToPlay are left out of that list. Lookups by id, name or code
 * and all next-episode navigation use this flat list, while indexOfEpisode, findNextSeason and
 * getSeason read the seasons directly. addAnnouncementEpisode changes the flat list, so navigation
 * results depend on whether it was called. Equality, hashing, toString and Parcelize consider only
 * seasons, so an unparcelled copy rebuilds the list without any added announcement.
 */
package ru.telvolin.mtstv.common.media.vod

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isSuperEpisode
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isTrailerEpisode

@Parcelize
class SeriesPlayList(private val seasons: List<VodDetails.Season>) : Parcelable {

    /**
     * Season order is kept, and positions in this list are the indices used by getIndexByEpisodeId
     * and the next-episode methods.
     */
    private val episodes: MutableList<VodDetails.Episode> =
        seasons
            .map { it.episodes }
            .flatten()
            .filterNot { it.preRelease || it.mediaIdToPlay.isEmpty() }
            .toMutableList()

    /**
     * First episode with an empty mediaIdToPlay across all seasons, or null; such episodes are
     * excluded from episodes until addAnnouncementEpisode inserts this one.
     */
    val announcementEpisode : VodDetails.Episode? = seasons
        .map { it.episodes }
        .flatten()
        .find { it.mediaIdToPlay.isEmpty() }

    fun isNotEmpty(): Boolean = episodes.isNotEmpty()

    fun isAnnouncementEpisode(episodeVodId: String): Boolean =
        episodeVodId == announcementEpisode?.vodId

    fun addAnnouncementEpisode() {
        announcementEpisode?.let {
            // Only inserted when trailers is non-null; it goes before the first trailer episode,
            // so [e1, e2, t1] becomes [e1, e2, a, t1], and it is appended when no trailer exists.
            // Each call inserts it again.
            it.trailers?.let{_trailers ->
                val trailerIndex = episodes.indexOfFirst { it.isTrailerEpisode() }
                when (trailerIndex >= 0) {
                    true -> episodes.add(trailerIndex, it)
                    false -> episodes.add(it)
                }
            }
        }
    }

    fun getEpisode(episodeId: String): VodDetails.Episode? = episodes.firstOrNull { ep -> ep.vodId == episodeId }

    fun getEpisodeBySeriesName(seriesName: String): VodDetails.Episode? = episodes.firstOrNull { it.name == seriesName }
    fun getEpisodeByCode(code: String): VodDetails.Episode? = episodes.firstOrNull { it.code == code }

    /**
     * Index inside the episode's own season, not the flat list, and skipped episodes count too, so
     * the second episode of season two gives 1.
     */
    fun indexOfEpisode(episodeId: String): Int {
        for (season in seasons) {
            val index = season.episodes.indexOfFirst { it.vodId == episodeId }
            if (index != -1) return index
        }
        return -1
    }

    fun findNextEpisode(currentEpisodeId: String): VodDetails.Episode? {
        val currentIndex = getIndexByEpisodeId(currentEpisodeId)
        val currentEpisode = episodes.getOrNull(currentIndex)
        val nextEpisode = episodes.getOrNull(currentIndex + 1)

        // An unknown id gives index -1, so the current episode is null and the first entry is
        // returned. From a trailer the next entry is returned whatever it is, while a regular
        // episode never leads into a trailer.
        return when (currentEpisode == null || currentEpisode.isTrailerEpisode()) {
            true -> nextEpisode
            false -> when {
                nextEpisode == null -> null
                !nextEpisode.isTrailerEpisode() -> nextEpisode
                else -> null
            }
        }
    }

    fun findNextEpisodeForMovieStory(currentEpisodeId: String): VodDetails.Episode? {
        val currentEpisodeIndex: Int = getIndexByEpisodeId(currentEpisodeId)
        // Null for an unknown id or the last entry.
        if (currentEpisodeIndex == -1 || currentEpisodeIndex + 1 >= episodes.size) {
            return null
        }
        return when {
            // Super episodes chain to the next super episode, and regular ones skip super
            // episodes.
            episodes[currentEpisodeIndex].isSuperEpisode() -> episodes.findFromIndex(currentEpisodeIndex + 1) { it.isSuperEpisode() }
            else -> episodes.findFromIndex(currentEpisodeIndex + 1) { !it.isSuperEpisode() }
        }
    }

    fun findNextSuperEpisode(currentEpisodeId: String): VodDetails.Episode? {
        val currentEpisodeIndex: Int = getIndexByEpisodeId(currentEpisodeId)
        if (currentEpisodeIndex == -1 || currentEpisodeIndex + 1 >= episodes.size) {
            return null
        }
        return episodes.findFromIndex(currentEpisodeIndex + 1) { it.isSuperEpisode() }
    }

    fun findNextSeason(currentSeasonId: String): VodDetails.Season? {
        val currentSeasonIndex: Int = seasons.indexOfFirst() {
            it.id == currentSeasonId
        }
        if (currentSeasonIndex == -1 || currentSeasonIndex + 1 >= seasons.size) {
            return null
        }
        return seasons[currentSeasonIndex + 1]
    }

    fun getIndexByEpisodeId(episodeId: String?): Int {
        return episodes.indexOfFirst { it.vodId == episodeId }
    }

    fun getSeason(seasonId: String) : VodDetails.Season? = seasons.firstOrNull { it.id == seasonId }

    /**
     * True when findNextEpisode returns null, for example on the last entry or before a trailer,
     * or when the next episode is in another season. An unknown id gives false unless the list is
     * empty.
     */
    fun isLastSeasonEpisode(episodeId: String): Boolean {
        val nextEpisode = findNextEpisode(episodeId) ?: return true
        val currentEpisode = getEpisode(episodeId) ?: return false

        return nextEpisode.seasonId != currentEpisode.seasonId
    }

    /**
     * Only seasons are compared, so an added announcement episode does not affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeriesPlayList) return false

        if (seasons != other.seasons) return false

        return true
    }

    override fun hashCode(): Int = seasons.hashCode()

    override fun toString(): String = "SeriesPlayList(seasons=$seasons)"
}

/** The first item at or after [from] that matches [predicate]. */
private inline fun <T> List<T>.findFromIndex(from: Int, predicate: (T) -> Boolean): T? =
    (from until size).firstOrNull { predicate(this[it]) }?.let { this[it] }
