/*
 * Groups an ordered list of episodes under one season id and name.
 */
package ru.telvolin.mtstv.common.series.model

data class Season(
    val id: Int,
    val name: String,
    val episodes: List<Episode>
)
