/*
 * Draws a horizontal step indicator: one dot per entry in stateList, joined by fixed-width
 * connector lines, with a string-resource label centred under each dot. Steps whose index is at
 * most activeState are highlighted, and the connector leaving the active step fades with a
 * gradient. Layout runs in two passes: dots and lines are first chained left to right through
 * references stored in refs, then labels are pinned to those dots. An empty stateList draws
 * nothing, and a negative activeState highlights no step.
 */
package ru.telvolin.ds_components.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.tv.material3.Text
import ru.telvolin.ds_components.theme.LocalThemeColors
import ru.telvolin.ds_components.theme.LocalThemeTypography

/**
 * Pin states layout
 */
@Composable
fun PinStateControl(
    modifier: Modifier = Modifier,
    stateList: List<Int>,
    activeState: Int,
) {
    ConstraintLayout(modifier = modifier) {
        // point, text and divider references of every state
        val refs = ArrayList<Triple<ConstrainedLayoutReference, ConstrainedLayoutReference, ConstrainedLayoutReference>>()

        stateList.forEachIndexed { index, _ ->
            val isActive = activeState >= index
            val isLastItem = index == stateList.lastIndex

            // References are created for every item, including the last one, so refs stays
            // index-aligned with stateList for the label pass.
            val point = createRef()
            val text = createRef()
            val line = createRef()
            refs.add(Triple(point, text, line))

            Box(
                modifier = Modifier
                    .size(9.dp)
                    .background(
                        color = if (isActive) {
                            LocalThemeColors.current.icon.moscow
                        } else {
                            LocalThemeColors.current.control.rostov
                        },
                        shape = CircleShape
                    )
                    .constrainAs(point) {
                        top.linkTo(parent.top)
                        if (index == 0) {
                            start.linkTo(parent.start)
                        } else {
                            // The previous item is never the last one, so its line exists and is
                            // constrained, and each dot starts where the preceding connector ends.
                            start.linkTo(refs[index - 1].third.end)
                        }
                    },
            )

            // The final step has nothing to connect to, so it gets no trailing line.
            if (!isLastItem) {
                val brush = when {
                    // The active step's outgoing connector fades between the two text colours,
                    // earlier connectors are solid, and later ones use the inactive control
                    // colour.
                    index == activeState -> Brush.horizontalGradient(
                        listOf(
                            LocalThemeColors.current.text.vladimir,
                            LocalThemeColors.current.text.istra,
                        )
                    )
                    isActive -> SolidColor(
                        LocalThemeColors.current.text.vladimir
                    )
                    else -> SolidColor(
                        LocalThemeColors.current.control.rostov
                    )
                }

                Box(
                    modifier = Modifier
                        .height(1.dp)
                        .width(178.dp)
                        .background(brush)
                        .constrainAs(line) {
                            start.linkTo(point.end)
                            centerVerticallyTo(point)
                        },
                )
            }
        }

        // Labels are placed in a second pass, after every dot reference exists.
        refs.forEachIndexed { index, (point, text, _) ->
            val isActive = activeState >= index

            Text(
                text = "${stringResource(id = stateList[index])} ",
                modifier = Modifier.constrainAs(text) {
                    top.linkTo(point.bottom, 7.dp)
                    // The label is centred on the dot rather than on the segment.
                    centerHorizontallyTo(point)
                },
                color = if (isActive) {
                    LocalThemeColors.current.text.vladimir
                } else {
                    LocalThemeColors.current.text.istra
                },
                style = LocalThemeTypography.current.c20x24CompRegular
            )
        }
    }
}
