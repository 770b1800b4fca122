/*
 * Binds several kinds of row items to VodCardLayoutView cards for a Leanback row. onBindViewHolder
 * dispatches on the item's runtime type. MyFilmsModel, VodItem and ShelfItemContent each build a
 * VodData and a VodCardDelayBindParameters request, then pass both to bindData along with the
 * shared poster executor. MoreCardItem and LoadingItem only reset and restyle the card.
 * parentUseCase and visibilityTracker are optional, are set after construction (presenterForRow
 * does this), and are read on every bind. onUnbindViewHolder clears the card, drops it from
 * tracking and purges the poster queue.
 */
package ru.telvolin.mtstv.common.posters2.presenter

import android.view.ViewGroup

import androidx.leanback.widget.Presenter

import atv.version.mts.R

import io.reactivex.internal.operators.single.SingleFromCallable

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import ru.elsavo.common_api.applyIoToIoSchedulers

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.cards.presenters.BaseVodCardPresenter
import ru.telvolin.mtstv.common.cards.presenters.MoreCardItem
import ru.telvolin.mtstv.common.posters2.presenter.loading.LoadingItem
import ru.telvolin.mtstv.common.posters2.usecase.ResolveLabelTypeUseCase
import ru.telvolin.mtstv.common.posters2.utils.LoadPosterThreadFactory
import ru.telvolin.mtstv.common.posters2.view.VodCardDelayBindParameters
import ru.telvolin.mtstv.common.posters2.view.VodCardLayoutView
import ru.telvolin.mtstv.common.posters2.view.viewmodel.LabelType
import ru.telvolin.mtstv.common.posters2.view.viewmodel.PurchaseTypeLabelsColorScheme
import ru.telvolin.mtstv.common.posters2.view.viewmodel.VodCardType
import ru.telvolin.mtstv.common.ui.CardTrackingInfo
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.MyFilmsModel
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemContent
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemType
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.common.ext.getRatingWithReplacedDot

/**
 * size becomes both the core and the maximum thread count of postersGlideExecutor, so it must be
 * at least 1 or the ThreadPoolExecutor constructor throws.
 */
class VodCardPresenter(size: Int = 3) : BaseVodCardPresenter(), KoinComponent {

    /**
     * While null, every card is bound with ParentControlRating.DISABLED.
     */
    var parentUseCase: ParentControlUseCase? = null

    /**
     * While null, binds register nothing for visibility tracking and unbinds remove nothing.
     */
    var visibilityTracker: VisibilityTracker? = null

    /**
     * Resolved lazily through Koin, but init touches it at once, so its definition must be
     * registered before any presenter is constructed.
     */
    private val resolveLabelTypeUseCase : ResolveLabelTypeUseCase by inject()

    /**
     * Read at bind time, so a change affects only cards bound afterwards; cards already on screen
     * keep their type until they are rebound.
     */
    var vodCardType: VodCardType = VodCardType.NORMAL
    /**
     * Fixed-size pool shared by every card this presenter binds: core and max are both size, idle
     * threads end after 10 s, and the unbounded queue holds extra poster loads rather than
     * rejecting them. The default size is 3, and presenterForRow uses 1.
     */
    val postersGlideExecutor = ThreadPoolExecutor(
        size, size, 10_000L, TimeUnit.MILLISECONDS, LinkedBlockingQueue(), LoadPosterThreadFactory("VodPool")
    ).apply { allowCoreThreadTimeOut(true) }

    init {
        // Warm up the label color scheme off the main thread
        if (!resolveLabelTypeUseCase.colorScheme.isInitialized()) {
            // The returned disposable is discarded. Only the side effect matters: the lazy value
            // gets computed on an IO thread, which is later read by onCreateViewHolder.
            SingleFromCallable { resolveLabelTypeUseCase.colorScheme.value }.applyIoToIoSchedulers().subscribe()
        }
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // Items of any other type match no branch and leave the view as it is.
        when (item) {
            is MyFilmsModel -> {
                bindMyFilmsToHolder(item, viewHolder)
            }
            is VodItem -> {
                bindVodItemToHolder(item, viewHolder)
            }
            is ShelfItemContent -> {
                bindShelfItemContentToHolder(item, viewHolder)
            }
            is MoreCardItem -> {
                launchShowMoreCard(item, viewHolder)
            }
            is LoadingItem -> {
                launchLoadingCard(viewHolder)
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        // The cast assumes the view came from onCreateViewHolder; any other view throws
        // ClassCastException here.
        val vodCard = viewHolder.view as VodCardLayoutView
        vodCard.clearViews()
        visibilityTracker?.removeView(vodCard)

        // purge only drops queued tasks that have already been cancelled; poster loads that are
        // still running or live are left alone.
        postersGlideExecutor.purge()
        super.onUnbindViewHolder(viewHolder)
    }

    /**
     * My-films cards always show the PLAY label and are never registered with the visibility
     * tracker.
     */
    private fun bindMyFilmsToHolder(item: MyFilmsModel, viewHolder: Presenter.ViewHolder) {
        val vodCard = viewHolder.view as VodCardLayoutView
        val vodItem = item.vodItem
        // The poster is requested at the focused card dimensions, so the enlarged focused state
        // needs no second load.
        val request = buildVodBindRequest(
            vodItem, parentUseCase?.getCurrentParentalControlRating() ?: ParentControlRating.DISABLED,
            viewHolder,
            vodCard.resources.getDimensionPixelOffset(R.dimen.vod_card_width_focused_new),
            vodCard.resources.getDimensionPixelOffset(R.dimen.vod_card_height_focused_new)
        )

        vodCard.bindData(
            VodCardLayoutView.VodData(
                title = vodItem.title,
                score = vodItem.averageScore.orEmpty().getRatingWithReplacedDot(),
                progress = vodItem.progress ?: -1,
                isSeries = vodItem.isSeries(),
                type = vodCardType,
                label = LabelType.PLAY,
                subscriptionTimeRemaining = item.endTime ?: -1L,
                id = vodItem.id
            ),
            request,
            postersGlideExecutor
        )
    }

    /**
     * Each of the three inputs to the label comes from the injected use case. The cast requires
     * the injected provider to be ConfigParameterProviderImpl, otherwise binding throws
     * ClassCastException.
     */
    private fun bindVodItemToHolder(item: VodItem, viewHolder: Presenter.ViewHolder) {
        val vodCard = viewHolder.view as VodCardLayoutView
        val request = buildVodBindRequest(
            item, parentUseCase?.getCurrentParentalControlRating() ?: ParentControlRating.DISABLED,
            viewHolder,
            vodCard.resources.getDimensionPixelOffset(R.dimen.vod_card_width_focused_new),
            vodCard.resources.getDimensionPixelOffset(R.dimen.vod_card_height_focused_new)
        )

        vodCard.bindData(
            VodCardLayoutView.VodData(
                title = item.title,
                score = item.averageScore.orEmpty().getRatingWithReplacedDot(),
                progress = item.progress ?: -1,
                isSeries = item.isSeries(),
                type = vodCardType,
                label = ResolveLabelTypeUseCase.getLabelByCodes(
                    item.saleModel,
                    resolveLabelTypeUseCase.availableContentRepo.isVodAvailableForPlaying(item),
                    (resolveLabelTypeUseCase.configParameterProvider as ConfigParameterProviderImpl).isVitrinaAvodEnabled()
                ),
                id = item.id
            ),
            request,
            postersGlideExecutor
        )
        // Registered after bindData, so tracking starts only once the card holds this item's data.
        // A null code, shelfId or shelfName is sent as an empty string.
        visibilityTracker?.addView(
            viewHolder.view, CardTrackingInfo(
                cardId = item.id,
                cardGlobalId = item.code.orEmpty(),
                cardName = item.title,
                shelfId = item.shelfId ?: "",
                shelfName = item.shelfName ?: ""
            )
        )
    }

    /**
     * Unlike the VOD paths, the request is built inline because the shelf item already carries an
     * image URL, a partner logo and an age restriction.
     */
    private fun bindShelfItemContentToHolder(item: ShelfItemContent, viewHolder: Presenter.ViewHolder) {
        val vodCard = viewHolder.view as VodCardLayoutView
        val currentRating = parentUseCase?.getCurrentParentalControlRating() ?: ParentControlRating.DISABLED
        val posterWidth: Int = vodCard.resources.getDimensionPixelOffset(R.dimen.vod_card_width_focused_new)
        val posterHeight: Int = vodCard.resources.getDimensionPixelOffset(R.dimen.vod_card_height_focused_new)

        val request = VodCardDelayBindParameters(
            id = item.gid,
            posterUrl = ImageType.buildCustomSizeUrlFromPx(posterWidth, posterHeight, item.imageUrl),
            logos = listOf(item.partnerLogoUrl),
            ratingId = item.ageRestriction,
            progress = item.bookmark?.progress?.toInt() ?: 0,
            parentControlRating = currentRating
        )

        vodCard.bindData(
            VodCardLayoutView.VodData(
                title = item.title,
                score = item.rating.mts.toString(),
                progress = -1,
                isSeries = item.type == ShelfItemType.SERIES,
                type = vodCardType,
                label = ResolveLabelTypeUseCase.getLabelByCodes(
                    item.saleModels,
                    item.isPurchased,
                    (resolveLabelTypeUseCase.configParameterProvider as ConfigParameterProviderImpl).isVitrinaAvodEnabled()
                ),
                id = item.gid
            ),
            request,
            postersGlideExecutor
        )
        // Positional order is id, code, title, shelfId, shelfName. Here the VOD id fills the id slot and gid the code slot.
        visibilityTracker?.addView(viewHolder.view, CardTrackingInfo(item.vodId, item.gid, item.title, item.shelfId, item.shelfName))
    }

    /**
     * resetView runs first so state from a previously bound item does not leak in. The shimmer is
     * then hidden, because this card shows a static drawable instead of a poster load.
     */
    private fun launchShowMoreCard(item: MoreCardItem, viewHolder: Presenter.ViewHolder) {
        val vodCard = viewHolder.view as VodCardLayoutView
        vodCard.resetView()
        vodCard.frameLayout.hideShimmer()
        vodCard.isMoreCard = true
        vodCard.titlePlaceholder.hide(true)
        vodCard.poster.setImageResource(R.drawable.ic_vod_show_more)
    }

    /**
     * Reads the color scheme synchronously. If the warm-up in init has not finished, the value is
     * produced here on the calling thread. The cast fails if the scheme has another type.
     */
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val view = VodCardLayoutView(parent.context,
            labelsColorScheme = resolveLabelTypeUseCase.colorScheme.value as PurchaseTypeLabelsColorScheme
        )
        view.setAlwaysUseSelectListener(false)
        // Both focus flags are set so the card can take focus from D-pad navigation as well as in
        // touch mode.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        return ViewHolder(view)
    }

    /**
     * The card is reset and its shimmer started as a placeholder; nothing is loaded into it.
     */
    private fun launchLoadingCard(viewHolder: Presenter.ViewHolder) {
        val vodCard = viewHolder.view as VodCardLayoutView
        vodCard.resetView()
        vodCard.frameLayout.showShimmer(true)
    }

    companion object {
        /**
         * Row presenters get a one-thread pool, so that row's posters load one at a time in queue
         * order. The extra loads wait in the unbounded queue.
         */
        fun presenterForRow(
            parentUseCase: ParentControlUseCase? = null,
            visibilityTracker: VisibilityTracker? = null
        ): VodCardPresenter {
            // Both fields are set inside also, before the presenter is returned, so the very first
            // bind already sees the rating source and the tracker.
            return VodCardPresenter(1).also {
                it.parentUseCase = parentUseCase
                it.visibilityTracker = visibilityTracker
            }
        }
    }
}
