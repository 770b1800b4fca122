// Stands in for androidx.tv:tv-material (not served by any registry): Card, CardDefaults, CardScale, Border, built on Compose foundation.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A border drawn [inset] inside the shape's edge. */
class Border(val border: BorderStroke, val inset: Dp = 0.dp, val shape: Shape = RoundedCornerShape(8.dp)) {
    companion object {
        val None = Border(BorderStroke(0.dp, Color.Transparent), 0.dp, RoundedCornerShape(0.dp))
    }
}

/** Scale of a card, plain, focused and pressed. */
class CardScale(val scale: Float = 1f, val focusedScale: Float = 1.1f, val pressedScale: Float = scale) {
    companion object {
        val None = CardScale(1f, 1f, 1f)
    }
}

class CardColors(
    val containerColor: Color,
    val contentColor: Color,
    val focusedContainerColor: Color,
    val focusedContentColor: Color,
    val pressedContainerColor: Color,
    val pressedContentColor: Color,
)

class CardBorder(val border: Border, val focusedBorder: Border, val pressedBorder: Border)

object CardDefaults {
    val shape: Shape = RoundedCornerShape(8.dp)

    @Composable
    fun colors(
        containerColor: Color = Color.DarkGray,
        contentColor: Color = LocalContentColor.current,
        focusedContainerColor: Color = containerColor,
        focusedContentColor: Color = contentColor,
        pressedContainerColor: Color = focusedContainerColor,
        pressedContentColor: Color = focusedContentColor,
    ) = CardColors(
        containerColor, contentColor, focusedContainerColor, focusedContentColor,
        pressedContainerColor, pressedContentColor,
    )

    fun scale(scale: Float = 1f, focusedScale: Float = 1.1f, pressedScale: Float = scale) =
        CardScale(scale, focusedScale, pressedScale)

    fun border(
        border: Border = Border.None,
        focusedBorder: Border = Border(BorderStroke(3.dp, Color.White), shape = shape),
        pressedBorder: Border = focusedBorder,
    ) = CardBorder(border, focusedBorder, pressedBorder)
}

/** A focusable, clickable card: its colours, border and scale follow focus and press. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Card(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    shape: Shape = CardDefaults.shape,
    colors: CardColors = CardDefaults.colors(),
    scale: CardScale = CardDefaults.scale(),
    border: CardBorder = CardDefaults.border(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable ColumnScope.() -> Unit,
) {
    val focused by interactionSource.collectIsFocusedAsState()
    val pressed by interactionSource.collectIsPressedAsState()
    val currentScale = when {
        pressed -> scale.pressedScale
        focused -> scale.focusedScale
        else -> scale.scale
    }
    val currentBorder = when {
        pressed -> border.pressedBorder
        focused -> border.focusedBorder
        else -> border.border
    }
    val containerColor = when {
        pressed -> colors.pressedContainerColor
        focused -> colors.focusedContainerColor
        else -> colors.containerColor
    }
    val contentColor = when {
        pressed -> colors.pressedContentColor
        focused -> colors.focusedContentColor
        else -> colors.contentColor
    }
    // Border.inset is never read, so the border is drawn on the card's own edge. tv-material draws
    // it inset by that amount.
    Column(
        modifier = modifier
            .graphicsLayer {
                scaleX = currentScale
                scaleY = currentScale
            }
            .border(currentBorder.border, currentBorder.shape)
            .clip(shape)
            .background(containerColor, shape)
            .combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onLongClick = onLongClick,
                onClick = onClick,
            ),
    ) {
        // This provides material3's LocalContentColor, whereas tv-material's Card provides
        // tv-material's own LocalContentColor.
        CompositionLocalProvider(LocalContentColor provides contentColor) { content() }
    }
}
