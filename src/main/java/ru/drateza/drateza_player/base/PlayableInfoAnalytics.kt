/*
 * Bundles content type, id, name, core content data and URL as one immutable value.
 */
package ru.drateza.drateza_player.base

import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreContentData

data class PlayableInfoAnalytics(
    val contentType: String,
    val contentId: String,
    val contentName: String,
    val contentData: CoreContentData,
    val url: String
)
