/*
 * Describes one selectable filter option with a string value; mutable isSelected still counts
 * toward equality and hashCode.
 */
package ru.telvolin.mtstv.feature.filters.api

data class SelectFilter(
    override val id: String,
    override val name: String,
    override val selectedName: String? = null,
    override val iconUrl: String? = null,
    override var isSelected: Boolean,
    val value: String,
    override val groupId: String?
) : SelectableFilter()
