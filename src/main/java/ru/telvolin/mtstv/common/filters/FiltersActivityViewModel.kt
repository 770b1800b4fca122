package ru.telvolin.mtstv.common.filters

import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiFiltersUseCase

/** One value a filter can take: chosen ([isSelected]) or not, with its genre's icon where it has one. */
data class FilterOption(
    val id: String,
    val name: String,
    val isSelected: Boolean = false,
    val icoUrl: String? = null,
    val resIco: Int? = null,
) {
    val title: String
        get() = name
}

/** A line of the filters menu: one filter kind, its options and the ids chosen among them. */
data class FilterMenuItem(
    val id: String,
    val options: List<FilterOption>,
    val selected: Set<String> = emptySet(),
) {
    /** The line's title. */
    val optionsHeaderResourceId: Int
        get() = FiltersActivity.titleOf(this)

    /** Nothing chosen: every value counts ("all"). */
    val isAll: Boolean
        get() = selected.isEmpty()

    /** The line with [ids] chosen, each option marked. */
    fun withSelected(ids: Set<String>) = copy(selected = ids, options = options.map { it.copy(isSelected = it.id in ids) })
}

/**
 * The VOD filters screen (not MGW): the genres, countries and years to choose from, and the choice.
 * The category's sort order is kept as it came.
 */
class FiltersActivityViewModel(val useCase: HuaweiFiltersUseCase) : RxViewModel() {

    val topFilterItems = MutableLiveData<List<FilterMenuItem>>()

    /** The line whose options are open; null shows the menu. */
    val currentFilterItem = MutableLiveData<FilterMenuItem?>()

    /** The line opened last, focused again when the menu comes back. */
    var lastSelectedFilterItem: FilterMenuItem? = null

    private var initial: FilterData? = null

    /** Builds the menu once, with the choice [data] the category screen had. */
    fun init(data: FilterData?) {
        if (topFilterItems.value != null) return
        initial = data
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        topFilterItems.value = listOf(
            FilterMenuItem(GENRES, useCase.getGenres().map { FilterOption(it.id, it.name, icoUrl = it.icoUrl) })
                .withSelected(data?.genreOptions.orEmpty().toSet()),
            FilterMenuItem(COUNTRIES, useCase.getCountries().map { FilterOption(it.id, it.name) })
                .withSelected(data?.countryOptions.orEmpty().toSet()),
            FilterMenuItem(YEARS, (currentYear downTo FIRST_YEAR).map { FilterOption(it.toString(), it.toString()) })
                .withSelected(data?.yearsOptions.orEmpty().toSet()),
        )
    }

    fun openItem(item: FilterMenuItem?) {
        if (item != null) lastSelectedFilterItem = item
        currentFilterItem.value = item
    }

    /** Adds the option to the open line's choice or takes it out. */
    fun toggleOption(option: FilterOption) {
        val item = currentFilterItem.value ?: return
        val selected = if (option.id in item.selected) item.selected - option.id else item.selected + option.id
        val updated = item.withSelected(selected)
        topFilterItems.value = topFilterItems.value.orEmpty().map { if (it.id == item.id) updated else it }
        currentFilterItem.value = updated
    }

    /** The open line's choice is emptied ("all"). */
    fun clearOption() {
        val item = currentFilterItem.value ?: return
        val updated = item.withSelected(emptySet())
        topFilterItems.value = topFilterItems.value.orEmpty().map { if (it.id == item.id) updated else it }
        currentFilterItem.value = updated
    }

    /** The choice for the category screen; null when nothing changed. */
    fun result(): FilterData? {
        val items = topFilterItems.value ?: return null
        fun chosen(id: String) = items.first { it.id == id }.selected.toList().takeIf { it.isNotEmpty() }
        // The names chosen, line by line, become the category screen's subtitle.
        val description = items.mapNotNull { item ->
            item.options.filter { it.id in item.selected }.joinToString { it.name }.takeIf { it.isNotEmpty() }
        }.joinToString(" · ").takeIf { it.isNotEmpty() }
        val data = FilterData(chosen(GENRES), chosen(COUNTRIES), chosen(YEARS), initial?.sortType, description)
        val before = initial ?: FilterData()
        val same = data.genreOptions.orEmpty().toSet() == before.genreOptions.orEmpty().toSet() &&
            data.countryOptions.orEmpty().toSet() == before.countryOptions.orEmpty().toSet() &&
            data.yearsOptions.orEmpty().toSet() == before.yearsOptions.orEmpty().toSet()
        return if (same) null else data
    }

    companion object {
        const val GENRES = "genres"
        const val COUNTRIES = "countries"
        const val YEARS = "years"
        private const val FIRST_YEAR = 1950
    }
}
