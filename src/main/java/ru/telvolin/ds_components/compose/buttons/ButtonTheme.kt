/*
 * Wraps button content so it uses the button-specific ripple theme and drops Material 3's minimum
 * touch-target padding. An ancestor must provide LocalButtonRippleTheme before KionButtonTheme
 * composes.
 */
package ru.telvolin.ds_components.compose.buttons

import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.CompositionLocalProvider

/**
 * Has no default, so reading it without a provider throws IllegalStateException with this message.
 */
internal val LocalButtonRippleTheme: ProvidableCompositionLocal<RippleTheme> =
    staticCompositionLocalOf<RippleTheme> { error("LocalButtonRippleTheme is not provided") }

/**
 * Opt-in is required because LocalMinimumInteractiveComponentEnforcement is experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun KionButtonTheme(
    content: @Composable () -> Unit,
) {
    // Copies the button ripple into LocalRippleTheme for the components inside, and turns
    // enforcement off so buttons keep their declared size.
    CompositionLocalProvider(
        LocalRippleTheme provides LocalButtonRippleTheme.current,
        LocalMinimumInteractiveComponentEnforcement provides false,
        content = content,
    )
}
