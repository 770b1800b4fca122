/*
 * Shows a flat list of filter rows in a RecyclerView, mapping each Filter subtype to one of four
 * row layouts through a shared view holder base. Each holder's bind sets focus and click
 * listeners, loads an optional icon and fills its texts. Clicks go through onItemClicked, which
 * reads and updates the filters view model taken from the fragment behind the click listener. The
 * adapter shares two things with its holders: the public filters list, read on every count and
 * bind, and selectedGroupPosition, which the last focused row sets and group rows use to take
 * focus back when they are rebound.
 */
package ru.telvolin.mtstv.common.filters.mgw

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.mtstv.analytics.builders.appmetrica.FilterCleanClickEventBuilder
import ru.telvolin.mtstv.common.databinding.FilterMenuItemVariantABinding
import ru.telvolin.mtstv.common.databinding.FilterOptionDividerItemBinding
import ru.telvolin.mtstv.common.databinding.FilterOptionSingleItemVariantABinding
import ru.telvolin.mtstv.common.databinding.FilterOptionSwitchItemVariantABinding
import ru.telvolin.mtstv.core.view_utils.GlideRequests
import ru.telvolin.mtstv.core.view_utils.glide.doOnComplete
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.feature.filters.api.ActionFilter
import ru.telvolin.mtstv.feature.filters.api.CheckboxFilter
import ru.telvolin.mtstv.feature.filters.api.DividerFilter
import ru.telvolin.mtstv.feature.filters.api.Filter
import ru.telvolin.mtstv.feature.filters.api.InputFilter
import ru.telvolin.mtstv.feature.filters.api.SelectFilter
import ru.telvolin.mtstv.feature.filters.api.SelectableFilter
import ru.telvolin.mtstv.feature.filters.api.SubviewGroup
import atv.version.mts.R
import com.bumptech.glide.Glide

internal class MgwFiltersListAdapter(
    private val clickListener: OnFilterItemClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing data for every count, type and bind call; it is public and mutable, so any change
     * must be followed by a RecyclerView notify call before rows show it.
     */
    val filters = mutableListOf<Filter>()
    /**
     * Holds the RecyclerView's layout manager only while the adapter is attached and only if it is
     * a LinearLayoutManager or subclass; otherwise it is null.
     */
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Adapter position of the row that last gained focus, written by every holder's focus
     * listener; it stays null until some row is focused.
     */
    @Suppress("PropertyName")
    var selectedGroupPosition: Int? = null

    override fun getItemCount(): Int {
        return filters.size
    }

    /**
     * The when has no else branch, so every Filter subtype must be listed here; SelectFilter,
     * InputFilter and ActionFilter share the single-text row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (filters[position]) {
            is SubviewGroup -> GROUP_FILTER_TYPE
            is SelectFilter, is InputFilter, is ActionFilter -> TEXT_FILTER_TYPE
            is CheckboxFilter -> SWITCH_FILTER_TYPE
            is DividerFilter -> DIVIDER_FILTER_TYPE
        }
    }

    /**
     * Rows are inflated with attachToRoot false because RecyclerView attaches them itself; a type
     * not produced by getItemViewType throws NotImplementedError.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            GROUP_FILTER_TYPE -> FilterGroupItemViewHolder(
                this,
                FilterMenuItemVariantABinding.inflate(
                    LayoutInflater.from(parent.context), parent, false,
                )
            )
            TEXT_FILTER_TYPE -> TextFilterItemViewHolder(
                this,
                FilterOptionSingleItemVariantABinding.inflate(
                    LayoutInflater.from(parent.context), parent, false,
                )
            )
            SWITCH_FILTER_TYPE -> SwitchFilterItemViewHolder(
                this,
                FilterOptionSwitchItemVariantABinding.inflate(
                    LayoutInflater.from(parent.context), parent, false,
                )
            )
            DIVIDER_FILTER_TYPE -> DividerViewHolder(
                this,
                FilterOptionDividerItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false,
                ).rootView
            )
            else -> throw NotImplementedError("Unknown view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because every holder made in onCreateViewHolder extends
        // MgwFilterViewHolder; the position is passed on so the focus listener can record it.
        val filterHolder = holder as MgwFilterViewHolder
        filterHolder.bind(filters[position], position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        layoutManager = recyclerView.layoutManager as? LinearLayoutManager
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        layoutManager = null
    }

    abstract class MgwFilterViewHolder(
        val adapter: MgwFiltersListAdapter,
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        open fun bind(item: Filter, position: Int) {
            // Listeners are set again on every bind because holders are recycled, so the position
            // and item they capture are those of the current binding.
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    adapter.selectedGroupPosition = position
                }
            }
            itemView.setOnClickListener {
                onItemClicked(item)
            }
            // Only layouts with a filterIco view show icons; a null or empty URL hides it,
            // otherwise Glide loads the image and makes the view visible once the load completes.
            val ico: ImageView? = itemView.findViewById(R.id.filterIco)
            if (ico != null) {
                val iconUrl = item.iconUrl
                if (iconUrl.isNullOrEmpty()) {
                    ico.hide(true)
                } else
                    (Glide.with(itemView.context) as GlideRequests)
                        .load(iconUrl)
                        .doOnComplete { ico.visibility = View.VISIBLE }
                        .into(ico)
            }
        }

        /**
         * A group row is posted as the current group, and its index in filterEntities is
         * remembered (-1 if absent). Any other row is matched to its owning group by groupId, and
         * if the list is null or no group matches, the click stops there.
         */
        open fun onItemClicked(item: Filter) {
            val clickListener = adapter.clickListener as BaseMgwFiltersListFragment
            val filtersViewModel = clickListener.filtersViewModel
            val filtersList = filtersViewModel.filters.value?.filterEntities
            val currentFilterGroup = filtersViewModel.currentFilterGroup
            if (item is SubviewGroup) {
                currentFilterGroup.postValue(item)
                if (filtersList != null) {
                    filtersViewModel.lastSelectedGroupIndex = filtersList.indexOf(item)
                }
                return
            }
            // every other filter belongs to the group with its groupId
            val currentGroup = filtersList?.filterIsInstance<SubviewGroup>()
                ?.firstOrNull { it.id == item.groupId } ?: return
            when (item) {
                is CheckboxFilter -> {
                    // The group's first ActionFilter acts as the clear-all option; a group without
                    // one gets no extra handling for checkbox clicks.
                    val clearAllButton =
                        currentGroup.filters.filterIsInstance<ActionFilter>().firstOrNull()
                            ?: return
                    // isSelected is already the new state here, because SwitchFilterItemViewHolder
                    // flips it before calling this method. Example: clear-all plus two checkboxes
                    // with one checked; unchecking it leaves none selected, so clear-all becomes
                    // selected.
                    if (item.isSelected) {
                        clearAllButton.isSelected = false
                    } else {
                        val currentGroupCheckboxFilters =
                            currentGroup.filters.filterIsInstance<CheckboxFilter>()
                        val selectedGroupCheckboxFilters =
                            currentGroupCheckboxFilters.filter { it.isSelected }
                        if (selectedGroupCheckboxFilters.isEmpty()) {
                            clearAllButton.isSelected = true
                        }
                    }
                }
                is ActionFilter -> {
                    // Sends a filter_clean_click event carrying the screen and shelf values stored
                    // in the analytics repository before the group is reset.
                    val analyticService = filtersViewModel.analyticService
                    analyticService.maybeSendEvent(
                        analyticService.getEventBuilder(
                            "filter_clean_click",
                            FilterCleanClickEventBuilder(
                                analyticService.googleAnalyticsLocalInfoRepo.filterScreen,
                                analyticService.googleAnalyticsLocalInfoRepo.filterShelfId,
                                analyticService.googleAnalyticsLocalInfoRepo.filterShelfName,
                            )
                        )
                    )
                    // Resets every option in the group, so both selectable and input filters lose
                    // their choice; dividers and nested groups are left as they are.
                    currentGroup.filters.forEach {
                        when (it) {
                            is SelectableFilter -> {
                                it.isSelected = false
                            }
                            is InputFilter -> {
                                it.value = null
                            }
                            is DividerFilter -> {}
                            is SubviewGroup -> {}
                        }
                    }
                    // This runs after the reset loop, so if the action is itself in the group it
                    // ends up selected, not cleared.
                    item.isSelected = true
                    // The group is posted again so observers redraw it with all options cleared.
                    currentFilterGroup.postValue(currentGroup)
                }
                is SelectFilter -> {
                    // Single choice within the group: other SelectFilters are deselected by id.
                    // Example: A selected and B clicked gives B true and A false; then the list is
                    // asked to close.
                    item.isSelected = true
                    val currentGroupSelectableFilters =
                        currentGroup.filters.filterIsInstance<SelectFilter>()
                    currentGroupSelectableFilters.filter { it.id != item.id }.forEach {
                        it.isSelected = false
                    }
                    filtersViewModel.closeFiltersList.postValue(Unit)
                }
                is InputFilter -> {
                    // No filter state changes here; the InputFilter is handed to observers of
                    // userInput.
                    filtersViewModel.userInput.postValue(item)
                }
                is DividerFilter, is SubviewGroup -> return
            }
        }

        /**
         * Returns the TextView that carries the row's main label.
         */
        abstract fun getLabelView(): TextView
    }

    /**
     * The whole row view is the divider TextView itself.
     */
    class DividerViewHolder(
        adapter: MgwFiltersListAdapter,
        private val dividerText: TextView,
    ) : MgwFilterViewHolder(adapter, itemView = dividerText) {
        override fun bind(item: Filter, position: Int) {
            // The cast holds because only DividerFilter items get the divider view type.
            val dividerItem = item as DividerFilter
            super.bind(dividerItem, position)
            dividerText.text = item.name
        }

        override fun getLabelView(): TextView = dividerText
    }

    class FilterGroupItemViewHolder(
        adapter: MgwFiltersListAdapter,
        private val binding: FilterMenuItemVariantABinding,
    ) : MgwFilterViewHolder(adapter, itemView = binding.root) {
        /**
         * super.bind runs first so even a non-group item still gets listeners and icon handling
         * before the early return.
         */
        override fun bind(item: Filter, position: Int) {
            super.bind(item, position)
            if (item !is SubviewGroup) return
            binding.apply {
                filterHeader.text = item.title
                val selectedOptions = mutableListOf<String>()
                // Builds the summary of current choices: input values plus each selected option's
                // selectedName, or its name when that is null. Example: input "2020" and selected
                // "Drama" give "2020, Drama"; no choices give an empty label.
                item.filters.forEach { filter ->
                    when (filter) {
                        is InputFilter -> {
                            filter.value?.let { selectedOptions.add(it) }
                        }
                        is SelectableFilter -> {
                            if (filter.isSelected) {
                                selectedOptions.add(filter.selectedName ?: filter.name)
                            }
                        }
                        else -> {}
                    }
                }
                filterOptionsLabel.text = selectedOptions.joinToString(separator = ", ")
                // Rebinding a group after the list is rebuilt brings focus back to the group the
                // user was on.
                if (adapter.selectedGroupPosition != null && position == adapter.selectedGroupPosition!!) {
                    // focus group item if it was selected before
                    itemView.requestFocus()
                }
            }
        }

        override fun getLabelView(): TextView = binding.filterHeader
    }

    class TextFilterItemViewHolder(
        adapter: MgwFiltersListAdapter,
        private val binding: FilterOptionSingleItemVariantABinding,
    ) : MgwFilterViewHolder(adapter, itemView = binding.root) {
        override fun bind(item: Filter, position: Int) {
            super.bind(item, position)
            binding.apply {
                // An InputFilter with a value shows that value in place of its name.
                val value = if (item is InputFilter && item.value != null) {
                    item.value
                } else {
                    item.name
                }
                filterOptionSingle.text = value
                // Rows for which isActiveFilter() returns true take focus as soon as they are
                // bound.
                if (item.isActiveFilter()) {
                    // handle subview focus if it was created before
                    itemView.requestFocus()
                }
            }
        }

        override fun getLabelView(): TextView = binding.filterOptionSingle
    }

    class SwitchFilterItemViewHolder(
        adapter: MgwFiltersListAdapter,
        val binding: FilterOptionSwitchItemVariantABinding,
    ) : MgwFilterViewHolder(adapter, itemView = binding.root) {
        override fun bind(item: Filter, position: Int) {
            super.bind(item, position)
            // Only CheckboxFilter reaches this holder, and the cast relies on it being a
            // SelectableFilter; the switch mirrors isSelected.
            val switchFilter = item as SelectableFilter
            binding.apply {
                filterOption.text = item.name
                filterOption.isChecked = switchFilter.isSelected
            }
        }

        override fun getLabelView(): TextView = binding.filterOption

        /**
         * The state is flipped and the switch updated before the shared logic runs, so the
         * checkbox branch there sees the new value.
         */
        override fun onItemClicked(item: Filter) {
            val switchFilter = item as SelectableFilter
            val isSelected = switchFilter.isSelected
            switchFilter.isSelected = !isSelected
            binding.filterOption.isChecked = switchFilter.isSelected
            super.onItemClicked(item)
        }
    }

    /**
     * View type ids used by getItemViewType and onCreateViewHolder; they only need to be distinct.
     */
    private companion object {
        const val GROUP_FILTER_TYPE = 1
        const val TEXT_FILTER_TYPE = 2
        const val SWITCH_FILTER_TYPE = 3
        const val DIVIDER_FILTER_TYPE = 4
    }
}
