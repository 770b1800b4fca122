package ru.elsavo.common_api.entity

/** Trailer to play with its analytics data. */
data class TrailerPlayInfoState(
    val trailerPlayInfo: TrailerPlayInfo?,
    val analyticsInfo: TrailerAnalyticsInfo?,
)
