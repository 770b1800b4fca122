/*
 * Holds nullable, mutable text; FilterInfo treats null or blank as inactive.
 */
package ru.telvolin.mtstv.feature.filters.api

data class InputFilter(
    override val id: String,
    override val name: String,
    override val iconUrl: String? = null,
    override val groupId: String?,
    var value: String? = null
) : Filter()
