package ru.elsavo.huawei_api.mgw.data

import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.telvolin.mtstv.feature.filters.api.Filter
import ru.telvolin.mtstv.feature.filters.api.InputFilter
import ru.telvolin.mtstv.feature.filters.api.SelectableFilter
import ru.telvolin.mtstv.feature.filters.api.SubviewGroup
import ru.telvolin.mtstv.huawei.api.domain.model.FilteredContent
import ru.telvolin.mtstv.huawei.api.mgw.data.MgwLinkMapper
import ru.telvolin.mtstv.huawei.api.mgw.data.ShelfItemRatingMapper
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemContent
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemType

/**
 * Maps a filtered-content response the way shelf items are mapped. Only movies and series with an
 * age restriction are kept; the total is the server's, so it can exceed the items kept.
 */
class FilteredContentMapper(
    localStorage: HuaweiLocalStorage,
    mgwLinkMapper: MgwLinkMapper,
    shelfItemRatingMapper: ShelfItemRatingMapper,
) {
    private val pagesMapper = PagesMapper(localStorage, mgwLinkMapper, shelfItemRatingMapper)

    fun getFilteredContentFromResponse(response: FilteredContentResponse): FilteredContent =
        FilteredContent(
            globalTitle = response.title,
            total = response.total,
            contents = response.items
                .filter { (it.type == ShelfItemType.MOVIE || it.type == ShelfItemType.SERIES) && it.ageRestriction != null }
                .mapNotNull { pagesMapper.fromShelfItemResponse(it, shelfName = response.title) as? ShelfItemContent },
        )

    companion object {
        /** The ids of a filter's selected options, or the text typed into an input filter. */
        fun getSelectedFilters(filter: Filter): List<String> = when (filter) {
            is SubviewGroup -> filter.filters.flatMap(::getSelectedFilters)
            is SelectableFilter -> if (filter.isSelected) listOf(filter.id) else emptyList()
            is InputFilter -> listOfNotNull(filter.value?.takeIf { it.isNotBlank() })
            else -> emptyList()
        }
    }
}
