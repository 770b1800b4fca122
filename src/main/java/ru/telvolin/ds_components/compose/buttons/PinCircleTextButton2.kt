/*
 * Two factories each capture a label and return a composable lambda that runs inside a BoxScope.
 * The caller passes its button's focus state, and the lambda draws a background and centred text
 * to match. Neither lambda tracks focus or handles clicks, so the enclosing button must recompose
 * the content when focus changes.
 */
package ru.telvolin.ds_components.compose.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import atv.version.mts.R
import ru.telvolin.ds_components.theme.LocalThemeColors
import ru.telvolin.ds_components.theme.LocalThemeTypography
import ru.telvolin.mtstv.common.compose.MtsFontFamily

// Focusable content of the round PIN button: gradient background when focused, flat colour otherwise.
fun PinCircleTextButton2(text: String): @Composable BoxScope.(Boolean) -> Unit =
    { buttonFocused ->
        val backgroundBrush: Brush = if (buttonFocused) {
            // The focused state takes a gradient brush from the theme.
            LocalThemeColors.current.gradient.surgut
        } else {
            // The flat colour is wrapped in SolidColor so both branches yield a Brush for
            // background.
            SolidColor(LocalThemeColors.current.control.rostov)
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(brush = backgroundBrush, shape = CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // Box's contentAlignment centres the label; TextAlign only affects labels that wrap to
            // several lines.
            Text(
                text = text,
                color = LocalThemeColors.current.text.volgograd,
                textAlign = TextAlign.Center,
                style = LocalThemeTypography.current.h36x42CompMedium,
            )
        }
    }

// Focusable content of the counter offer action button: drawable background when focused, translucent white otherwise.
fun CounterOfferActionButtonContent(text: String): @Composable BoxScope.(Boolean) -> Unit =
    { buttonFocused ->
        val modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .height(36.dp)
            .fillMaxWidth()
            .let {
                // clip comes first in the chain, so the painted drawable and the colour fill are
                // both cut to 4dp corners. The box is 36dp high and as wide as its parent.
                if (buttonFocused) {
                    // When focused, a drawable resource is painted as the background instead of a
                    // colour.
                    it.paint(painterResource(R.drawable.feature_subscriptions_counter_offer_action_bg_focused))
                } else {
                    // A rectangle shape is enough because the earlier clip already rounds the
                    // corners.
                    it.background(colorResource(R.color.MTS_TV_WHITE_20), RectangleShape)
                }
            }

        Box(modifier = modifier) {
            // The text sizes and weight are fixed here rather than taken from the theme
            // typography.
            Text(
                text = text,
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = MtsFontFamily,
                lineHeight = 24.sp,
            )
        }
    }
