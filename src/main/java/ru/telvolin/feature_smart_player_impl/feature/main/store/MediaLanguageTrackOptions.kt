package ru.telvolin.feature_smart_player_impl.feature.main.store

internal data class MediaLanguageTrackOptions(
    val subtitle: String,
)
