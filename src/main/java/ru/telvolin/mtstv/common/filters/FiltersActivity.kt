package ru.telvolin.mtstv.common.filters

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import ru.telvolin.mtstv.common.databinding.FilterMenuItemVariantABinding
import ru.telvolin.mtstv.common.databinding.FilterOptionSwitchItemVariantABinding
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * The VOD filters screen of a category (not MGW): the menu of genres, countries and years, and the
 * options of the line opened. On leaving, a changed choice goes to the category screen as a
 * [FilterData] event; the intent brings the choice it had under "FILTER_DATA_EXTRA".
 */
class FiltersActivity : BaseCiceroneActivity() {

    val navigationViewModel: FiltersActivityViewModel by viewModel()

    override fun getFragmentContainerId() = R.id.filtersDetailContainer
    override fun getScreenName(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filters)
        val data: FilterData? = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("FILTER_DATA_EXTRA", FilterData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<android.os.Parcelable>("FILTER_DATA_EXTRA") as? FilterData
        }
        navigationViewModel.init(data)
        findViewById<ImageButton>(R.id.osd_close_image_button).setOnClickListener { finishWithResult() }
        navigationViewModel.currentFilterItem.observe(this) { updateTitle(it) }
        if (savedInstanceState == null) router.newRootScreen(FiltersListFragment.getScreen())
    }

    /** The menu is titled "Filters", an options list by its line. */
    fun updateTitle(item: FilterMenuItem?) {
        findViewById<TextView>(R.id.filtersTitle).text = getString(item?.let { titleOf(it) } ?: R.string.filters_title)
    }

    /** Back closes an options list first, then the screen. */
    override fun baseBackPress() {
        if (navigationViewModel.currentFilterItem.value != null) {
            navigationViewModel.openItem(null)
            router.exit()
        } else {
            finishWithResult()
        }
    }

    private fun finishWithResult() {
        navigationViewModel.result()?.let { EventBus.getDefault().post(it) }
        finish()
    }

    companion object {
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
class FiltersListFragment : BaseFragment(R.layout.fragment_filters_list) {

    private val navigationViewModel: FiltersActivityViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.filtersList)
        list.layoutManager = LinearLayoutManager(requireContext())
        navigationViewModel.topFilterItems.observe(viewLifecycleOwner) { items ->
            list.adapter = MenuAdapter(items.orEmpty()) { item ->
                navigationViewModel.openItem(item)
                router.navigateTo(FilterOptionsFragment.getScreen())
            }
            // The line opened last takes the focus again.
            val position = items.orEmpty().indexOfFirst { it.id == navigationViewModel.lastSelectedFilterItem?.id }.coerceAtLeast(0)
            list.post { list.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus() }
        }
    }

    private class MenuAdapter(
        private val items: List<FilterMenuItem>,
        private val onClick: (FilterMenuItem) -> Unit,
    ) : RecyclerView.Adapter<MenuAdapter.Holder>() {
        class Holder(val binding: FilterMenuItemVariantABinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(FilterMenuItemVariantABinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            val context = holder.itemView.context
            holder.binding.filterHeader.setText(FiltersActivity.titleOf(item))
            holder.binding.filterOptionsLabel.text = item.options.filter { it.id in item.selected }
                .joinToString { it.name }
                .ifEmpty { context.getString(FiltersActivity.allTitleOf(item)) }
            holder.itemView.isFocusable = true
            holder.itemView.setOnClickListener { onClick(item) }
        }
    }

    companion object {
        fun getScreen(): SupportAppScreen = object : SupportAppScreen() {
            override fun getFragment() = FiltersListFragment()
        }
    }
}

/** The options of the open line: "all" first, then each option with its switch. */
class FilterOptionsFragment : BaseFragment(R.layout.fragment_filter_options) {

    private val navigationViewModel: FiltersActivityViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view as RecyclerView
        list.layoutManager = LinearLayoutManager(requireContext())
        val adapter = OptionsAdapter(
            onAll = { navigationViewModel.clearOption() },
            onOption = { navigationViewModel.toggleOption(it) },
        )
        list.adapter = adapter
        navigationViewModel.currentFilterItem.observe(viewLifecycleOwner) { item ->
            if (item != null) adapter.submit(item)
        }
    }

    private class OptionsAdapter(
        private val onAll: () -> Unit,
        private val onOption: (FilterOption) -> Unit,
    ) : RecyclerView.Adapter<OptionsAdapter.Holder>() {
        class Holder(val binding: FilterOptionSwitchItemVariantABinding) : RecyclerView.ViewHolder(binding.root)

        private var item: FilterMenuItem? = null

        fun submit(item: FilterMenuItem) {
            this.item = item
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(FilterOptionSwitchItemVariantABinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = item?.let { it.options.size + 1 } ?: 0

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = item ?: return
            val switch = holder.binding.filterOption
            if (position == 0) {
                switch.text = holder.itemView.context.getString(FiltersActivity.allTitleOf(item))
                switch.isChecked = item.selected.isEmpty()
                holder.itemView.setOnClickListener { onAll() }
            } else {
                val option = item.options[position - 1]
                switch.text = option.name
                switch.isChecked = option.id in item.selected
                holder.itemView.setOnClickListener { onOption(option) }
            }
            holder.itemView.isFocusable = true
        }
    }

    companion object {
        fun getScreen(): SupportAppScreen = object : SupportAppScreen() {
            override fun getFragment() = FilterOptionsFragment()
        }
    }
}
