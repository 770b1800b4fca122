/*
 * Carries a content item's identifiers, optional user rating, title and screen name.
 */
package ru.telvolin.feature_content_screen_impl.features.rating

data class UserRatingData(
    val gid: String,
    val hid: String,
    val rating: Int?,
    val title: String,
    val screenName: String,
)
