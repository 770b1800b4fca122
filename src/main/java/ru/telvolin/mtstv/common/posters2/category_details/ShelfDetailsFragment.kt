/*
 * Shows the items of one shelf as dynamic rows. The rows come from ShelfViewModel in paged shelf
 * mode or from MgwFilterContentViewModel in filter mode. onViewCreated picks the mode: when the
 * filter view model's shelfId is "AllContent", filter mode starts at once; otherwise the shelf
 * LiveData are observed and the first page is loaded. When the MGW filters API and the subclass
 * both allow filtering, applying filters drops the shelf subscriptions and switches to filter
 * mode. onFetchNextItems sends paging to the active source until stopFetch is set, and the
 * visibility tracker reports shown cards between onStart and onStop.
 */
package ru.telvolin.mtstv.common.posters2.category_details

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView

import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.OnItemViewClickedListener

import atv.version.mts.R

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.diffcallback.ShelfItemContentDiffCallback
import ru.telvolin.mtstv.common.filters.mgw.MgwFilterContentViewModel
import ru.telvolin.mtstv.common.posters2.presenter.loading.LoadingItem
import ru.telvolin.mtstv.common.posters2.presenter.loading.LoadingType
import ru.telvolin.mtstv.common.ui.CardTrackingInfo
import ru.telvolin.mtstv.common.utils.getCardIndexOnPage
import ru.telvolin.mtstv.common.view_models.OnItemShow
import ru.telvolin.mtstv.common.view_models.OnScreenOpened
import ru.telvolin.mtstv.common.view_models.ShelfViewModel
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.utils.Utils.toBookItemOrNull
import ru.telvolin.mtstv.huawei.api.domain.MgwFiltersPaginator
import ru.telvolin.mtstv.huawei.api.domain.model.BookShelfItem
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemBase
import ru.elsavo.common_api.entity.CardType
import ru.elsavo.common_api.entity.ContentId

abstract class ShelfDetailsFragment : MoreDetailsHeaderFooterFragment() {

    /**
     * Resolves to an empty string when there are no arguments, the key is absent, or the stored
     * parcelable is not a ContentId. LazyThreadSafetyMode.NONE initialises without
     * synchronisation, so the first access must come from one thread.
     */
    val shelfId: String by lazy(LazyThreadSafetyMode.NONE) {
        // TODO: decide what default shelfId should be if it is null
        val arguments = arguments
        val contentId = when {
            arguments == null -> null
            // API 33 and above use the typed getParcelable overload. Older versions use the
            // deprecated untyped call and a safe cast, so a parcelable of another type yields
            // null.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                arguments.getParcelable(EXTRA_KEY_SHELF_ID, ContentId::class.java)
            else -> {
                @Suppress("DEPRECATION")
                arguments.getParcelable<Parcelable>(EXTRA_KEY_SHELF_ID) as? ContentId
            }
        }
        contentId?.id.orEmpty()
    }
    protected val shelfSlug by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(EXTRA_KEY_SHELF_SLUG).orEmpty()
    }
    /**
     * Set to true when the active source reports no further pages, which blocks onFetchNextItems.
     * The applied-filters observer sets it back to false.
     */
    private var stopFetch = false
    /**
     * Nothing in this class clears this flag once it is set, so paging and retry stay with the
     * filter view model for the rest of the fragment's life.
     */
    private var isFilterMode = false

    /**
     * Built from the shelf id and the referer argument; a missing referer becomes an empty string.
     */
    val shelfViewModel: ShelfViewModel by viewModel {
        parametersOf(shelfId, arguments?.getString(EXTRA_KEY_SHELF_REFERER).orEmpty())
    }

    private val configProvider: ConfigParameterProvider by inject()

    private val filterViewModel: MgwFilterContentViewModel by viewModel {
        parametersOf(shelfId)
    }

    abstract val isFilterAvailable: Boolean

    var shelfName = ""
    /**
     * Fifteen VOD placeholders. addLoadingItems swaps them in while filtered content loads.
     */
    private val loadingItems = ArrayList<LoadingItem>().apply {
        repeat(15) {
            add(LoadingItem(LoadingType.VOD))
        }
    }

    abstract val shelfItemPresenter: ClassPresenterSelector

    abstract val itemClickListener: OnItemViewClickedListener

    override fun onFetchNextItems() {
        // In filter mode, when the paginator has no further batch, the code posts to the view
        // model's stopFetch LiveData instead of fetching. That LiveData's observer, registered in
        // onViewCreated, adds the footer and sets this class's own stopFetch.
        if (!stopFetch && !isFilterMode) {
            shelfViewModel.loadItems(true)
        } else if (!stopFetch && isFilterMode) {
            filterViewModel.run {
                if (paginator.shouldGetBatch()) fetch() else _stopFetch.postValue(Unit)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        visibilityTracker.startTracking()
        shelfViewModel.executeIntent(OnScreenOpened())
    }

    override fun onStop() {
        // Tracking stops before super.onStop, so no card reports are sent after the fragment
        // stops.
        visibilityTracker.stopTracking()
        super.onStop()
    }

    /**
     * rowIndex falls back to 0 when rowsAdapter is null or returns null for the card. shelfId is
     * sent as both shelfId and categoryId.
     */
    protected val visibilityTracker = VisibilityTracker { trackingInfo ->
        if (trackingInfo is CardTrackingInfo) {
            // A card that cannot be located on the page is reported with index 0.
            val rowIndex = rowsAdapter?.getCardIndexOnPage(trackingInfo.cardId) ?: 0
            shelfViewModel.executeIntent(
                OnItemShow(
                    cardId = trackingInfo.cardId,
                    cardGlobalId = trackingInfo.cardGlobalId,
                    cardName = trackingInfo.cardName,
                    cardIndex = rowIndex,
                    cardType = CardType.STATIC,
                    shelfId = shelfId,
                    shelfName = shelfName,
                    categoryId = shelfId,
                    contentType = getContentTypeByCardId(trackingInfo.cardId)
                )
            )
        }
    }

    abstract fun getContentTypeByCardId(cardId: String): PlaybackContentType

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The "AllContent" shelf bypasses ShelfViewModel. It takes its title from the arguments,
        // shows placeholders, resets the filters and paginator, and fetches the first batch before
        // it enters filter mode.
        if (filterViewModel.shelfId == "AllContent") {
            shelfName = arguments?.getString(EXTRA_KEY_SHELF_NAME).orEmpty()
            navigationViewModel.setTitle(shelfName)
            addLoadingItems()
            filterViewModel.run {
                currentAppliedFilters = emptyList()
                paginator = MgwFiltersPaginator()
                fetch()
            }
            isFilterMode = true
        } else {
            shelfViewModel.run {
                shelfNameLiveData.observe(viewLifecycleOwner) {
                    shelfName = it
                    navigationViewModel.setTitle(it)
                }
                shelfLogoLiveData.observe(viewLifecycleOwner) {
                    navigationViewModel.setShelfLogo(it)
                }
                // The first value of the pair tells whether this is a following page (append) or a
                // first load (replace rows).
                shelfItemsLiveData.observe(viewLifecycleOwner) {
                    addShelfItems(it.first, it.second)
                }
                // For example, when canLoadElse is false, stopFetch becomes true and a footer is
                // added, so later scroll requests load nothing.
                canLoadElseLiveData.observe(viewLifecycleOwner) { canLoadElse ->
                    stopFetch = !canLoadElse
                    if (!canLoadElse) addFooter()
                }
                reloadShelfItemsLiveData.observe(viewLifecycleOwner) {
                    updateRowsBy(it, ShelfItemContentDiffCallback())
                }
                observeShelfUseCase()
                // This subscription is added to the view model's disposables, so the
                // applied-filters observer clears it together with the shelf subscriptions.
                disposables.add(purchaseSuccess.subscribe { reloadPages() })
                loadItems(false)
            }
        }
        // Filter controls and their observers are wired only when both conditions hold. Without
        // them, filter-mode paging never reaches the footer or stopFetch handling.
        if (navigationViewModel.isMgwFiltersApi && isFilterAvailable) {
            navigationViewModel.setFilterable(true)
            navigationViewModel.filterEnabledInternal.value = true
            activity?.findViewById<View>(R.id.tryAgainButton)
                ?.setOnClickListener { onRetryClicked() }
            filterViewModel.run {
                // Each new filter set cancels the shelf loads so shelf pages stop arriving, clears
                // the rows, shows placeholders and re-enables paging. This observer does not
                // fetch; results arrive through addShelfItems.
                appliedFilters.observe(viewLifecycleOwner) {
                    navigationViewModel.setSubtitle(it)
                    hideNoDataHint()
                    shelfViewModel.getShelfDisposable.clear()
                    shelfViewModel.disposables.clear()
                    isFilterMode = true
                    clearRows()
                    addLoadingItems()
                    this@ShelfDetailsFragment.stopFetch = false
                }
                addShelfItems.observe(viewLifecycleOwner) {
                    // Locks on the presenter, as addShelfItems and addLoadingItems do, so row
                    // updates do not interleave.
                    synchronized(shelfItemPresenter) {
                        addDynamicRows(
                            collection = it.map {
                                // Book items are converted with the current shelf id and name.
                                // Items that cannot be converted are dropped.
                                if (it is BookShelfItem) it.toBookItemOrNull(shelfId, shelfName) else it
                            }.filterNotNull(),
                            presenterSelector = shelfItemPresenter,
                            clearRows = false
                        )
                    }
                }
                stopFetch.observe(viewLifecycleOwner) {
                    addFooter()
                    this@ShelfDetailsFragment.stopFetch = true
                }
                updateItems.observe(viewLifecycleOwner) {
                    updateRowsBy(it, ShelfItemContentDiffCallback())
                }
                // An empty result clears the rows and shows the hint with the image and shadow,
                // without a retry button.
                dataExistsForFilters.observe(viewLifecycleOwner) { dataExistsForFilter ->
                    if (!dataExistsForFilter) {
                        clearRows()
                        showNoDataHint(
                            getString(R.string.no_data_for_this_filter),
                            withTryAgainButton = false
                        )
                    } else {
                        hideNoDataHint()
                    }
                }
                // A filtration error shows the hint with a focused retry button, which leads to
                // onRetryClicked.
                contentFiltrationError.observe(viewLifecycleOwner) {
                    clearRows()
                    showNoDataHint(
                        getString(R.string.content_filtration_error),
                        withTryAgainButton = true
                    )
                }
            }
        }
        setOnItemViewClickedListener(itemClickListener)
    }

    protected open fun onRetryClicked() {
        // In filter mode, a retry shows placeholders and refetches the current filter batch.
        // Otherwise it reloads the first shelf page.
        if (isFilterMode) {
            hideNoDataHint()
            addLoadingItems()
            filterViewModel.fetch()
            return
        }
        shelfViewModel.loadItems(false)
    }

    private fun addShelfItems(isNextPageLoaded: Boolean, nextShelfItems: List<ShelfItemBase>) {
        synchronized(shelfItemPresenter) {
            val items = nextShelfItems.map { items ->
                when (items) {
                    is BookShelfItem -> items.toBookItemOrNull(shelfId, shelfName)
                    else -> items
                }
            }.filterNotNull()
            // A first load replaces the rows; a following page is appended.
            addDynamicRows(
                collection = items,
                presenterSelector = shelfItemPresenter,
                clearRows = !isNextPageLoaded
            )
            // Selection moves to position 1 only when totalElements equals the number of items
            // just added. For example, if totalElements is 12 and 12 items are added, the
            // selection moves; if 10 are added, it does not.
            if (totalElements == items.size) setSelectedPosition(1, true)
        }
    }

    fun addLoadingItems() {
        synchronized(shelfItemPresenter) {
            // Passing true for clearRows replaces all current rows with the placeholders.
            addDynamicRows(loadingItems, shelfItemPresenter, true)
        }
    }

    private fun showNoDataHint(text: String, withTryAgainButton: Boolean) {
        // Does nothing while the fragment is detached from its activity.
        val activity = activity ?: return
        activity.findViewById<TextView>(R.id.noDataHintForFilter)?.text = text
        // A retry hint shows the button and gives it focus. A hint without retry shows the image
        // and shadow instead.
        if (withTryAgainButton) {
            activity.findViewById<View>(R.id.tryAgainButton)?.apply {
                visibility = View.VISIBLE
                requestFocus()
            }
        } else {
            activity.findViewById<View>(R.id.ooopsImage)?.visibility = View.VISIBLE
            activity.findViewById<View>(R.id.ooopsShadow)?.visibility = View.VISIBLE
        }
        activity.findViewById<View>(R.id.noDataHintForFilterLayout)?.visibility = View.VISIBLE
    }

    /**
     * Returns null when there is no activity; otherwise it hides the hint layout, the retry
     * button, the image and the shadow.
     */
    fun hideNoDataHint(): Unit? = activity?.let { activity ->
        activity.findViewById<View>(R.id.noDataHintForFilterLayout)?.visibility = View.GONE
        activity.findViewById<View>(R.id.tryAgainButton)?.visibility = View.GONE
        activity.findViewById<View>(R.id.ooopsImage)?.visibility = View.GONE
        activity.findViewById<View>(R.id.ooopsShadow)?.visibility = View.GONE
    }

    companion object {
        /**
         * Argument keys the shelf id, slug, referer and name are read from.
         */
        const val EXTRA_KEY_SHELF_ID = "extra_key_shelf_id"
        const val EXTRA_KEY_SHELF_SLUG = "extra_key_shelf_slug"
        const val EXTRA_KEY_SHELF_REFERER = "extra_key_shelf_referer"
        const val EXTRA_KEY_SHELF_NAME = "extra_key_shelf_name"
    }
}
