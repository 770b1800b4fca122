/*
 * Draws a description card: an optional uppercased name on top and a list of points, each an icon
 * with up to two lines of text. The card stretches a drawable background over its whole area and
 * reads colors and text styles from the theme composition locals.
 */
package ru.telvolin.feature_onboarding.ui.convergent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import atv.version.mts.R
import java.util.Locale
import ru.telvolin.ds_components.theme.LocalThemeColors
import ru.telvolin.ds_components.theme.LocalThemeTypography
import ru.telvolin.feature_kion_image_loader.KionImage
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.DescriptionItem

@Composable
fun DescriptionView(
    modifier: Modifier = Modifier,
    cardName: String?,
    points: List<DescriptionItem>
) {
    // paint comes before padding, so the background also covers the padding. The content sits 32
    // dp from the sides, 16 dp from the top and 32 dp from the bottom.
    Column(
        modifier = modifier
            .paint(
                painter = painterResource(R.drawable.feature_onboarding_convergent_description_bg),
                contentScale = ContentScale.FillBounds,
            )
            .padding(start = 32.dp, top = 16.dp, end = 32.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (cardName != null) {
            // Locale.ROOT keeps the uppercased result independent of the device language.
            val uppercase = cardName.uppercase(Locale.ROOT)
            Text(
                text = uppercase,
                color = LocalThemeColors.current.text.vladimir,
                style = LocalThemeTypography.current.p32x44CompMedium,
            )
            // This gap exists only when a card name is shown.
            Spacer(Modifier.height(14.dp))
        }
        // The points column fills the space that is left and centers the points vertically with 20
        // dp between them. For example, three points take 3 × 36 + 2 × 20 = 148 dp, and the
        // remaining height is split above and below.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            // Every row is 36 dp high whatever its text, and an empty list leaves the column
            // blank.
            points.forEach { item ->
                Row(
                    modifier = Modifier
                        .height(36.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.Top
                ) {
                    // The icon is a fixed 32 by 32 dp square, centered vertically in the row, with
                    // 10 dp between it and the text.
                    KionImage(
                        item.iconUrl,
                        Modifier
                            .width(32.dp)
                            .height(32.dp)
                            .align(Alignment.CenterVertically),
                    )
                    Spacer(Modifier.width(10.dp))
                    // Text longer than two lines ends in an ellipsis.
                    Text(
                        text = item.text,
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = LocalThemeColors.current.text.vladimir,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = LocalThemeTypography.current.p28x36CompRegular,
                    )
                }
            }
        }
    }
}
