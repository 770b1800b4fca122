/*
 * Holds one season button: its row position, its index among the season's buttons, its kind and
 * its label.
 */
package ru.telvolin.mtstv.common.posters2.model

data class SeasonButton(
    override val doubleRowPos: Int,
    override val itemPos: Int,
    val buttonType: SeasonButtonType,
    val name: String
) : IFirstRowItem
