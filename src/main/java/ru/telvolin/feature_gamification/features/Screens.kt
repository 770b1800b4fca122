/*
 * Builds navigation route strings. invoke gives the pattern with placeholders, and withArgs fills
 * in real values: Badge() is "Badge/{badge_id}", and Badge.withArgs(7) is "Badge/7".
 */
package ru.telvolin.feature_gamification.features

enum class Screens(private val args: List<String>? = null) {
    AllBadges,
    Badge(listOf("badge_id")),
    Statistics,
    AllLevels,
    Level(listOf("level_id"))
    ;
    operator fun invoke(): String {
        val sb = StringBuilder()
        args?.forEach {
            sb.append("/{$it}")
        }
        return "$name$sb"
    }

    fun withArgs(vararg args: Any): String {
        val sb = StringBuilder()
        args.forEach {
            sb.append("/${it}")
        }
        return "$name$sb"
    }
}
