/*
 * Converts the v1 filters response into FilterInfo in two levels. Top-level groups become dividers
 * or subview groups. Each subview group's values become typed filters tagged with that group's id.
 * Selection comes from the group's selectedIds list, and a filter's value defaults to its id.
 */
package ru.telvolin.mtstv.feature.filters.data_v1

import ru.telvolin.mtstv.feature.filters.api.ActionFilter
import ru.telvolin.mtstv.feature.filters.api.CheckboxFilter
import ru.telvolin.mtstv.feature.filters.api.DividerFilter
import ru.telvolin.mtstv.feature.filters.api.Filter
import ru.telvolin.mtstv.feature.filters.api.FilterGroupValueType
import ru.telvolin.mtstv.feature.filters.api.FilterInfo
import ru.telvolin.mtstv.feature.filters.api.InputFilter
import ru.telvolin.mtstv.feature.filters.api.SelectFilter
import ru.telvolin.mtstv.feature.filters.api.SubviewGroup

/** Turns the v1 answer into the screen's filters; entries without an id or a type are dropped. */
class FiltersMapper {

    /**
     * A null groups list gives an empty FilterInfo; groups that mapGroup rejects are skipped and
     * the rest keep their order.
     */
    fun map(response: AvailableFiltersResponse): FilterInfo =
        FilterInfo(response.groups.orEmpty().mapNotNull { mapGroup(it) })

    private fun mapGroup(group: FilterGroupEntity): Filter? {
        val id = group.id ?: return null
        return when (group.groupType) {
            // A top-level divider has no parent group, so its groupId is null.
            FilterGroupType.DIVIDER -> DividerFilter(id, group.name.orEmpty(), group.icon, null)
            // When the response omits them, title falls back to the name and the value type falls
            // back to MULTI.
            FilterGroupType.SUBVIEW -> SubviewGroup(
                id = id,
                name = group.name.orEmpty(),
                iconUrl = group.icon,
                filters = group.values.orEmpty().mapNotNull { mapFilter(it, id, group.selectedIds.orEmpty()) },
                title = group.title ?: group.name.orEmpty(),
                valueType = group.itemType ?: FilterGroupValueType.MULTI
            )
            null -> null
        }
    }

    private fun mapFilter(entity: FilterEntity, groupId: String, selectedIds: List<String>): Filter? {
        val id = entity.id ?: return null
        val name = entity.name.orEmpty()
        // Selection is a membership test: for selectedIds [a, c] and values a and b, a is selected
        // and b is not.
        val selected = id in selectedIds
        return when (entity.type) {
            // Checkbox, action and select filters use the id as their value when none is given, so
            // id a1 with no value yields value a1.
            FilterType.CHECKBOX -> CheckboxFilter(id, name, entity.selectedName, entity.icon, selected, entity.value ?: id, groupId)
            FilterType.ACTION -> ActionFilter(id, name, entity.selectedName, entity.icon, selected, entity.value ?: id, groupId)
            FilterType.SELECT -> SelectFilter(id, name, entity.selectedName, entity.icon, selected, entity.value ?: id, groupId)
            // Input and divider entries ignore the selection; an input keeps its possibly null
            // value as its text.
            FilterType.INPUT -> InputFilter(id, name, entity.icon, groupId, entity.value)
            FilterType.DIVIDER -> DividerFilter(id, name, entity.icon, groupId)
            // An entry with no type is dropped.
            null -> null
        }
    }
}
