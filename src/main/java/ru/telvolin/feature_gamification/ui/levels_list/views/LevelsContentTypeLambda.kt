/*
 * Gives the lazy list a content type for each index, and every index in range yields null.
 */
package ru.telvolin.feature_gamification.ui.levels_list.views

/**
 * LevelsList screen content types
 */
class LevelsContentTypeLambda(private val items: List<Int>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return when (items[index]) {
            else -> null
        }
    }
}
