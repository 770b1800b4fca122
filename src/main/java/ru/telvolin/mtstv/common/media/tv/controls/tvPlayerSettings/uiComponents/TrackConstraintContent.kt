/*
 * Lays out one track row inside a ConstraintLayout scope that the caller supplies.
 * TrackConstraints places the title, and a selected track also gets a tinted check icon just left
 * of the title, centered on it vertically.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.uiComponents

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.tv.material3.Text

import atv.version.mts.R

import ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.model.SettingsTrackUi

@Composable
internal fun TrackConstraintContent(scope: ConstraintLayoutScope, onHelpersChanged: () -> Unit, track: SettingsTrackUi,) {
    with(scope) {
        // Resets the scope before new references are created, so each composition starts from an
        // empty set of constraints.
        reset()
        val (pinIcon, trackTitle) = createRefs()

        Text(
            modifier = Modifier.constrainAs(trackTitle, TrackConstraints),
            text = track.title,
            color = colorResource(id = R.color.text_color_almost_white),
        )

        // Unselected tracks get no icon. The title keeps its fixed 62 dp start margin either way,
        // so titles line up and the icon sits in that margin.
        if (track.selected) {
            Image(
                modifier = Modifier.constrainAs(pinIcon) {
                    centerVerticallyTo(trackTitle)
                    // The icon's end meets the title's start, so the icon sits inside the title's
                    // start margin rather than beside the parent edge.
                    end.linkTo(trackTitle.start)
                },
                painter = painterResource(R.drawable.ic_checked_2),
                contentDescription = null,
                colorFilter = ColorFilter.tint(
                    colorResource(id = R.color.text_color_almost_white),
                )
            )
        }
    }
}
