/*
 * Draws one badge as a TV card: a fixed-height, transparent card that does not scale on focus,
 * shows a rounded plasma border when focused, and holds the badge's title and description. Clicks
 * and focus gains are reported with the badge itself, so the caller decides what an unearned badge
 * does; BadgesScreen, for one, acts only on a progress of 100 or more.
 */
package ru.telvolin.feature_gamification.ui.badges_list.views

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.CardScale
import androidx.tv.material3.Text
import atv.version.mts.R
import ru.telvolin.mtstv.common.compose.MtsFontFamily
import ru.telvolin.mtstv.huawei.api.domain.model.gamification.Badge

/**
 * Centres a one-line title and a description of up to two lines; longer text ends in an ellipsis
 * instead of growing the card, whose height is fixed.
 */
@Composable
fun BadgeDescription(title: String, description: String) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            color = colorResource(R.color.MTS_TV_WHITE),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = MtsFontFamily,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(Modifier.height(4.dp))  // slight gap
        Text(
            text = description,
            color = colorResource(R.color.MTS_TV_CRAYOLA),
            fontSize = 12.sp,
            fontFamily = MtsFontFamily,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

@Composable
fun BadgeItem(
    badge: Badge,
    modifier: Modifier = Modifier,
    requestFocus: Boolean = false,
    onClicked: (Badge) -> Unit,
    onFocused: (Badge) -> Unit
) {
    // Remembered so the same requester stays attached across recompositions; a new one on each
    // pass would leave the onGloballyPositioned request without its attached target.
    val focusRequester = remember { FocusRequester() }
    // Only focusedBorder is set here; the other states keep CardDefaults' defaults.
    val border = CardDefaults.border(
        focusedBorder = Border(
            border = BorderStroke(2.dp, colorResource(R.color.MTS_TV_BPLASMA)),
            shape = RoundedCornerShape(8.dp),
        ),
    )
    val colors = CardDefaults.colors(containerColor = Color.Transparent)

    // The caller's modifier comes first, so a focusRequester it passes, as BadgesScreen does for
    // its first badge, sits beside this one. onFocused fires on every gain of focus and never on
    // loss.
    Card(
        onClick = {
            onClicked(badge)
        },
        modifier = modifier
            .height(234.dp)
            .focusRequester(focusRequester)
            .onGloballyPositioned {
                // Runs after every placement pass, so focus is requested again each time
                // the card is laid out while requestFocus is true. focusRequester is
                // attached in the same chain, so the request has a target.
                if (requestFocus) focusRequester.requestFocus()
            }
            .onFocusChanged { state ->
                if (state.isFocused) onFocused(badge)
            },
        colors = colors,
        scale = CardScale.None,
        border = border,
    ) {
        // Both strings come straight from the badge; BadgeDescription trims them to one and two
        // lines.
        BadgeDescription(title = badge.title, description = badge.description)
    }
}
