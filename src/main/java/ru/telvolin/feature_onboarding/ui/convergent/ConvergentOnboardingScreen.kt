/*
 * Composes the convergent onboarding page: a header, the tariff description and a continue button
 * in one column. Both ways out go through onClose with an event location and label. The continue
 * button takes focus as soon as the page is first shown.
 */
package ru.telvolin.feature_onboarding.ui.convergent

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import atv.version.mts.R
import ru.telvolin.ds_components.compose.onDpadOk
import ru.telvolin.ds_components.theme.KionATVTheme
import ru.telvolin.feature_onboarding.ui.common.OnboardingButton
import ru.telvolin.feature_onboarding.ui.common.OnboardingHeader
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.DescriptionItem

/** What a convergent tariff includes: a title and its points; closing reports where it was closed from. */
@Composable
internal fun ConvergentOnboardingScreen(
    title: String,
    options: List<DescriptionItem>,
    onClose: (eventLocation: String?, eventLabel: String?) -> Unit,
) {
    // The requester is remembered so the modifier and the effect below use the same instance.
    val buttonFocus = remember { FocusRequester() }
    var focused by remember { mutableStateOf(false) }
    val continueText = stringResource(R.string.feature_subscriptions_onboarding_continue)
    Column(Modifier.fillMaxSize().background(Color(0xFF111111)).padding(48.dp)) {
        // The close button reports the location "close" with a fixed label.
        OnboardingHeader(Modifier.fillMaxWidth(), title) { onClose("close", "крестик") }
        Spacer(Modifier.height(24.dp))
        // weight(1f) lets the description fill the height between the header and the button.
        // cardName is null, so no heading is drawn above the points.
        KionATVTheme { DescriptionView(Modifier.fillMaxWidth().weight(1f), cardName = null, points = options) }
        Spacer(Modifier.height(32.dp))
        // focused copies the button's focus into its enabled flag, so the focused color shows only
        // while the button has focus. OK reports the location "link" with the localized continue
        // text as its label.
        OnboardingButton(
            Modifier
                .focusRequester(buttonFocus)
                .onFocusChanged { focused = it.isFocused }
                .onDpadOk { onClose("link", continueText) }
                .focusable(),
            continueText,
            focused,
        )
    }
    // Runs once after the first composition, when the requester is already attached, so the D-pad
    // starts on the continue button rather than the close button.
    LaunchedEffect(Unit) { buttonFocus.requestFocus() }
}
