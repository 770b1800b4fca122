package ru.telvolin.mtstv.huawei.api.domain.model.gamification

/** An achievement of the user: earned when [progress] (percent) reaches 100. */
data class Badge(
    val gid: String,
    val title: String,
    val description: String = "",
    val imageUrl: String? = null,
    val progress: Int = 0,
)
