/*
 * Four pointing directions; ContentScreenChevronLambda passes Down to ChevronArrowMore.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

internal enum class ChevronArrowDirection {
    Up, Down, Right, Left
}
