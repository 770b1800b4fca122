package ru.telvolin.mtstv.ab_features.core.entity

/** One remote config value: its key and its text value. */
data class RemoteConfigParameter(
    val key: String,
    val value: String,
)
