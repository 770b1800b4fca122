/*
 * Shows the subscription onboarding screen: a question header, a horizontal row of subscription
 * items and a promo-code button, all drawn over two stretched background images. The items come
 * from the passed SubscriptionsOnboarding, and every user action is sent back only through the
 * three callbacks, so the caller owns navigation. The Column keeps D-pad focus from leaving the
 * screen. The promo button's look is driven by a local focus flag.
 */
package ru.telvolin.feature_onboarding.ui.subscription.views

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.telvolin.feature_onboarding.R
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.SubscriptionOnboardingItem
import ru.telvolin.ds_components.compose.onDpadOk
import ru.telvolin.feature_onboarding.ui.common.OnboardingButton
import ru.telvolin.feature_onboarding.ui.common.OnboardingHeader
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.SubscriptionsOnboarding

@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun SubscriptionsOnboardingScreen(
    subscriptionsOnboarding: SubscriptionsOnboarding,
    onSubscriptionClicked: (SubscriptionOnboardingItem) -> Unit,
    onPromocodeClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    // Set only by the promo button's focus listener and passed to it as enabled, so that button
    // counts as enabled only while it holds focus; it starts false on first composition.
    var isFocused by remember { mutableStateOf(false) }
    // The outer Box paints the side gradient and the inner Column paints the onboarding background
    // over it, both stretched with FillBounds to the full area.
    Box(
        modifier = Modifier.paint(
            painter = painterResource(R.drawable.background_side_gradient),
            contentScale = ContentScale.FillBounds
        )
    ) {
        Column(
            modifier = Modifier
                .paint(
                    painter = painterResource(R.drawable.feature_onboarding_onboarding_bg),
                    contentScale = ContentScale.FillBounds
                )
                .fillMaxWidth()
                .fillMaxHeight()
                // Keeps focus inside the onboarding content
                .focusProperties { exit = { FocusRequester.Cancel } }
        ) {
            Spacer(Modifier.height(36.dp))
            // The header is the screen's close control: its click goes straight to onCloseClicked.
            OnboardingHeader(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 45.dp),
                text = stringResource(R.string.feature_subscriptions_onboarding_subscribe_question),
                onClick = onCloseClicked
            )
            Spacer(Modifier.height(18.dp))
            // A null items list becomes an empty list through orEmpty, so the row then shows no
            // cards instead of failing.
            SubscriptionsRow(
                modifier = Modifier.fillMaxWidth(),
                items = subscriptionsOnboarding.items.orEmpty(),
                onItemClicked = onSubscriptionClicked
            )
            val promocodeText = stringResource(R.string.feature_subscriptions_onboarding_has_promocode)
            // The focus listener sits before focusable so it sees this button's own focus changes.
            // onDpadOk sends the D-pad OK press to onPromocodeClicked.
            OnboardingButton(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 20.dp)
                    .onFocusChanged { isFocused = it.isFocused }
                    .focusable()
                    .onDpadOk(onPromocodeClicked),
                text = promocodeText,
                enabled = isFocused
            )
        }
    }
}
