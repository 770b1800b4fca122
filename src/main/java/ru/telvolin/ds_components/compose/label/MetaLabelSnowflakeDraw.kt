/*
 * Paints a rounded label background and then its outline; as a DrawScope function it fits any draw
 * lambda slot.
 */
package ru.telvolin.ds_components.compose.label

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

class MetaLabelSnowflakeDraw(
    private val backgroundColor: Color,
    private val cornerColor: Color,
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        scope.drawRoundRect(
            color = backgroundColor,
            cornerRadius = CornerRadius(x = 7f, y = 7f),
            style = Fill,
        )
        // Drawn after the fill so the outline stays on top; radius and stroke width are pixels,
        // not dp.
        scope.drawRoundRect(
            color = cornerColor,
            cornerRadius = CornerRadius(x = 7f, y = 7f),
            style = Stroke(width = 2f),
        )
    }
}
