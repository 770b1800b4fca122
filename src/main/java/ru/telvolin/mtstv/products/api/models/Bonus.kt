/*
 * Immutable value holding one bonus's content provider, display texts, logo URL and visibility
 * flag.
 */
package ru.telvolin.mtstv.products.api.models

import ru.telvolin.mtstv.products.api.models.enums.BonusContentProvider

data class Bonus(
    val contentProvider: BonusContentProvider,
    val title: String,
    val description: String,
    val logoImageUrl: String,
    val visible: Boolean
)
