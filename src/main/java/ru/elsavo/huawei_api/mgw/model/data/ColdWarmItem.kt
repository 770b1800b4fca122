/*
 * Holds one item as plain data: an id, a show date, a background, a logo, typed greeting texts, a
 * duration and an action. Every field is nullable except canBeDefault. The nested types group the
 * background's colour, image or video, the logo's image or animation JSON URL, and the action's
 * title and URL.
 */
package ru.elsavo.huawei_api.mgw.model.data

import androidx.annotation.Keep

/**
 * canBeDefault is the only parameter with a default, true. Every other field must be passed, even
 * as null.
 */
@Keep
data class ColdWarmItem(
        val id: String?,
        val showDate: String?,
        val canBeDefault: Boolean = true,
        val background: ColdWarmBackground?,
        val logo: ColdWarmLogo?,
        val texts: List<ColdWarmText>?,
        val duration: Long?,
        val action: ColdWarmAction?
) {

    @Keep
    data class ColdWarmLogo(
            val imageUrl: String?,
            val animationJsonUrl: String?
    )

    @Keep
    data class ColdWarmText(
            val type: TextType?,
            val value: String?
    )

    /**
     * Unlike the other nested types, both URLs here are declared non-nullable.
     */
    @Keep
    data class Video(
            val horizontalUrl: String,
            val verticalUrl: String
    )

    @Keep
    data class ColdWarmBackground(
            val color: String?,
            val imageUrl: String?,
            val video: Video?
    )

    @Keep
    enum class TextType {
        ANONYMOUS_GREETING,
        PERSONAL_GREETING
    }

    @Keep
    data class ColdWarmAction(
            val title: String?,
            val url: String?
    )
}
