/*
 * Pairs a media id with whether its right is enabled.
 */
package ru.elsavo.common_api.entity.channel

data class ContentRight(
    val mediaId: String,
    val isEnabled: Boolean
)
