/*
 * Holds one media track's id, kind and bitrate; the optional size, language and codecs are private
 * but still count in equality and toString.
 */
package ru.telvolin.mtstv.common.media.tv.analytics

data class ContentFormat(
    val id: String,
    val type: ContentType,
    val bitrate: Int,
    private val width: Int? = null,
    private val height: Int? = null,
    private val lang: String? = null,
    private val codecs: String? = null
) {
    companion object {
        enum class ContentType {
            AUDIO,
            VIDEO,
            SUBTITLES,
            TELETEXT
        }
    }
}
