/*
 * Shows one shelf's items as a paged grid: the shelf id and type come from the fragment arguments,
 * and the id keys the view model. onViewCreated sets up the view model's observers before it
 * starts the first load, and later pages come through onFetchNextItems. Each emission of items
 * adds rows and then, depending on the shelf type, attaches card hover or tracks now-on-TV
 * programs. All row changes run while holding the lock on presenterSelector.
 */
package ru.telvolin.mtstv.common.posters2.category_details

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter

import kotlin.LazyThreadSafetyMode

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import ru.telvolin.mtstv.common.cards.presenters.ChannelWithFavoritesCardPresenter
import ru.telvolin.mtstv.common.posters2.VariantACardHover
import ru.telvolin.mtstv.common.posters2.presenter.BestFilmOnTvPresenter
import ru.telvolin.mtstv.common.view_models.TvShelfViewModel
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemChannel
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemProgram
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfType
import ru.elsavo.common_api.entity.ContentId

internal class TvShelfDetailsFragment : MoreDetailsHeaderFooterFragment() {

    /**
     * Falls back to an empty id when there are no arguments or the stored value is not a
     * ContentId.
     */
    private val shelfId by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("extra_key_shelf_id", ContentId::class.java)
            } else {
                args.getParcelable<Parcelable>("extra_key_shelf_id") as? ContentId
            }
        }?.id ?: ""
    }

    // Read from the arguments on each access, falling back to NONE when absent
    private val shelfType: ShelfType
        get() = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable("extra_key_shelf_type", ShelfType::class.java)
            } else {
                args.getSerializable("extra_key_shelf_type") as? ShelfType
            }
        } ?: ShelfType.NONE

    private val tvShelfViewModel by viewModel<TvShelfViewModel> { parametersOf(shelfId) }

    /**
     * Sends program clicks to the program handler with their card view, and channel clicks to
     * purchase playback or plain channel handling.
     */
    private val itemClickListener = OnItemViewClickedListener { itemViewHolder, item, _, _ ->
        when (item) {
            is ShelfItemProgram -> {
                // Assumes every program card's view is a SelectableVariantACard; any other view
                // type makes this cast throw.
                proceedProgramRowItemClick(item, itemViewHolder.view as SelectableVariantACard)
            }
            is ShelfItemChannel -> {
                if(item.isPurchaseEnabled()) {
                    proceedPlaybackForPurchase(item.toContent(), item.analyticPayload())
                } else {
                    proceedChannelRowItemClick(item.toContent())
                }
            }
        }
    }

    override fun onItemSelectedChild(
        selectedViewHolder: Presenter.ViewHolder?,
        selectedItem: Any?
    ) {
        cardHover?.update(selectedViewHolder, selectedItem)
    }

    /**
     * Channel shelves use a five-column grid and every other shelf type uses four.
     */
    override fun getNumberOfColumns(): Int {
        return when (shelfType) {
            ShelfType.CHANNELS -> 5
            else -> 4
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvShelfViewModel.run {
            shelfNameLiveData.observe(viewLifecycleOwner) { title ->
                navigationViewModel.setTitle(title)
            }
            // Each emission is a pair: the empty flag and the item list.
            shelfItemsLiveData.observe(viewLifecycleOwner) { (isEmpty, items) ->
                synchronized(presenterSelector) {
                    addDynamicRows(items, presenterSelector, isEmpty)
                    when (shelfType) {
                        ShelfType.CHANNELS -> addHover()
                        // Only the programs are collected from the mixed item list for now-on-TV
                        // refreshes.
                        ShelfType.NOW_ON_TV -> observeNowOnTv(items.filterIsInstanceTo(ArrayList<ShelfItemProgram>()))
                        else -> Unit
                    }
                    // Runs only when the loaded list size matches totalElements.
                    if (totalElements == items.size) setSelectedPosition(1, true)
                }
            }
            // The footer is added only once the view model reports that no further pages can be
            // loaded.
            canLoadElseLiveData.observe(viewLifecycleOwner) { canLoadElseNextPages ->
                if (canLoadElseNextPages.not()) addFooter()
            }
            reloadShelfItemsLiveData.observe(viewLifecycleOwner) { items ->
                updateRowsBy(items, DIFF_CALLBACK)
            }
            // The observers above are registered before loading starts; the first load passes
            // false, and paging passes true.
            observeUpdates()
            loadItems(false)
            updateNowOnTvItems()
        }
        setOnItemViewClickedListener(itemClickListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The hover holds the old view's grid and adapter, so it is dropped here and addHover
        // builds a new one for the next view.
        cardHover = null
    }

    private var cardHover: VariantACardHover? = null

    private fun addHover() {
        // Built once per view and reused across later item emissions.
        if (cardHover == null) {
            cardHover = VariantACardHover(lifecycle, verticalGridView, adapter)
        }

        rowsAdapter?.let { adapter ->
            for (index in 0 until adapter.size()) {
                val item = adapter.get(index)
                // Only ListRow entries get hover, and each row adapter must be an
                // ArrayObjectAdapter.
                if (item is ListRow)
                    cardHover?.let {
                        it.addHover(item.adapter as ArrayObjectAdapter, numberOfColumns)
                    }
            }
        }
    }

    /**
     * Maps item classes to card presenters and also serves as the lock for row updates.
     */
    val presenterSelector = ClassPresenterSelector().apply {
        addClassPresenter(
            ShelfItemProgram::class.java,
            BestFilmOnTvPresenter().apply {
                parentUseCase = parentControlUseCase
                visibilityTracker = null
            }
        )
        addClassPresenter(
            ShelfItemChannel::class.java,
            ChannelWithFavoritesCardPresenter.presenterForRow(parentControlUseCase)
        )
    }

    private fun observeNowOnTv(list: ArrayList<ShelfItemProgram>) {
        // Removing earlier observers first keeps exactly one observer, although this method runs
        // on every item emission.
        tvShelfViewModel.shelfItemsNowAtTvLiveData.removeObservers(viewLifecycleOwner)
        tvShelfViewModel.shelfItemsNowAtTvLiveData.observe(viewLifecycleOwner) { updatedItems ->
            synchronized(presenterSelector) {
                updateRowsBy(updatedItems, DIFF_CALLBACK)
            }
        }
        // Appends to the view model's list; nothing is cleared first.
        tvShelfViewModel.nowAtTvItems.addAll(list)
    }

    override fun onFetchNextItems() {
        tvShelfViewModel.loadItems(true)
    }

    companion object {
        /**
         * Two programs match when their isStream values are equal, so two null programs match. A
         * program never matches any other type, and all other items are compared with equals.
         */
        val DIFF_CALLBACK = diffItemCallback<Any> { old, new ->
            when (old) {
                is ShelfItemProgram -> {
                    when (new) {
                        is ShelfItemProgram -> old.program?.isStream == new.program?.isStream
                        else -> false
                    }
                }
                else -> {
                    old == new
                }
            }
        }
    }
}
