/*
 * Binds Banner items into BannerCardView cards for a Leanback list. On bind, the Banner becomes a
 * BannerModel, the card resets to a shimmer placeholder, and initView runs after a 100 ms delay on
 * the schedulers set by applyIoToMainSchedulers. The trailer player and its three listeners are
 * handed to the card, and the view is registered with the visibility tracker. LoadingItem entries
 * only reset the card to the shimmer. Unbinding cancels the pending initView, clears resources,
 * drops the trailer references and unregisters the view, so a recycled card does not start a
 * delayed init for its previous item.
 */
package ru.telvolin.mtstv.common.posters2.presenter

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import atv.version.mts.R
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import ru.telvolin.mtstv.core.rx_utils.applyIoToMainSchedulers
import okio.orDefaultIfNullOrBlank
import ru.telvolin.mtstv.common.banners.BannerTrailerPlayer
import ru.telvolin.mtstv.common.posters2.presenter.loading.LoadingItem
import ru.telvolin.mtstv.common.posters2.view.BannerCardView
import ru.telvolin.mtstv.common.posters2.view.BannerCardView.BannerModel
import ru.telvolin.mtstv.common.ui.BannerTrackingInfo
import ru.telvolin.mtstv.core.perf_metrics.api.helpers.load_tracker.LoadTrackerProvider
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.huawei.api.data.entity.banner.Banner
import ru.telvolin.mtstv.core.view_utils.show
import ru.telvolin.mtstv.common.posters2.view.showShimmer

/**
 * Both trackers are optional. The trailer player and its listeners default to null, which leaves
 * the card without trailer playback hooks.
 */
class BannerPresenter(
    val visibilityTracker: VisibilityTracker,
    val imageLoadTrackerProvider: LoadTrackerProvider?,
    val drawTracker: LoadTrackerProvider?,
    val trailerPlayer: BannerTrailerPlayer? = null,
    val onTrailerStartListener: (() -> Unit)? = null,
    val onTrailerStopListener: (() -> Unit)? = null,
    val onTrailerEndListener: (() -> Unit)? = null
) : Presenter() {

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        // The Banner check already excludes null. Any other item type, including LoadingItem,
        // skips this block.
        if (viewHolder != null && item != null && item is Banner) {
            // This unchecked cast relies on onCreateViewHolder, which always creates a
            // BannerViewHolder.
            val bannerViewHolder = viewHolder as BannerViewHolder
            // This is read once per bind and passed to the delayed initView. It is null when no
            // image tracker provider was given.
            val loadTracker = imageLoadTrackerProvider?.flowLoadTracker
            val bannerCardView = bannerViewHolder.bannerCardView

            // The cache key prefers item.link and falls back to the mgwLink id, then to the image
            // URL. playVideo is true only when promoVodId has non-blank text.
            val bannerModel = BannerModel(
                imageUrl = ImageType.buildCustomSizeUrlFromDp(R.dimen.banners_with_trailer_width, R.dimen.banners_with_trailer_height, bannerCardView.context, item.imageUrl),
                cacheKey = item.link.orDefaultIfNullOrBlank(item.mgwLink?.id ?: item.imageUrl),
                titleImageUrl = item.titleImageUrl,
                description = item.description,
                info = item.info?.prepareForView(bannerCardView.resources),
                playVideo = item.promoVodId.isNullOrBlank().not()
            )

            bannerCardView.apply {
                this.banner = bannerModel
                this.drawTracker = this@BannerPresenter.drawTracker?.flowLoadTracker

                // The card is cleared back to the shimmer before new content arrives, so a
                // recycled card never shows the previous banner during the delay.
                clearResources()
                shimmer.show()
                shimmer.showShimmer()
                // Disposing any earlier pending init means a fast rebind cannot run initView with
                // a stale model.
                initViewDebounce?.dispose()

                // Debounces the view initialization while the list is being bound
                initViewDebounce = Single
                    .just(Unit)
                    .delay(100, TimeUnit.MILLISECONDS)
                    .applyIoToMainSchedulers()
                    .subscribeBy(onSuccess = {
                        bannerCardView.initView(bannerModel, loadTracker)
                    })
            }

            (bannerViewHolder.view as BannerCardView).apply {
                trailerStartListener = onTrailerStartListener
                trailerEndListener = onTrailerEndListener
                trailerStopListener = onTrailerStopListener
                trailerPlayer = this@BannerPresenter.trailerPlayer
            }
            // Registered on every bind and removed in onUnbindViewHolder, so each view is tracked
            // for at most one item at a time.
            visibilityTracker.addView(viewHolder.view, BannerTrackingInfo(item))
        }

        // The as? cast skips views that are not BannerCardView. No model or tracker is set, so
        // only the placeholder state is shown.
        if (item is LoadingItem) {
            (viewHolder?.view as? BannerCardView)?.apply {
                initViewDebounce?.dispose()
                clearResources()
                shimmer.show()
                shimmer.showShimmer()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return BannerViewHolder(BannerCardView(parent.context))
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as BannerCardView).apply {
            // Disposing first stops a delayed initView from firing after the view has been
            // unbound.
            initViewDebounce?.dispose()
            clearResources()
            trailerEndListener = null
            trailerPlayer = null
            trailerStartListener = null
            trailerStopListener = null
        }
        visibilityTracker.removeView(viewHolder.view)
    }
}
