/*
 * Holds a fixed Color so DrawDot can be invoked later without arguments.
 */
package ru.telvolin.mtstv.common.compose.pincode

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class DrawDotContent(
    private val color: Color,
) {
    @Composable
    operator fun invoke() {
        DrawDot(color)
    }
}
