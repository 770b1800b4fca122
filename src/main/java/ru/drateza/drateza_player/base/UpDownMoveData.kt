/*
 * Holds one up/down move sample: the screen side (left or right), its delta and its speed, with
 * helpers that test the side.
 */
package ru.drateza.drateza_player.base

data class UpDownMoveData(
    val screenPart: ScreenPart,
    val delta: Float,
    val speed: Float
) {

    fun isLeftScreenPart(): Boolean = screenPart == ScreenPart.Left
    fun isRightScreenPart(): Boolean = screenPart == ScreenPart.Right

    enum class ScreenPart {
        Left,
        Right
    }

    companion object
}
