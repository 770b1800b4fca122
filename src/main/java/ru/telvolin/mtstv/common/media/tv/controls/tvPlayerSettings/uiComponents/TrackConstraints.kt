/*
 * Places a track title 20 dp from the parent's top and bottom and 62 dp from its start.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.uiComponents

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal val TrackConstraints: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top, 20.dp)
    bottom.linkTo(parent.bottom, 20.dp)
    start.linkTo(parent.start, 62.dp)
}
