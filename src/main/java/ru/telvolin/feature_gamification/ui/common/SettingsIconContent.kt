/*
 * Shows the settings icon, picking the selected or unselected drawable from a focus flag owned by
 * the caller. The flag is read during composition, so changing it redraws the image.
 */
package ru.telvolin.feature_gamification.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import atv.version.mts.R

internal class SettingsIconContent(
    private val isFocused: MutableState<Boolean>,
) {

    @Composable
    fun invoke(boxScope: BoxScope) {
        val icon = when (isFocused.value) {
            true -> R.drawable.ic_settings_selected
            else -> R.drawable.ic_settings_unselected
        }
        // FillBounds stretches the drawable to whatever size the parent gives it, without keeping
        // its aspect ratio.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            contentScale = ContentScale.FillBounds
        )
    }
}
