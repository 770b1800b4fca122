/*
 * Tells the purchase button apart from the button that shows other purchase variants.
 */
package ru.telvolin.mtstv.common.posters2.model

enum class SeasonButtonType {
    PURCHASE, VARIANTS
}
