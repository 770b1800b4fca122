package ru.telvolin.mtstv.common.filters.mgw

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * The first screen of [MgwFiltersActivity]: the filter groups. A click on a group (the adapter
 * posts it as the current group) opens that group's filters in [MgwFiltersListFragment].
 */
class MgwFilterGroupsListFragment : BaseMgwFiltersListFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        filtersViewModel.screenTitle.value = getString(R.string.filters_title)
        // The group of the screen left last is dropped, so only a new click opens a group.
        filtersViewModel.currentFilterGroup.value = null

        filtersViewModel.filters.observe(viewLifecycleOwner) { filterInfo ->
            adapter.filters.clear()
            adapter.filters.addAll(filterInfo.filterEntities)
            adapter.notifyDataSetChanged()
            // Back from a group, the focus returns to that group.
            val position = filtersViewModel.lastSelectedGroupIndex
            if (position in adapter.filters.indices) {
                (view as RecyclerView).scrollToPosition(position)
                view.post { view.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus() }
            }
        }

        filtersViewModel.currentFilterGroup.observe(viewLifecycleOwner) { group ->
            if (group != null) router.navigateTo(MgwFiltersListFragment.getScreen())
        }
    }

    companion object {
        fun getScreen(): SupportAppScreen = object : SupportAppScreen() {
            override fun getFragment() = MgwFilterGroupsListFragment()
        }
    }
}

/** The filters of the current group. */
fun MgwFiltersListFragment.Companion.getScreen(): SupportAppScreen = object : SupportAppScreen() {
    override fun getFragment() = MgwFiltersListFragment()
}
