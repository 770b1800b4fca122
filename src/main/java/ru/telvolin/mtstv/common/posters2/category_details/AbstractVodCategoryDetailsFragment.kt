/*
 * Base fragment for a VOD category screen. It observes the view model's category and hands it to
 * setCategory, adds video cards through addVods, and refreshes card rows when new purchase or
 * packet ids arrive. Card clicks open the details screen and report the card's page index to
 * analytics. A visibility tracker, running between onResume and onPause, reports each card shown.
 * T is the category type the subclass expects.
 */
package ru.telvolin.mtstv.common.posters2.category_details

import android.os.Bundle
import android.view.View

import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener

import org.koin.android.ext.android.inject

import ru.telvolin.mtstv.common.adapters.RangedArrayObjectAdapter
import ru.telvolin.mtstv.common.posters2.presenter.VodCardPresenter
import ru.telvolin.mtstv.common.posters2.utils.subscribeToLifecycle
import ru.telvolin.mtstv.common.posters2.utils.updateVodsByIds
import ru.telvolin.mtstv.common.posters2.utils.updateVodsByPacketIds
import ru.telvolin.mtstv.common.ui.CardTrackingInfo
import ru.telvolin.mtstv.common.utils.DetailsScreenStarter
import ru.telvolin.mtstv.common.utils.getCardIndexOnPage
import ru.telvolin.mtstv.common.view_models.CategoryVodViewModel
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.elsavo.common_api.entity.CardType

abstract class AbstractVodCategoryDetailsFragment<T> : MoreDetailsHeaderFooterFragment() {
    /**
     * When true, the next addVods call passes it to addDynamicRows and then resets it, so it
     * applies to one update only.
     */
    var clearOnUpdate = false

    private val detailsScreenStarter: DetailsScreenStarter by inject()

    /**
     * Reports a shown card with its index on the page, using 0 when there is no rows adapter.
     * Tracked objects that are not CardTrackingInfo are ignored.
     */
    internal val visibilityTracker = VisibilityTracker {
        when (it) {
            is CardTrackingInfo -> {
                val position = rowsAdapter?.getCardIndexOnPage(it.cardId) ?: 0
                analyticService.onCardInCategoryShowed(
                    it.cardId,
                    it.cardGlobalId,
                    it.cardName,
                    position,
                    CardType.STATIC,
                    categoryId
                )
            }
        }
    }

    abstract val vm: CategoryVodViewModel

    open val vodPresenter: ClassPresenterSelector = RangedArrayObjectAdapter.initRowPresenterSelector(
        VodItem::class.java,
        VodCardPresenter.presenterForRow(parentControlUseCase, visibilityTracker)
    )

    fun addVods(videos: List<VodItem>) {
        // Locks on the presenter selector so that concurrent addVods calls add rows and reset
        // clearOnUpdate one at a time.
        synchronized(vodPresenter) {
            addDynamicRows(videos, vodPresenter, clearOnUpdate)
            clearOnUpdate = false
            // When this batch holds every element, for example 12 videos with totalElements 12,
            // selection moves to position 1.
            if (totalElements == videos.size) setSelectedPosition(1, true)
        }
    }

    open fun onVodItemClicked(view: View?, item: VodItem, row: ListRow) {
        navigateToDetails(item)
    }

    fun navigateToDetails(vod: VodItem) {
        vm.analyticService.onCardInCategoryClicked(
            vod.id,
            vod.code,
            vod.title,
            rowsAdapter?.getCardIndexOnPage(vod.id) ?: 0,
            CardType.STATIC,
            categoryId
        )
        startActivity(
            detailsScreenStarter.getStartIntent(
                requireContext(),
                vod,
            )
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Clicks on anything other than a VodItem are ignored. The row is cast to ListRow, so any
        // other row type fails the cast.
        setOnItemViewClickedListener(OnItemViewClickedListener { itemViewHolder, item, _, row ->
            if (item is VodItem) {
                onVodItemClicked(itemViewHolder?.view, item, row as ListRow)
            }
        })
    }

    abstract fun setCategory(category: T)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null categories are skipped, and non-null ones are cast unchecked to T, so a type
        // mismatch only shows up where setCategory uses the value.
        vm.categoryLiveData.observe(viewLifecycleOwner) { category ->
            category ?: return@observe
            @Suppress("UNCHECKED_CAST")
            setCategory(category as T)
        }

        // Both id subscriptions walk every row and update only ListRow adapters, leaving other row
        // types untouched.
        vm.newPurchaseIds.subscribeToLifecycle(viewLifecycleOwner) { newIds ->
            rowsAdapter?.let { adapter ->
                for (i in 0 until adapter.size()) {
                    val row = adapter.get(i)
                    if (row is ListRow) {
                        row.adapter.updateVodsByIds(newIds)
                    }
                }
            }
        }

        vm.newPackedIds.subscribeToLifecycle(viewLifecycleOwner) { newIds ->
            rowsAdapter?.let { adapter ->
                for (i in 0 until adapter.size()) {
                    val row = adapter.get(i)
                    if (row is ListRow) {
                        row.adapter.updateVodsByPacketIds(newIds)
                    }
                }
            }
        }
    }

    final override fun onResume() {
        super.onResume()
        // Tracking runs only while the fragment is resumed, paired with stopTracking in onPause.
        // Both overrides are final, so subclasses cannot break this pairing.
        visibilityTracker.startTracking()
        analyticService.onCategoryScreenOpened(categoryId)
    }

    final override fun onPause() {
        super.onPause()
        visibilityTracker.stopTracking()
    }
}
