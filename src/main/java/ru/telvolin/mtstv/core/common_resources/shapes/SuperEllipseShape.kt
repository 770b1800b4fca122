/*
 * Builds a Compose outline by sampling steps+1 points on the parametric super-ellipse, centred in
 * the bounds, and joining them with straight lines. Layout direction and density are not used.
 */
package ru.telvolin.mtstv.core.common_resources.shapes

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sign
import kotlin.math.sin

/**
 * A super-ellipse ("squircle") filling the bounds: |x/a|^n + |y/b|^n = 1. [exponent] 2 is an
 * ellipse; the larger it is, the closer to a rectangle with soft corners.
 */
class SuperEllipseShape(private val exponent: Float = 4f, private val steps: Int = 96) : Shape {

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val a = size.width / 2f
        val b = size.height / 2f
        // For exponent 4, power is 0.5.
        val power = 2f / exponent
        val path = Path()
        // The range is inclusive, so the last point (t = 2π) lands back on the first.
        for (i in 0..steps) {
            val t = 2.0 * Math.PI * i / steps
            val c = cos(t)
            val s = sin(t)
            // sign keeps the quadrant and abs keeps pow off negative bases. For example, at t =
            // π/4, c ≈ 0.707 and c^0.5 ≈ 0.841, so the point sits nearer the corner than on an
            // ellipse.
            val x = a + a * sign(c).toFloat() * abs(c).toFloat().pow(power)
            val y = b + b * sign(s).toFloat() * abs(s).toFloat().pow(power)
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        path.close()
        return Outline.Generic(path)
    }
}
