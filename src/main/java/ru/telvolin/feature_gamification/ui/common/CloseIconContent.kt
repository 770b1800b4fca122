/*
 * Draws a 32 by 32 dp close icon whose drawable follows a focus flag owned by the caller. Because
 * invoke reads the flag's value during composition, Compose redraws the icon whenever the caller
 * flips the flag.
 */
package ru.telvolin.feature_gamification.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import atv.version.mts.R

internal class CloseIconContent(
    private val isFocused: MutableState<Boolean>,
) {

    @Composable
    fun invoke(boxScope: BoxScope) {
        // When the flag is true, the focused close drawable is used; otherwise the plain close
        // drawable is used.
        val icon = when (isFocused.value) {
            true -> R.drawable.feature_onboarding_ic_close_focused
            else -> R.drawable.feature_onboarding_ic_close
        }
        Image(
            modifier = Modifier
                .width(32.dp)
                .height(32.dp),
            painter = painterResource(id = icon),
            contentDescription = "",
        )
    }
}
