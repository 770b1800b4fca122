/*
 * Abstract Leanback grid fragment that shows a header row at index 0 and, once enough rows exist,
 * a footer row at the end. Both rows are FillRow objects whose data is a HeaderInfo or FooterInfo.
 * The shared view model's LiveData change those objects and push them through PublishSubjects.
 * After a 300 ms debounce, the matching adapter row gets the new data and a change notification
 * posted to the grid. The selection listener calls onFetchNextItems near the end of the list and
 * shifts row alignment. Filter clicks open either the MGW or the legacy filter activity.
 */
package ru.telvolin.mtstv.common.posters2.category_details

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.leanback.widget.Presenter
import atv.version.mts.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.filters.FilterData
import ru.telvolin.mtstv.common.filters.FiltersActivity
import ru.telvolin.mtstv.common.filters.mgw.MgwFiltersActivity
import ru.telvolin.mtstv.common.posters2.CustomGridSupportFragment
import ru.telvolin.mtstv.common.posters2.presenter.FillRow
import ru.telvolin.mtstv.common.posters2.presenter.FooterPresenter
import ru.telvolin.mtstv.common.posters2.presenter.HeaderPresenter
import ru.telvolin.mtstv.common.utils.BackButtonBehaviorProvider
import ru.telvolin.mtstv.common.view_models.MoreItemsViewModel

abstract class MoreDetailsHeaderFooterFragment : CustomGridSupportFragment() {

    /**
     * Koin's sharedViewModel resolves the view model from the host activity, so it is shared with
     * other fragments of that activity.
     */
    val navigationViewModel: MoreItemsViewModel by sharedViewModel()

    var headerData: HeaderPresenter.HeaderInfo? = null
    var footerData: FooterPresenter.FooterInfo? = null
    /**
     * The header is created with this value, and the observed navigationViewModel.title replaces
     * it.
     */
    val title = ""
    /**
     * Cleared in onDestroyView, so subscriptions made in onViewCreated live for one view
     * lifecycle.
     */
    val disposables = CompositeDisposable()
    /**
     * Debounced before use, so a burst of emissions, such as title, subtitle and logo arriving
     * together, produces one row refresh carrying the last value.
     */
    val headerUpdate: PublishSubject<HeaderPresenter.HeaderInfo> = PublishSubject.create()
    val footerUpdate: PublishSubject<FooterPresenter.FooterInfo> = PublishSubject.create()

    val analyticService: AnalyticService by inject()

    /**
     * Starts at -1 so the first selection always counts as a change. Moving between items inside
     * the same row leaves it equal to selectedPosition, which stops repeated fetches.
     */
    var lastRowSelectedPosition = -1

    private val backButtonBehaviorProvider: BackButtonBehaviorProvider by inject()

    /**
     * Subclasses return true to always open the legacy FiltersActivity.
     */
    open fun getForceUseLegacyFilters(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        headerData = HeaderPresenter.HeaderInfo(title)
        footerData = FooterPresenter.FooterInfo()

        // Occupies HEADER_ROW_ID. The debounced header update checks isHeaderAdded before touching
        // that index.
        insertRow(HEADER_ROW_ID, FillRow(HeaderPresenter({ onFilterClick() }), headerData))
        isHeaderAdded = true

        setOnItemViewSelectedListener { itemViewHolder, item, _, row ->
            navigationViewModel.isItemSelectionWasChanged = true
            rowsAdapter?.let { adapter ->
                // The next page is fetched once the selection moves into the last three rows
                // before the footer.
                if (adapter.size() > 1 && lastRowSelectedPosition != selectedPosition &&
                    selectedPosition > adapter.size() - ((if (isFooterAdded) 1 else 0) + 3)
                ) {
                    // With 20 rows and a footer, the check is selectedPosition > 16, so positions
                    // 17 to 19 fetch. Without a footer it is > 17. An adapter holding only the
                    // header never fetches.
                    onFetchNextItems()
                }
                // The first two rows align at 30 % of the grid, the later ones at its middle.
                val position = adapter.indexOf(row)
                // indexOf gives -1 when the row is not in the adapter, and then the alignment is
                // left alone.
                if (position != -1) {
                    val offset = if (position <= 1) 30F else 50F
                    if (verticalGridView.itemAlignmentOffsetPercent != offset) verticalGridView.itemAlignmentOffsetPercent = offset
                }
            }
            // Set after the fetch check, which compares with the previous selection.
            lastRowSelectedPosition = selectedPosition
            // Subclass hook, called on every selection after the paging and alignment steps.
            onItemSelectedChild(itemViewHolder, item)
        }

        headerUpdate
            .debounce(300, TimeUnit.MILLISECONDS)
            .subscribe({ headerInfo ->
                rowsAdapter?.let { adapter ->
                    synchronized(adapter) {
                        // Locking on the adapter keeps this replacement from interleaving with
                        // addFooter appending a row.
                        if (isHeaderAdded && adapter.get(HEADER_ROW_ID) is FillRow) {
                            (adapter.get(HEADER_ROW_ID) as? FillRow)?.data = headerInfo

                            verticalGridView.apply {
                                // Without a scheduler argument, RxJava's debounce emits on its
                                // computation scheduler, so the notification is posted to the UI
                                // thread. If the grid is detached, the row's data is still
                                // replaced but no notification is sent.
                                if (isAttachedToWindow) {
                                    post {
                                        adapter.notifyArrayItemRangeChanged(HEADER_ROW_ID, 1)
                                    }
                                }
                            }
                        }
                    }
                }
            }).addTo(disposables)

        footerUpdate
            .debounce(300, TimeUnit.MILLISECONDS)
            .subscribe({ footerInfo ->
                rowsAdapter?.let { adapter ->
                    synchronized(adapter) {
                        if (isFooterAdded) {
                            if (adapter.get(lastRowIndex()) is FillRow) {
                                (adapter.get(lastRowIndex()) as? FillRow)?.data = footerInfo

                                verticalGridView.apply {
                                    // Read inside the lock, so the posted notification targets the
                                    // index the footer had when its data was replaced.
                                    val footerIndex = lastRowIndex()
                                    if (isAttachedToWindow) {
                                        post {
                                            adapter.notifyArrayItemRangeChanged(footerIndex, 1)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }).addTo(disposables)

        navigationViewModel.title.observe(viewLifecycleOwner) { title ->
            headerData?.title = title
            headerData?.let { headerUpdate.onNext(it) }
        }
        navigationViewModel.subtitle.observe(viewLifecycleOwner) { hint ->
            headerData?.subtitle = hint
            headerData?.let { headerUpdate.onNext(it) }
        }
        navigationViewModel.shelfLogo.observe(viewLifecycleOwner) { logo ->
            headerData?.shelfLogo = logo as String
            headerData?.let { headerUpdate.onNext(it) }
        }
        // A null value counts as false. The header is always refreshed, while the footer is
        // refreshed only after addFooter has run.
        navigationViewModel.filterable.observe(viewLifecycleOwner) { isFilterable ->
            footerData?.showFilter = isFilterable == true
            headerData?.showFilter = isFilterable == true
            headerData?.let { headerUpdate.onNext(it) }
            if (isFooterAdded) footerData?.let { footerUpdate.onNext(it) }
        }
        navigationViewModel.filterEnabled.observe(viewLifecycleOwner) { isFilterEnabled ->
            footerData?.showFilterEnabled = isFilterEnabled == true
            headerData?.showFilterEnabled = isFilterEnabled == true
            headerData?.let { headerUpdate.onNext(it) }
            if (isFooterAdded) footerData?.let { footerUpdate.onNext(it) }
        }
        // The hint lives in the activity layout. It is shown only for an explicit false, so a null
        // value hides it.
        navigationViewModel.dataExistsForFilter.observe(viewLifecycleOwner) { dataExists ->
            activity?.findViewById<View>(R.id.noDataHintForFilterLayout)?.visibility =
                if (dataExists == false) View.VISIBLE else View.GONE
        }

        // Only the bottom padding is replaced; the other sides keep their current values.
        verticalGridView.setPadding(
            verticalGridView.paddingLeft,
            verticalGridView.paddingTop,
            verticalGridView.paddingRight,
            resources.getDimensionPixelOffset(R.dimen.grid_padding_bottom_total)
        )

        if (backButtonBehaviorProvider.scrollUp) {
            // Registered with this fragment as lifecycle owner, so the callback goes away with the
            // fragment. Disabling it before re-dispatching keeps it from catching its own
            // dispatch.
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                // Back first scrolls the grid to the top, then leaves the screen
                if (selectedPosition > 0) {
                    verticalGridView.setSelectedPositionSmooth(0)
                } else {
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    private fun onFilterClick() {
        // A title not yet loaded is sent as an empty string.
        analyticService.sendFilterClickEvent(categoryId, navigationViewModel.title.value ?: "", false)
        // MGW filters are used unless the screen forces the legacy ones
        val intent = if (!getForceUseLegacyFilters() && navigationViewModel.isMgwFiltersApi) {
            Intent(requireContext(), MgwFiltersActivity::class.java)
        } else {
            // The legacy path forwards the FilterData from the host activity's intent. A missing
            // extra, or one of another type, reaches FiltersActivity as null.
            val activityIntent = requireActivity().intent
            // The typed getter exists only from API 33. Older versions use the untyped one with a
            // safe cast.
            val filterData: FilterData? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activityIntent.getParcelableExtra("FILTER_DATA_EXTRA", FilterData::class.java)
            } else {
                @Suppress("DEPRECATION")
                activityIntent.getParcelableExtra<android.os.Parcelable>("FILTER_DATA_EXTRA") as? FilterData
            }
            Intent(requireContext(), FiltersActivity::class.java).apply {
                putExtra("FILTER_DATA_EXTRA", filterData)
            }
        }
        startActivity(intent)
    }

    fun addFooter() {
        val rows = rowsAdapter ?: return
        // Does nothing without an adapter, on a second call, or with three rows or fewer.
        if (isFooterAdded || rows.size() <= 3) return
        val footerRow = FillRow(FooterPresenter(this, { onFilterClick() }), footerData)
        synchronized(rows) {
            rows.add(footerRow)
            isFooterAdded = true
        }
    }

    /**
     * Called from the selection listener near the end of the list; by default it does nothing.
     */
    open fun onFetchNextItems() {}

    /**
     * Read from the host activity's intent through filmsCategory.
     */
    open val categoryId: String
        get() = requireActivity().intent.filmsCategory

    override fun onDestroyView() {
        super.onDestroyView()
        // clear, unlike dispose, leaves the composite usable, so the next onViewCreated can add
        // new subscriptions.
        disposables.clear()
        setOnItemViewSelectedListener(null)
        // After this, any late observer call finds null data and emits nothing.
        headerData = null
        footerData = null
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Removes this fragment from the default EventBus when it is destroyed.
        EventBus.getDefault().unregister(this)
        System.gc()
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        // Only the selected row position is stored, under the currentSelectedPosition key.
        outState.putInt("currentSelectedPosition", selectedPosition)
    }

    open fun onItemSelectedChild(itemViewHolder: Presenter.ViewHolder?, item: Any?) {
    }

    companion object {
        /**
         * The header is always inserted at this index.
         */
        private const val HEADER_ROW_ID = 0
    }
}
