/*
 * Holds a selectable filter entry whose isSelected can change in place; value is private, unlike
 * CheckboxFilter's.
 */
package ru.telvolin.mtstv.feature.filters.api

data class ActionFilter(
    override val id: String,
    override val name: String,
    override val selectedName: String? = null,
    override val iconUrl: String? = null,
    override var isSelected: Boolean,
    private val value: String,
    override val groupId: String?,
) : SelectableFilter()
