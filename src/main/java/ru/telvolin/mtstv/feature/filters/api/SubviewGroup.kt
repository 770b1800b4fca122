/*
 * Groups child filters under a title and a value type, and reports what is currently chosen among
 * them.
 */
package ru.telvolin.mtstv.feature.filters.api

data class SubviewGroup(
    override val id: String,
    override val name: String,
    override val groupId: String? = null,
    override val iconUrl: String? = null,
    val filters: List<Filter>,
    val title: String,
    val valueType: FilterGroupValueType
) : Filter()
{
    /**
     * Keeps names of checked checkboxes and non-empty input values, in list order. Every other
     * filter yields nothing, so [checked "A", unchecked "B", input "x"] gives ["A", "x"].
     */
    fun getSelectedNames(): ArrayList<String> = filters.mapNotNullTo(ArrayList()) {
            when {
                it is CheckboxFilter && it.isSelected -> it.name
                it is InputFilter && it.value.isNullOrEmpty().not() -> it.value
                else -> null
            }
        }

}
