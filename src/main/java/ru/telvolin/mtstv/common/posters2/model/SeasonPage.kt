/*
 * Describes one page tab: its position in the first row and the inclusive range of episode indices
 * it covers.
 */
package ru.telvolin.mtstv.common.posters2.model

data class SeasonPage(
    override val doubleRowPos: Int,
    override val itemPos: Int,
    val firstEpisodePos: Int,
    val lastEpisodePos: Int
) : IFirstRowItem
