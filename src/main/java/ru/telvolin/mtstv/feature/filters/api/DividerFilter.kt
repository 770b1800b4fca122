/*
 * Filter entry carrying no selection state and no value field.
 */
package ru.telvolin.mtstv.feature.filters.api

data class DividerFilter(
    override val id: String,
    override val name: String,
    override val iconUrl: String? = null,
    override val groupId: String?,
) : Filter()
