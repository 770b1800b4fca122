/*
 * Tells TrailerRowSelected whether its poster change fades or switches directly.
 */
package ru.telvolin.mtstv.trailerrow.ui

internal enum class ChangePosterEffect {
    FADE,
    DIRECT,
}
