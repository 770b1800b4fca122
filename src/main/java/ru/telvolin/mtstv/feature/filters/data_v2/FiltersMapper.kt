/*
 * Converts the v2 response into FilterInfo. The groups of every data block are joined in order.
 * Each group then becomes a divider, a subview group, or, when it has no group type, a single
 * filter built from the group's own fields. Values inside a group become typed filters tagged with
 * the group id and selected through its selectedIds.
 */
package ru.telvolin.mtstv.feature.filters.data_v2

import ru.telvolin.mtstv.feature.filters.api.ActionFilter
import ru.telvolin.mtstv.feature.filters.api.CheckboxFilter
import ru.telvolin.mtstv.feature.filters.api.DividerFilter
import ru.telvolin.mtstv.feature.filters.api.Filter
import ru.telvolin.mtstv.feature.filters.api.FilterGroupValueType
import ru.telvolin.mtstv.feature.filters.api.FilterInfo
import ru.telvolin.mtstv.feature.filters.api.InputFilter
import ru.telvolin.mtstv.feature.filters.api.SelectFilter
import ru.telvolin.mtstv.feature.filters.api.SubviewGroup

/**
 * Turns the v2 answer into the screen's filters. A dropdown is a group whose values are picked one
 * at a time; entries without an id or a type are dropped.
 */
class FiltersMapper {

    /**
     * Groups from all data blocks are flattened into one list, so blocks with groups [A, B] and
     * [C] give A, B, C. Null data or groups lists count as empty.
     */
    fun map(response: RootAvailableFiltersResponse): FilterInfo =
        FilterInfo(response.data.orEmpty().flatMap { it.groups.orEmpty() }.mapNotNull { mapGroup(it) })

    private fun mapGroup(group: FilterGroupEntity): Filter? {
        val id = group.id ?: return null
        val name = group.name.orEmpty()
        return when (group.groupType) {
            FilterGroupType.DIVIDER -> DividerFilter(id, name, group.icon, null)
            // Subview and dropdown groups share one shape. Without an explicit item type, a
            // dropdown gets SELECT and a subview gets MULTI.
            FilterGroupType.SUBVIEW, FilterGroupType.DROPDOWN -> SubviewGroup(
                id = id,
                name = name,
                iconUrl = group.icon,
                filters = group.values.orEmpty().mapNotNull { mapFilter(it, id, group.selectedIds.orEmpty()) },
                title = group.title ?: name,
                valueType = group.itemType
                    ?: if (group.groupType == FilterGroupType.DROPDOWN) FilterGroupValueType.SELECT else FilterGroupValueType.MULTI
            )
            // A group with no group type is read as a standalone filter. Its fields are copied
            // into an item, its own id serves as the groupId, and its own selectedIds decide
            // selection, so a group with id x and selectedIds [x] yields a selected filter in
            // group x.
            null -> mapFilter(
                ResponseFilterGroupItem(group.name, group.icon, group.type, group.id, group.selectedName, group.value),
                id,
                group.selectedIds.orEmpty()
            )
        }
    }

    private fun mapFilter(item: ResponseFilterGroupItem, groupId: String, selectedIds: List<String>): Filter? {
        val id = item.id ?: return null
        val name = item.name.orEmpty()
        // Selection is membership in the parent's selectedIds; an empty or missing list leaves
        // every filter unselected.
        val selected = id in selectedIds
        return when (item.type) {
            // With no value, the id is used: id a1 with no value gives value a1.
            FilterType.CHECKBOX -> CheckboxFilter(id, name, item.selectedName, item.icon, selected, item.value ?: id, groupId)
            FilterType.ACTION -> ActionFilter(id, name, item.selectedName, item.icon, selected, item.value ?: id, groupId)
            FilterType.SELECT -> SelectFilter(id, name, item.selectedName, item.icon, selected, item.value ?: id, groupId)
            FilterType.INPUT -> InputFilter(id, name, item.icon, groupId, item.value)
            FilterType.DIVIDER -> DividerFilter(id, name, item.icon, groupId)
            // Items with no type are dropped, and mapGroup passes that null on, so a typeless
            // standalone group disappears from the result.
            null -> null
        }
    }
}
