package ru.telvolin.mtstv.common.filters.mgw

import ru.telvolin.mtstv.feature.filters.api.SubviewGroup

// Matches filter entities that are subview groups.
object SubviewGroupPredicate : Function1<Any, Boolean> {
    /**
     * Takes any item and returns true only for SubviewGroup instances.
     */
    override fun invoke(item: Any): Boolean {
        return (item is SubviewGroup)
    }
}
