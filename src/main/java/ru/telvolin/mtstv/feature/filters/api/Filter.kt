package ru.telvolin.mtstv.feature.filters.api

/** One entry of the filters screen: a group, a divider or a filter the user can set. */
sealed class Filter {
    abstract val id: String
    abstract val name: String
    abstract val iconUrl: String?
    abstract val groupId: String?

    /** A copy that shares no mutable state with this filter (groups copy their children too). */
    fun deepCopy(): Filter = when (this) {
        is SubviewGroup -> copy(filters = filters.map { it.deepCopy() })
        is ActionFilter -> copy()
        is CheckboxFilter -> copy()
        is SelectFilter -> copy()
        is InputFilter -> copy()
        is DividerFilter -> copy()
        else -> this
    }

    /** True for a selected filter and for an input filter holding text. */
    fun isActiveFilter(): Boolean = when (this) {
        is SelectableFilter -> isSelected
        is InputFilter -> !value.isNullOrBlank()
        else -> false
    }
}

/** A filter the user switches on and off. */
sealed class SelectableFilter : Filter() {
    abstract val selectedName: String?
    abstract var isSelected: Boolean
}
