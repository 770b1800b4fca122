/*
 * Turns the carousel shelves of one page's shelf stream into banners and, while the banners row
 * has focus, fetches the current banner's trailer URL after a delay. Callers set currentBanner and
 * isRowSelected as focus moves, then call startTrailerTimer. A TimerTask on the timer's thread
 * requests the URL. postTrailer runs on the main thread and checks both fields again before
 * posting to trailerPlayInfoLiveData. The pending task and the URL subscription are guarded by the
 * view model's monitor, and each new start and onCleared cancel them.
 */
package ru.telvolin.mtstv.common.banners

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Timer
import java.util.TimerTask
import ru.elsavo.common_api.entity.CardMetrics
import ru.elsavo.common_api.entity.ContentProvider
import ru.elsavo.common_api.entity.MainPageType
import ru.elsavo.common_api.entity.TrailerAnalyticsInfo
import ru.elsavo.common_api.entity.TrailerPlayInfo
import ru.elsavo.common_api.entity.TrailerPlayInfoState
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.banner.Banner
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodCategory
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemSimpleBanner
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfType
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetPlayUrlForMediaIdUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ShelvesUseCaseFactory
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.NoLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemBase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemVideoBanner
import timber.log.Timber

/**
 * The banners row of one page. Its cards are the carousel shelf of the page's shelves (the paging
 * use case of the page is shared with PagesViewModel, so no second request is made); the trailer
 * of the selected banner starts after [TRAILER_DELAY_MS] while the row has focus.
 */
abstract class BannersViewModel(
    shelvesUseCaseFactory: ShelvesUseCaseFactory,
    private val getPlayUrlForMediaIdUseCase: GetPlayUrlForMediaIdUseCase,
    val pageType: MainPageType,
) : RxViewModel() {

    /**
     * Each Banner's index is its position among all carousel items, so skipped items still use up
     * a number: items [video, unknown, simple] give banners with index 0 and 2.
     */
    val bannersLiveData = MutableLiveData<List<Banner>>()
    val trailerPlayInfoLiveData = MutableLiveData<TrailerPlayInfoState>()
    val vodCategoryLiveData = MutableLiveData<VodCategory>()

    /**
     * Read by the timer task and by postTrailer to decide whether a fetched trailer still applies.
     */
    var currentBanner: Banner? = null
    var isRowSelected = false
    /**
     * Every startTrailerTimer replaces both, and this class touches them only under the view
     * model's lock.
     */
    var trailerTimerTask: TimerTask? = null
    var trailerUrlDisposable: Disposable? = null

    /**
     * One timer thread per view model; after onCleared cancels it, scheduling on it throws
     * IllegalStateException.
     */
    private val timer = Timer()

    init {
        // The first component of the emitted pair is ignored. distinctUntilChanged skips emissions
        // whose carousel items equal the previous list, so a change in other shelves does not
        // re-post banners.
        shelvesUseCaseFactory.get(pageType.pageId).itemsObservable
            .map { (_, shelves) -> shelves.filter { it.shelfType == ShelfType.CAROUSEL }.flatMap { it.items } }
            .distinctUntilChanged()
            .subscribe({ items -> bannersLiveData.postValue(items.mapIndexedNotNull(::toBanner)) }, Timber::e)
            .let { disposables.add(it) }
    }

    /**
     * Found with equals; -1 when no banners are posted yet or the banner is not among them.
     */
    fun getBannerIndex(banner: Banner): Int = bannersLiveData.value?.indexOf(banner) ?: -1

    /** The banner_show / banner_click parameters; the index is 1-based. */
    fun getBannerParamsForPage(index: Int, bannerId: String, gid: String, type: String, name: String): Map<String, Any?> =
        mapOf(
            "screen" to (analyticService.googleAnalyticsLocalInfoRepo.mainTabScreen ?: pageType.pageId),
            "bannerId" to bannerId,
            "banner_index" to index + 1,
            "banner_gid" to gid,
            "banner_type" to type,
            "banner_name" to name,
        )

    /** Requests the trailer of [currentBanner] after the delay; a pending request is dropped. */
    fun startTrailerTimer() = synchronized(this) {
        // Cancelling the old task and disposing the old request first means only the latest call
        // can post a trailer.
        trailerTimerTask?.cancel()
        trailerUrlDisposable?.dispose()
        trailerTimerTask = object : TimerTask() {
            override fun run() {
                // A banner without a media asset id or promo vod id gets no trailer; simple
                // banners have neither, so only video banners can play.
                val banner = currentBanner ?: return
                val mediaId = banner.mediaAssetId ?: return
                val vodId = banner.promoVodId ?: return
                synchronized(this@BannersViewModel) {
                    // A task that was already running when it was replaced still gets here; the
                    // identity check lets only the stored task make the request. Example: task A
                    // fires, startTrailerTimer installs B before A takes the lock, so A returns.
                    if (trailerTimerTask !== this) return
                    trailerUrlDisposable = getPlayUrlForMediaIdUseCase(GetPlayUrlForMediaIdUseCase.Params(mediaId, vodId))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ url -> postTrailer(banner, TrailerPlayInfo(mediaId, url)) }, Timber::e)
                }
            }
        }.also { timer.schedule(it, TRAILER_DELAY_MS) }
    }

    private fun postTrailer(banner: Banner, trailerPlayInfo: TrailerPlayInfo) {
        if (banner != currentBanner || !isRowSelected) return
        val analyticsInfo = TrailerAnalyticsInfo(
            banner.contentProvider ?: ContentProvider.MTS,
            banner.promoVodId.orEmpty(),
            banner.title.orEmpty(),
            banner.contentGlobalId,
            CardMetrics(banner.title.orEmpty(), banner.linkId, banner.cardGlobalId, getBannerIndex(banner), 1, "", "banner"),
        )
        trailerPlayInfoLiveData.postValue(TrailerPlayInfoState(trailerPlayInfo, analyticsInfo))
    }

    /**
     * Video banners carry the trailer fields, simple banners have none, and any other shelf item
     * is dropped. A NoLink link becomes a null mgwLink, and linkId falls back to the item's gid.
     */
    private fun toBanner(index: Int, item: ShelfItemBase): Banner? = when (item) {
        is ShelfItemVideoBanner -> Banner(
            link = null,
            mgwLink = item.link.takeIf { it != NoLink },
            imageUrl = item.imageUrl,
            title = item.title,
            promoVodId = item.id,
            contentGlobalId = item.link.id,
            titleImageUrl = item.titleLogoUrl,
            description = item.shortDescription,
            info = item.getMetaInfo(),
            linkId = item.link.id ?: item.gid,
            cardGlobalId = item.gid,
            mediaAssetId = item.mediaAssetId,
            contentProvider = null,
            index = index,
        )
        is ShelfItemSimpleBanner -> Banner(
            link = null,
            mgwLink = item.link.takeIf { it != NoLink },
            imageUrl = item.imageUrl,
            title = item.title,
            promoVodId = null,
            contentGlobalId = item.link.id,
            titleImageUrl = null,
            description = null,
            info = null,
            linkId = item.link.id ?: item.gid,
            cardGlobalId = item.gid,
            mediaAssetId = null,
            contentProvider = null,
            index = index,
        )
        else -> null
    }

    /**
     * Clearing under the lock makes a task that is already running fail the check in run and
     * return without requesting.
     */
    override fun onCleared() {
        synchronized(this) {
            trailerTimerTask?.cancel()
            trailerTimerTask = null
            trailerUrlDisposable?.dispose()
        }
        timer.cancel()
        super.onCleared()
    }

    private companion object {
        const val TRAILER_DELAY_MS = 3000L
    }
}
