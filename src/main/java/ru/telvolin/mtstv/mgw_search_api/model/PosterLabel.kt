/*
 * Holds a poster badge as a colour string and a text string.
 */
package ru.telvolin.mtstv.mgw_search_api.model

data class PosterLabel(
    val labelColor: String,
    val labelText: String
)
