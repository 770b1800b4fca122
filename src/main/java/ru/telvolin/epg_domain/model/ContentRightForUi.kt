/*
 * Carries a channel's content rights for the UI as non-null values: a media id, flags and two
 * integer time lengths.
 */
package ru.telvolin.epg_domain.model

data class ContentRightForUi(
    val bizMediaId: String,
    val isEnabled: Boolean,
    val isContentValid: Boolean,
    val isSubscribed: Boolean,
    val isSupportFB: Boolean,
    val isSupportFF: Boolean,
    val isSupportFFFBbyBookmark: Boolean,
    val isValid: Boolean,
    val timelengthAfterPlay: Int,
    val timelengthOfFFFB: Int
)
