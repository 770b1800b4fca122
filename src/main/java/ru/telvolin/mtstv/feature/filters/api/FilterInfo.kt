/*
 * Wraps the filter entry list; the static helpers read it to collect selected selectable entries
 * and non-blank input entries.
 */
package ru.telvolin.mtstv.feature.filters.api

data class FilterInfo(val filterEntities: List<Filter>) {

    /**
     * Builds a new FilterInfo from each entity's deepCopy result, in order.
     */
    fun deepCopy(): FilterInfo {
        return FilterInfo(
            filterEntities.map { filter ->
                filter.deepCopy()
            }
        )
    }

    companion object {
        @JvmStatic
        fun getActiveSelectableFilters(
            filterInfo: FilterInfo
        ): List<SelectableFilter> {
            // Top-level entries count too; a SubviewGroup contributes only its direct members, not
            // itself.
            return filterInfo.filterEntities
                .flatMap {
                    (it as? SubviewGroup)?.filters ?: listOf(it)
                }
                .asSequence()
                .filterIsInstance<SelectableFilter>()
                .filter { it.isSelected }
                .toList()
        }

        @JvmStatic
        fun getActiveInputFilters(filterInfo: FilterInfo): List<InputFilter> {
            // Unlike the selectable helper, top-level InputFilter entries are skipped; only
            // grouped ones count.
            return filterInfo.filterEntities
                .filterIsInstance<SubviewGroup>()
                .flatMap {
                    it.filters
                }
                .asSequence()
                .filterIsInstance<InputFilter>()
                .filter { !it.value.isNullOrBlank() }
                .toList()
        }
    }
}
