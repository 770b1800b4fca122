/*
 * Draws one focusable subscription card for the onboarding row. The card keeps its own focus in
 * local state, frames itself with a white border while focused, and calls onClick on D-pad OK. The
 * caller's modifier comes first in the chain, so its placement applies before the card's fixed
 * width. The conditional helper builds the optional part on a fresh Modifier and chains it after
 * the receiver; when the condition is false it returns the receiver unchanged.
 */
package ru.telvolin.feature_onboarding.ui.subscription.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.telvolin.ds_components.compose.onDpadOk
import ru.telvolin.feature_kion_image_loader.KionImage
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.SubscriptionOnboardingItem

/** [ifTrue] applied to this modifier only when [condition] holds. */
fun Modifier.conditional(condition: Boolean, ifTrue: Modifier.() -> Modifier): Modifier =
    if (condition) then(ifTrue(Modifier)) else this

/** One subscription card of the onboarding row: picture, name and price; framed while focused. */
@Composable
fun SubscriptionItem(
    modifier: Modifier = Modifier,
    item: SubscriptionOnboardingItem,
    onClick: () -> Unit,
) {
    // Drives only the border colour and follows onFocusChanged below.
    var focused by remember { mutableStateOf(false) }
    // Shared by clip, background and border, so all three follow the same 12 dp corners.
    val shape = RoundedCornerShape(12.dp)
    // Clip comes before background, so the translucent fill is cut to the rounded shape. The
    // border is always drawn and is transparent when unfocused, so focusing only changes its
    // colour.
    Column(
        modifier
            .width(240.dp)
            .clip(shape)
            .background(Color(0x1AFFFFFF))
            .border(2.dp, if (focused) Color.White else Color.Transparent, shape)
            .onFocusChanged { focused = it.isFocused }
            .onDpadOk(onClick)
            .focusable()
    ) {
        // Crop fills the full-width 16:9 area, trimming the picture's overflow rather than
        // letterboxing it.
        KionImage(
            url = item.imageUrl,
            modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
            contentScale = ContentScale.Crop,
        )
        // A null name or price shows as empty text, so both rows and their padding stay in place.
        Text(item.subscriptionName.orEmpty(), color = Color.White, fontSize = 18.sp, modifier = Modifier.padding(12.dp, 8.dp, 12.dp, 0.dp))
        // The 12 dp bottom padding closes the card under the price; the 0xB3 alpha dims the price
        // against the white name.
        Text(item.subscriptionPrice.orEmpty(), color = Color(0xB3FFFFFF), fontSize = 15.sp, modifier = Modifier.padding(12.dp, 4.dp, 12.dp, 12.dp))
    }
}
