/*
 * Draws the close-button content inside a Box: a white cross icon on a circular background whose
 * color changes with focus.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.uiComponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import atv.version.mts.R

/**
 * The caller passes the focus state. The clip comes before the background, so the color fills only
 * the circle. The padding comes after the background, so a 10 dp colored ring surrounds the icon.
 */
internal val CloseButtonLambda1: @Composable BoxScope.(Boolean) -> Unit = { isFocused ->
    Image(
        modifier = Modifier
            .clip(CircleShape)
            .background(if (isFocused) colorResource(id = R.color.MTS_TV_SKY_BLUE) else colorResource(id = R.color.main_background))
            .padding(10.dp),
        painter = painterResource(R.drawable.ic_cross_white),
        contentDescription = null
    )
}
