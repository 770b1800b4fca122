/*
 * Holds the settings for the cold/warm start screen: background, logo, animation, texts, video and
 * duration, each with a default.
 */
package ru.elsavo.huawei_api.dom.interaction.coldwarm

import android.graphics.Color

data class ColdWarmCacheData(
    var id: String = "default", // id для анимации. default означает анимация по умолчанию
    var backgroundColor: Int = Color.parseColor("#00052F"),
    var backgroundImagePath: String? = null,
    var logoImagePath: String? = null,
    var animationJsonPath: String? = null,
    var animationJson: String? = null,
    var personalText: String? = null,
    var anonymousText: String? = null,
    var backgroundVideoLocalPath: String? = null,
    var duration: Long = 3000
) {
    /**
     * True only while id still equals the default marker.
     */
    fun isDefault() = id == "default"
}
