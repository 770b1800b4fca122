/*
 * Pairs two preformatted strings, a position and a duration, as one value.
 */
package ru.telvolin.ds_components.compose.timeline

data class ProgressStringViewState(
    val position: String,
    val duration: String
)
