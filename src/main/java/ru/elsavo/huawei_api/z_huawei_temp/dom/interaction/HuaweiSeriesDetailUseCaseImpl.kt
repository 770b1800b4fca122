/*
 * Loads on-demand video details for a show or an episode through the vod repository, and answers
 * bookmark queries through the bookmark repository. For a show it chains the requests: the show's
 * details, then its season list, then each season's details and episodes. The seasons are gathered
 * and set on the same show object, which is changed in place and returned. Each season's purchase
 * flag comes from the season's or the show's subscription, and a config parameter can drop season
 * 999. The two Single methods end with the base class's scheduler transformer, while the bookmark
 * methods answer synchronously.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import io.reactivex.Observable
import io.reactivex.Single
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.huawei.api.data.entity.base.BookmarkForUI
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isAvod
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiSeriesDetailUseCase
import ru.elsavo.common_api.dom.BaseUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiBookmarkRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiVodRepoImpl

/**
 * The provider is cast to ConfigParameterProviderImpl, so any other implementation makes
 * getSeriesDetails fail with a ClassCastException inside the stream.
 */
class HuaweiSeriesDetailUseCaseImpl(
    private val vodRepo: HuaweiVodRepoImpl,
    private val bookmarkRepo: HuaweiBookmarkRepoImpl,
    private val configParameterProvider: ConfigParameterProvider,
) : BaseUseCase(), HuaweiSeriesDetailUseCase {

    /**
     * Same details call as for a show, passing null as the second argument, with no season or
     * episode loading.
     */
    override fun getEpisodeVodDetails(episodeId: String): Single<VodDetails> {
        return vodRepo.getVodDetails(episodeId, null)
            .compose(applySchedulersIoToMainForSingle())
    }

    /**
     * The seasons and show details are mutated with apply rather than copied, so every subscriber
     * sees the same objects.
     */
    override fun getSeriesDetails(showId: String): Single<VodDetails> {
        return vodRepo.getVodDetails(showId, null)
            // Получаем сезоны в объекте детальной витрины
            .flatMap { showDetails ->
                vodRepo.getSeasons(showDetails)
                    .flatMap { seasons ->

                        Observable.fromIterable(seasons)
                            .flatMap { season ->
                                vodRepo.getVodDetails(season.id, null)
                                    .flatMap { seasonVodDetails ->
                                        season.apply {
                                            // Для AVOD-сезона при выключенном AVOD берём подписку сериала
                                            isPurchased = if (!(configParameterProvider as ConfigParameterProviderImpl).isAvodAndFreeEnabled() && seasonVodDetails.isAvod()) {
                                                // Example: the show is subscribed, the season is
                                                // AVOD and AVOD-and-free is off, so isPurchased
                                                // becomes true whatever the season's own flag says.
                                                showDetails.isSubscribed
                                            } else {
                                                seasonVodDetails.isSubscribed
                                            }
                                        }

                                        // Episodes are requested only after isPurchased is set, so
                                        // getEpisodes receives the season with its final flag, and
                                        // the result is that same season holding the items list.
                                        vodRepo.getEpisodes(season)
                                            .map { episodes -> season.apply { this.episodes = episodes.items } }
                                    }
                                    .toObservable()
                            }
                            .toList()
                            // Сезон 999 скрываем, если трейлеры сериалов выключены
                            .map { seasonsList ->
                                val trailersEnabled = (configParameterProvider as ConfigParameterProviderImpl)
                                    .getConfigParameter("series_trailers_enable").toBooleanStrictOrNull() ?: true
                                // toBooleanStrictOrNull accepts only the exact strings "true" and
                                // "false", and anything else falls back to true. Example: "false"
                                // removes the season numbered 999, while "False" keeps it.
                                if (trailersEnabled) seasonsList else seasonsList.filter { it.seasonNumber != 999 }
                            }
                            .map { seasonsList -> showDetails.apply { this.seasons = seasonsList.toMutableList() } }
                    }
            }
            .compose(applySchedulersIoToMainForSingle())
    }

    /**
     * Runs on the caller's thread with no scheduler, unlike the Single methods above.
     */
    override fun getContinueWatchingSecondForVodId(vodId: String): Long {
        return bookmarkRepo.getContinueWatchingSecondForVodId(vodId)
    }

    /**
     * Also synchronous, returning whatever bookmarks the repository holds locally.
     */
    override fun getLocalVodBookmarks(): List<BookmarkForUI> {
        return bookmarkRepo.getLocalBookmarks()
    }
}
