/*
 * Renders ChevronArrowMore pointing Down, passing false as its second argument.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import androidx.compose.runtime.Composable

@Composable
internal fun ContentScreenChevronLambda() {
    ChevronArrowMore(ChevronArrowDirection.Down, false)
}
