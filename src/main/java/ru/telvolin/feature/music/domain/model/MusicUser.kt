/*
 * A music service user: their id and whether they hold a subscription.
 */
package ru.telvolin.feature.music.domain.model

data class MusicUser(
    val id: String,
    val isSubscribed: Boolean,
)
