/*
 * Shows one series category as a paged list of videos, taking the category id and name from the
 * hosting activity's intent. Pages are requested from the view model on creation and whenever more
 * items are needed. Each delivered VodCategory is added once; an empty page adds a footer and
 * stops paging. A FilterData event clears everything and restarts fetching with that filter.
 */
package ru.telvolin.mtstv.common.posters2.category_details

import android.os.Bundle
import android.view.View
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.telvolin.mtstv.common.filters.FilterData
import ru.telvolin.mtstv.common.series.categories.details.SeriesCategoryDetailViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodCategory

class SeriesCategoryDetailsFragment : AbstractVodCategoryDetailsFragment<VodCategory>() {

    /**
     * NONE skips locking: the view model is read only from lifecycle callbacks and a MAIN-thread
     * subscriber, and { this } keeps it in this fragment's own store.
     */
    private val vmLazy = lazy(
        LazyThreadSafetyMode.NONE,
        SeriesCategoryDetailViewModelProvider(this, null, { this }, null, null)
    )
    override val vm: SeriesCategoryDetailViewModel get() = vmLazy.value

    /**
     * Set when an empty page arrives; cleared only when a new filter restarts the list.
     */
    private var stopFetch = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBus.getDefault().register(this)
        vm.fetchCategory(requireActivity().intent.seriesCategory, null)
    }

    override fun onFetchNextItems() {
        if (!stopFetch) {
            vm.fetchCategory(requireActivity().intent.seriesCategory, vm.currentAppliedFilter)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(navigationViewModel) {
            categoryIdInternal.value = requireActivity().intent.seriesCategory
            setTitle(requireActivity().intent.seriesCategoryName)
            setFilterable(!isMgwFiltersApi)
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setCategory(category: VodCategory) {
        // A category delivered again leaves the rows unchanged.
        if (!category.added) {

            if (category.videos.isNotEmpty()) {
                addVods(category.videos)
            } else {
                addFooter()
                stopFetch = true
            }
            category.setAdded()
            with(navigationViewModel) {
                dataExistsForFilterInternal.value = totalElements > 0
                filterEnabledInternal.value = true
            }
        }
    }

    override val categoryId: String
        get() = requireActivity().intent.seriesCategory

    /**
     * Rows and view model are reset before the new fetch, and the filter is also stored on the
     * activity intent under FILTER_DATA_EXTRA.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FilterData) {
        clearRows()
        vm.clear()
        stopFetch = false
        navigationViewModel.setSubtitle(event.description)
        requireActivity().intent.putExtra("FILTER_DATA_EXTRA", event)
        vm.fetchCategory(requireActivity().intent.seriesCategory, event)
    }
}
