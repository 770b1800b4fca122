package ru.telvolin.mtstv.huawei.api.domain.model.gamification

/** The user's place in the rating of a region. */
data class RegionRating(
    val title: String,
    val position: Int = 0,
)
