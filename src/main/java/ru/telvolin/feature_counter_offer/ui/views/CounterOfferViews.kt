/*
 * Composes the counter-offer screen from the store's state flow. While the state is Loading the
 * screen shows a centred loader. Once the state is ReadyToShow it stacks the header with the
 * subscription name, the price terms and the two action buttons. Button clicks go to the view
 * implementation together with the current state, and cancellationInProgress replaces the buttons
 * with a loader. The regular price loses a zero fraction before display, and the struck-through
 * price appears only when its text differs from the offered price's text.
 */
package ru.telvolin.feature_counter_offer.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import atv.version.mts.R
import kotlinx.coroutines.flow.StateFlow
import ru.telvolin.ds_components.compose.buttons.KionButtonDefaults
import ru.telvolin.ds_components.compose.buttons.TextButton
import ru.telvolin.ds_components.fonts.MtsCompactFontFamily
import ru.telvolin.ds_components.properties.DSSize
import ru.telvolin.ds_components.theme.KionATVTheme
import ru.telvolin.feature_counter_offer.features.CounterOfferStore
import ru.telvolin.feature_counter_offer.features.CounterOfferViewImpl

/** The counter-offer screen: a loader until the offer is known, then the offer with its two actions. */
@Composable
internal fun CounterOfferScreen(store: StateFlow<CounterOfferStore.State>, view: CounterOfferViewImpl) {
    // collectAsState recomposes the screen on every new state the store emits.
    val state by store.collectAsState()
    KionATVTheme {
        // The content fills the screen over the deep blue background, with 48 dp of padding on all
        // sides.
        Box(Modifier.fillMaxSize().background(colorResource(R.color.MTS_TV_DEEP_BLUE)).padding(48.dp)) {
            when (val current = state) {
                is CounterOfferStore.State.Loading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                is CounterOfferStore.State.ReadyToShow -> Column(verticalArrangement = Arrangement.spacedBy(32.dp)) {
                    val offer = current.info.counterOfferProduct
                    CounterOfferHeader(current.cancellableSubscription.name)
                    // For oldPrice, a whole number prints without its fraction: 299.0 becomes
                    // "299", while 299.5 stays "299.5". PriceOffer compares these texts with
                    // price.
                    CounterOfferTerms(
                        price = offer.price.toString(),
                        oldPrice = current.info.product.price.let { if (it % 1.0 == 0.0) it.toInt().toString() else it.toString() },
                        trialDays = offer.trialDays,
                        showTrial = view.trialEnabled,
                    )
                    // Both actions capture the current ReadyToShow, so the view receives the state
                    // the buttons were drawn for.
                    CounterOfferActions(
                        showProgress = current.cancellationInProgress,
                        acceptAction = { view.onOfferAccepted(current) },
                        declineAction = { view.onOfferDeclined(current) },
                    )
                }
            }
        }
    }
}

/** The offered price against the regular one, and the trial when there is one and trials are on. */
@Composable
internal fun CounterOfferTerms(price: String, oldPrice: String, trialDays: Int?, showTrial: Boolean) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        PriceOffer(price, oldPrice)
        // The trial line needs all three conditions: trials enabled for the view, a known day
        // count, and more than zero days. For example, trialDays of 0 or null shows only the
        // prices.
        if (showTrial && trialDays != null && trialDays > 0) {
            TrialTerms(trialDays)
        }
    }
}

@Composable
internal fun PriceOffer(price: String, oldPrice: String) {
    Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(
            text = stringResource(R.string.feature_counter_offer_price, price),
            color = colorResource(R.color.MTS_TV_WHITE),
            fontSize = 28.sp,
            fontFamily = MtsCompactFontFamily,
            fontWeight = FontWeight.Bold,
        )
        // Equal texts mean there is no discount to show, so the struck-through price is left out;
        // for example, "299" against "299" shows a single price.
        if (oldPrice != price) {
            Text(
                text = stringResource(R.string.feature_counter_offer_price, oldPrice),
                color = colorResource(R.color.MTS_TV_CRAYOLA),
                fontSize = 20.sp,
                fontFamily = MtsCompactFontFamily,
                textDecoration = TextDecoration.LineThrough,
            )
        }
    }
}

@Composable
internal fun TrialTerms(trialDays: Int) {
    // trialDays is passed twice: once to pick the plural form and once as the format argument.
    Text(
        text = pluralStringResource(R.plurals.feature_counter_offer_trial_days, trialDays, trialDays),
        color = colorResource(R.color.MTS_TV_CRAYOLA),
        fontSize = 20.sp,
        fontFamily = MtsCompactFontFamily,
    )
}

/** Accept and decline buttons; while the cancellation runs only a loader is shown. */
@Composable
internal fun CounterOfferActions(showProgress: Boolean, acceptAction: () -> Unit, declineAction: () -> Unit) {
    // The early return leaves the loader as the only content, so the buttons are not composed at
    // all while the cancellation runs.
    if (showProgress) {
        CircularProgressIndicator()
        return
    }
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        // Accept uses the ExtraFocus type and decline the plain Focus type; both buttons are 280
        // dp wide.
        TextButton(
            text = stringResource(R.string.feature_counter_offer_accept),
            size = DSSize.L,
            shape = KionButtonDefaults.ButtonShape.Square,
            focusType = KionButtonDefaults.FocusType.ExtraFocus,
            modifier = Modifier.width(280.dp),
            onClick = acceptAction,
        )
        TextButton(
            text = stringResource(R.string.feature_counter_offer_decline),
            size = DSSize.L,
            shape = KionButtonDefaults.ButtonShape.Square,
            focusType = KionButtonDefaults.FocusType.Focus,
            modifier = Modifier.width(280.dp),
            onClick = declineAction,
        )
    }
}
