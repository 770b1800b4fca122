/*
 * Hosts the filter menu and the options list of one line as two fragments that share the
 * activity's FiltersActivityViewModel. Its currentFilterItem decides what is shown: opening a line
 * sets it and pushes the options screen, back clears it and pops that screen, and every change
 * retitles the activity. Closing asks the view model for the result and posts it on the EventBus
 * only when the choice differs from the one the intent brought.
 */
package ru.telvolin.mtstv.common.filters

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.posters2.adapter.BaseFilterOptionsListAdapter.Companion.ALL_OPTION_ID
import ru.telvolin.mtstv.common.posters2.adapter.FilterItemListener
import ru.telvolin.mtstv.common.posters2.adapter.FilterOptionItemListener
import ru.telvolin.mtstv.common.posters2.adapter.VariantAFilterOptionsListAdapter
import ru.telvolin.mtstv.common.posters2.adapter.VariantAFiltersListAdapter
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * The VOD filters screen of a category (not MGW): the menu of genres, countries and years, and the
 * options of the line opened. On leaving, a changed choice goes to the category screen as a
 * [FilterData] event; the intent brings the choice it had under "FILTER_DATA_EXTRA".
 */
class FiltersActivity : BaseCiceroneActivity() {

    /**
     * Activity-scoped, so it is the same instance the fragments get through activityViewModel.
     */
    val navigationViewModel: FiltersActivityViewModel by viewModel()

    override fun getFragmentContainerId() = R.id.filtersDetailContainer
    override fun getScreenName(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filters)
        // Android 13 and later take the typed getter, older versions cast; a missing extra or one
        // of another type gives null, which init treats as no earlier choice.
        val data: FilterData? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("FILTER_DATA_EXTRA", FilterData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<android.os.Parcelable>("FILTER_DATA_EXTRA") as? FilterData
        }
        // init returns early once the menu exists, so a recreated activity keeps the choice made
        // so far.
        navigationViewModel.init(data)
        // The close button ends the screen the same way as back from the menu, posting the result
        // first.
        findViewById<ImageButton>(R.id.osd_close_image_button).setOnClickListener { finishWithResult() }
        navigationViewModel.currentFilterItem.observe(this) { updateTitle(it) }
        // Only on first creation; after recreation the fragments the system restores are kept.
        if (savedInstanceState == null) router.newRootScreen(FiltersListFragment.getScreen())
    }

    /** The menu is titled "Filters", an options list by its line. */
    fun updateTitle(item: FilterMenuItem?) {
        // With no open line the generic filters title is shown.
        findViewById<TextView>(R.id.filtersTitle).text = getString(item?.let { titleOf(it) } ?: R.string.filters_title)
    }

    /** Back closes an options list first, then the screen. */
    override fun baseBackPress() {
        // An open options list is closed by clearing the line first, which retitles the activity,
        // then popping the fragment.
        if (navigationViewModel.currentFilterItem.value != null) {
            navigationViewModel.openItem(null)
            router.exit()
        } else {
            finishWithResult()
        }
    }

    private fun finishWithResult() {
        // result() is null when the genres, countries and years match the incoming choice, so
        // nothing is posted.
        navigationViewModel.result()?.let { EventBus.getDefault().post(it) }
        finish()
    }

    companion object {
        /**
         * Any id other than genres or countries gets the years title.
         */
        fun titleOf(item: FilterMenuItem): Int = when (item.id) {
            FiltersActivityViewModel.GENRES -> R.string.filters_genres
            FiltersActivityViewModel.COUNTRIES -> R.string.filters_countries
            else -> R.string.filters_years
        }

        fun allTitleOf(item: FilterMenuItem): Int = when (item.id) {
            FiltersActivityViewModel.GENRES -> R.string.filters_all_genres
            FiltersActivityViewModel.COUNTRIES -> R.string.filters_all_countries
            else -> R.string.filters_all_years
        }
    }
}

/** The menu: one line per filter, with what is chosen in it ("all" when nothing). */
class FiltersListFragment : BaseFragment(R.layout.fragment_filters_list), FilterItemListener {

    private val navigationViewModel: FiltersActivityViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.filtersList)
        list.layoutManager = LinearLayoutManager(requireContext())
        // A new adapter is built on each emission of the lines, so their "chosen" text reflects
        // the latest toggles.
        navigationViewModel.topFilterItems.observe(viewLifecycleOwner) { items ->
            val adapter = VariantAFiltersListAdapter(items.orEmpty(), this)
            list.adapter = adapter
            // The line opened last takes the focus again once it is bound.
            val position = adapter.items.indexOfFirst { it.id == navigationViewModel.lastSelectedFilterItem?.id }.coerceAtLeast(0)
            list.scrollToPosition(position)
            adapter.consumablePositionToFocus = position
        }
    }

    override fun onItemClicked(item: FilterMenuItem) {
        // The line is set before navigating, so the options fragment finds it when it starts
        // observing.
        navigationViewModel.openItem(item)
        router.navigateTo(FilterOptionsFragment.getScreen())
    }

    companion object {
        fun getScreen(): SupportAppScreen = object : SupportAppScreen() {
            override fun getFragment() = FiltersListFragment()
        }
    }
}

/** The options of the open line: "all" first, then each option with its switch. */
class FilterOptionsFragment : BaseFragment(R.layout.fragment_filter_options), FilterOptionItemListener {

    private val navigationViewModel: FiltersActivityViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout's root view is the list itself.
        val list = view as RecyclerView
        list.layoutManager = LinearLayoutManager(requireContext())
        val adapter = VariantAFilterOptionsListAdapter(emptyList(), this)
        list.adapter = adapter
        // Null is skipped: back clears the line just before the fragment is popped, and the old
        // rows stay until then.
        navigationViewModel.currentFilterItem.observe(viewLifecycleOwner) { item ->
            if (item != null) {
                // The synthetic "all" row is selected exactly when the line has no choice; with
                // genres selected {"12"} it is unchecked and option "12" is checked.
                val all = FilterOption(ALL_OPTION_ID, getString(FiltersActivity.allTitleOf(item)), item.isAll)
                // The whole list is replaced, hence the full notifyDataSetChanged.
                adapter.items = listOf(all) + item.options
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onItemClicked(option: FilterOption) {
        // "All" empties the line and any other option flips; both update currentFilterItem, so the
        // observer above rebinds the rows.
        if (option.id == ALL_OPTION_ID) navigationViewModel.clearOption() else navigationViewModel.toggleOption(option)
    }

    companion object {
        fun getScreen(): SupportAppScreen = object : SupportAppScreen() {
            override fun getFragment() = FilterOptionsFragment()
        }
    }
}
