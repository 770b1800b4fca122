/*
 * Describes one trailer by title, ids, duration, image and provider; only cid may be null.
 */
package ru.telvolin.mgw_content_api.models

data class TrailerData(
    val title: String,
    val vodId: String,
    val mediaId: String,
    val cid: String?,
    val duration: Long,
    val imageUrl: String,
    val isDefault: Boolean,
    val contentProvider: ContentMeta.ContentProvider,
)
