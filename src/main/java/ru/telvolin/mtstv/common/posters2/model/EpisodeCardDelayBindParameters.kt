/*
 * Pairs episode data with an optional logo-with-background URL for a card bind.
 */
package ru.telvolin.mtstv.common.posters2.model

data class EpisodeCardDelayBindParameters(
    private val data: EpisodeData,
    val logoWithBackgroundUrl: String?
)
