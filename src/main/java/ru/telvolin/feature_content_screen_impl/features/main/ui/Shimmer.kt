/*
 * Draws a fixed translucent white box with rounded corners and sweeps a tilted grey stripe across
 * it in a loop, as a loading placeholder. The infinite transition gives one horizontal offset. The
 * graphics layer applies that offset, lifts the layer and tilts it, and drawWithCache paints the
 * stripe inside it. The earlier clip keeps the stripe within the rounded box.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.sqrt

@Composable
internal fun Shimmer(
    width: Dp,
    height: Dp,
    roundPx: Dp = 0.dp
) {
    // Stripe proportions in pixels: the slope is atan(50 / 100), about 0.4636 rad, and the
    // diagonal is about 111.8.
    val shimmerH = 50f
    val shimmerW = 100f
    val shimmerAngleRad = atan(shimmerH / shimmerW)
    // Diagonal of the shimmer stripe
    val shimmerOffset = sqrt(shimmerW * shimmerW + shimmerH * shimmerH)
    // About 55.9. It is doubled below, so the stripe rect is one full diagonal taller than the
    // box.
    val shimmerHalfOffset = shimmerOffset * .5f
    val density = LocalDensity.current
    val infiniteTransition = rememberInfiniteTransition()

    val startOffsetX: Float = 100f
    // End of the sweep in pixels: 100 px past the right edge. For example, 200.dp at density 2
    // gives 400 + 100 = 500.
    val targetOffsetX: Float = startOffsetX + with(density) { width.toPx() }
    // Runs from -100 to the target in 1000 ms, then jumps back to -100 and repeats.
    val translateX by infiniteTransition.animateFloat(
        initialValue = -100f,
        targetValue = targetOffsetX,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000),
            repeatMode = RepeatMode.Restart
        )
    )

    // The background comes before clip and graphicsLayer, so it stays still. Only the layer below
    // moves, and the clip keeps it inside the rounded shape.
    Box(
        modifier = Modifier
            .size(width = width, height = height)
            .background(
                Brush.verticalGradient(
                    colors = BACKGROUND_COLORS,
                    startY = 0f
                ),
                shape = RoundedCornerShape(roundPx)
            )
            .clip(
                RoundedCornerShape(
                    topStart = roundPx,
                    topEnd = roundPx,
                    bottomStart = roundPx,
                    bottomEnd = roundPx
                )
            )
            .graphicsLayer {
                this.translationX = translateX
                // Lifts the layer 50 px so the tilted stripe still covers the top edge.
                this.translationY = -shimmerH
                // rotationZ takes degrees, so this is about 26.57°.
                this.rotationZ = shimmerAngleRad * 180f / PI.toFloat()
                // Rotates around the top-left corner, so translationX sets where the stripe
                // begins.
                this.transformOrigin = TransformOrigin(
                    pivotFractionX = 0f,
                    pivotFractionY = 0f
                )
            }
            .drawWithCache {
                // Transparent at both ends and grey in the middle, across one diagonal width. The
                // brush is built once and reused until the size changes.
                val brush = Brush.linearGradient(
                    colors = SHIMMER_COLORS,
                    start = Offset(
                        x = 0f,
                        y = 0f
                    ),
                    end = Offset(
                        x = shimmerOffset,
                        y = 0f
                    )
                )
                // drawContent is never called, so only the stripe is painted in this layer.
                onDrawWithContent {
                    drawRect(
                        brush = brush,
                        size = Size(
                            width = shimmerOffset,
                            height = size.height + shimmerHalfOffset * 2f
                        )
                    )
                }
            }
    )
}

private val SHIMMER_COLORS = listOf(
    Color.Transparent,
    Color.LightGray.copy(alpha = 0.4f),
    Color.Transparent
)
private val BACKGROUND_COLORS = listOf(
    Color(0x80FFFFFF),
    Color(0x40FFFFFF)
)
