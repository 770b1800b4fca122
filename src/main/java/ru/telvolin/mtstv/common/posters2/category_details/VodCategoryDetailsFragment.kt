/*
 * Loads a VOD category page by page and reloads it from the start whenever a FilterData event
 * arrives over EventBus. The category id comes from the activity intent. The first page is
 * requested in onActivityCreated, and later pages come through onFetchNextItems until an empty
 * page adds a footer and sets stopFetch. setCategory adds each delivered page only once. After
 * each page it tells the navigation view model whether any data exists and enables filtering.
 */
package ru.telvolin.mtstv.common.posters2.category_details

import android.os.Bundle
import android.view.View
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.mtstv.common.filters.FilterData
import ru.telvolin.mtstv.common.vod.category.VodCategoryViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodCategory

class VodCategoryDetailsFragment : AbstractVodCategoryDetailsFragment<VodCategory>() {

    /**
     * Set after an empty page and cleared by a new filter, which lets paging resume.
     */
    private var stopFetch: Boolean = false

    private val vmLazy = viewModel<VodCategoryViewModel>()
    override val vm: VodCategoryViewModel
        get() = vmLazy.value

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBus.getDefault().register(this)
        // Requests the first page with no filter.
        vm.fetchCategory(
            requireActivity().intent.filmsCategory,
            null
        )
    }

    override fun onFetchNextItems() {
        if (!stopFetch) {
            // Passes the applied filter so that later pages stay within the current filter.
            vm.fetchCategory(
                requireActivity().intent.filmsCategory,
                vm.currentAppliedFilter
            )
        }
    }

    override fun setCategory(category: VodCategory) {
        // Skips a page that is already marked added, so the same videos are not appended twice.
        if (category.added) return
        if (category.videos.isNotEmpty()) {
            addVods(category.videos)
        } else {
            addFooter()
            stopFetch = true
        }

        category.setAdded()
        // This is false when the first page under a filter comes back empty.
        navigationViewModel.dataExistsForFilterInternal.value = totalElements > 0
        navigationViewModel.filterEnabledInternal.value = true
    }

    /**
     * Delivered on the main thread because this handler clears and rebuilds the rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FilterData) {
        // Drops the rows and view-model state from the old filter before the refetch, so pages
        // from two filters are never mixed.
        clearRows()
        vm.clear()
        stopFetch = false
        navigationViewModel.setSubtitle(event.description)
        requireActivity().intent.putExtra("FILTER_DATA_EXTRA", event)
        vm.fetchCategory(
            requireActivity().intent.filmsCategory,
            event
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navigationViewModel.categoryIdInternal.value = requireActivity().intent.filmsCategory
        navigationViewModel.setTitle(requireActivity().intent.filmsCategoryName)

        // Hides the filter control when isMgwFiltersApi is true.
        navigationViewModel.setFilterable(!navigationViewModel.isMgwFiltersApi)
        super.onViewCreated(view, savedInstanceState)
    }
}
