/*
 * Draws the counter-offer header as two texts in a column. The first is a fixed title. The second
 * is built from a format resource with the subscription name filled in, and that name is set in
 * bold.
 */
package ru.telvolin.feature_counter_offer.ui.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.tv.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import atv.version.mts.R
import ru.telvolin.mtstv.common.compose.MtsFontFamily

/**
 * subscriptionName must be the exact text put into the format string, because the bold range is
 * found by searching the formatted header for it.
 */
@Composable
fun CounterOfferHeader(subscriptionName: String) {
    val textHeader = stringResource(
        R.string.feature_subscriptions_counter_offer_subscription_header_name,
        subscriptionName,
    )
    // The two texts sit 15 dp apart, stacked from the top and aligned to the start.
    Column(
        verticalArrangement = Arrangement.spacedBy(15.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.feature_subscriptions_counter_offer_subscription_header),
            color = colorResource(R.color.MTS_TV_WHITE),
            fontSize = 34.sp,
            fontFamily = MtsFontFamily,
            lineHeight = 37.4.sp,
        )

        // indexOf takes the first occurrence, so the name must appear in the formatted
        // header. E.g. header "Offer for Kino" with name "Kino" bolds the range 10 to 14.
        val start = textHeader.indexOf(subscriptionName)
        // end is exclusive, as AnnotatedString.Range expects, so the span covers exactly the
        // name's characters.
        val end = start + subscriptionName.length
        Text(
            text = AnnotatedString(
                text = textHeader,
                spanStyles = listOf(
                    AnnotatedString.Range(
                        SpanStyle(
                            fontWeight = FontWeight.Bold,
                        ),
                        start = start,
                        end = end
                    )
                )
            ),
            color = colorResource(R.color.MTS_TV_CRAYOLA),
            fontSize = 20.sp,
            fontFamily = MtsFontFamily,
            lineHeight = 24.sp,
        )
    }
}
