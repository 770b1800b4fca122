/*
 * Captures a modifier, text and error flag for the onboarding feature's OnboardingButton, so the
 * button can be rendered later through an invoke with no arguments.
 */
package ru.telvolin.mtstv.common.compose.pincode

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.telvolin.feature_onboarding.ui.common.OnboardingButton

class OnboardingButtonContent(
    private val modifier: Modifier,
    private val text: String,
    private val isTextError: Boolean,
) {
    @Composable
    operator fun invoke() {
        OnboardingButton(modifier, text, isTextError)
    }
}
