/*
 * Shows a premium user what their bought subscription includes: an image, a title and a
 * description stacked and centred on a dark background, then a single continue button. The
 * button's focus state lives in this composable and is passed into OnboardingButton so it can draw
 * itself. An effect moves focus to the button once the screen enters composition, so a D-pad OK
 * press reaches onContinue without the user moving focus first.
 */
package ru.telvolin.feature_onboarding.ui.purchased

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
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
import ru.telvolin.feature_kion_image_loader.KionImage
import ru.telvolin.feature_onboarding.ui.common.OnboardingButton
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.PurchasedSubscriptionItem

/** What the user's subscription includes, with one button to go on. */
@Composable
internal fun PurchasedSubscriptionOnboardingScreen(item: PurchasedSubscriptionItem, onContinue: () -> Unit) {
    // Tied to the button through focusRequester below; the effect at the end uses it to ask for
    // focus.
    val buttonFocus = remember { FocusRequester() }
    // Mirrors the button's focus so OnboardingButton can draw its focused look; it stays false
    // until the first focus change.
    var focused by remember { mutableStateOf(false) }
    Column(
        Modifier.fillMaxSize().background(Color(0xFF111111)).padding(48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // When the item has no image, KionImage gets a null url; the fixed 240 by 135 dp box keeps
        // the text below in the same place either way.
        KionImage(item.image?.url, Modifier.size(240.dp, 135.dp))
        Spacer(Modifier.height(24.dp))
        Text(item.title, color = Color.White, fontSize = 28.sp)
        Spacer(Modifier.height(12.dp))
        Text(item.description, color = Color.White, fontSize = 18.sp)
        Spacer(Modifier.height(32.dp))
        // Modifier order matters here: focusRequester and onFocusChanged sit before focusable so
        // they attach to and observe the focus node it creates.
        OnboardingButton(
            Modifier
                .focusRequester(buttonFocus)
                .onFocusChanged { focused = it.isFocused }
                .onDpadOk(onContinue)
                .focusable(),
            stringResource(R.string.feature_subscriptions_onboarding_continue),
            focused,
        )
    }
    // Keyed on Unit, so it runs once per entry into composition and not on recomposition; it
    // starts after the first composition, when the requester is already attached to the button.
    LaunchedEffect(Unit) { buttonFocus.requestFocus() }
}
