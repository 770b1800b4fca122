/*
 * Draws the statistics building blocks: a rounded tile with an icon, a large count and a small
 * caption, and a vertical bar made of a translucent track with a gradient fill.
 * TimePeriodStatisticsItem picks the bar's palette from the percentage, passes it to
 * VerticalProgress and puts the period label underneath. VerticalProgress animates toward the new
 * value and splits its height between an empty part and a filled part by weight.
 */
package ru.telvolin.feature_gamification.ui.statistics.views

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import atv.version.mts.R
import ru.telvolin.feature_gamification.ui.statistics.models.TimePeriodData
import ru.telvolin.mtstv.common.compose.MtsFontFamily

/**
 * The tile fills the width it is given, so in StatisticsScreen's row the weight passed in decides
 * its share; clip comes before background, so the tint follows the 6dp corners.
 */
@Composable
fun ContentStatisticsItemView(
    modifier: Modifier = Modifier,
    statValue: Int,
    contentPresentation: String
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .background(Color(0x1AEEEEEE)),
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is the same for every content type; only the number and caption differ.
            Image(
                painter = painterResource(R.drawable.feature_gamification_content_stat),
                contentDescription = "",
                contentScale = ContentScale.Fit,
            )
            Spacer(Modifier.width(6.dp))
            // The count is printed as a plain integer without grouping, so 12000 shows as 12000.
            Text(
                text = statValue.toString(),
                modifier = Modifier,
                color = colorResource(R.color.text_color_almost_white),
                fontSize = 21.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = MtsFontFamily,
            )
            Spacer(Modifier.width(6.dp))
            // Aligned to the row bottom and lifted 3dp, so the small label sits beside the
            // lower part of the large number.
            Text(
                text = contentPresentation,
                modifier = Modifier
                    .padding(bottom = 3.dp)
                    .align(Alignment.Bottom),
                color = colorResource(R.color.text_color_almost_white),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = MtsFontFamily,
                textAlign = TextAlign.Right,
            )
        }
    }
}

/**
 * One bar with its label: a translucent 98dp track holds the fill, and an 11sp label sits below
 * it.
 */
@Composable
fun TimePeriodStatisticsItem(
    modifier: Modifier = Modifier,
    periodData: TimePeriodData
) {
    // A percentage of exactly 50 already uses the first palette.
    val colors = if (periodData.percentage >= 50)
        listOf(
            Color(0xFF322882),
            Color(0xFF3699D1),
        )
    else
        listOf(
            Color(0xFF3D3186),
            Color(0xFFE31A62),
        )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // percentage is on a 0 to 100 scale, and VerticalProgress divides it by 100.
        VerticalProgress(
            percentage = periodData.percentage.toFloat(),
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .background(Color(0x1AEEEEEE))
                .height(98.dp),
            gradientColors = colors,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = periodData.title,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = Color.White,
            fontSize = 11.sp,
            fontFamily = MtsFontFamily,
        )
    }
}

/**
 * The percentage must stay within 0..100, because above 100 the empty part's weight turns
 * negative, and Compose's weight modifier rejects that with an exception.
 */
@Composable
fun VerticalProgress(
    percentage: Float,
    modifier: Modifier = Modifier,
    gradientColors: List<Color>,
) {
    // E.g. 75 animates toward 0.75. The empty part above then takes weight 0.25 and the
    // filled part 0.75.
    val animatedFloat =
        animateFloatAsState(targetValue = percentage / 100, label = "vertical_gradient")

    // The empty box comes first, so with Arrangement.Top the fill grows upward from the bottom of
    // the track.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A weight of zero is not allowed, so the smallest possible share is used instead
        var emptyWeight = (1f - animatedFloat.value)
        if (emptyWeight == 0f) emptyWeight = 0.0001f
        // With the 98dp track and a value of 0.75, the two weights sum to 1.0, so the empty part
        // takes about 24.5dp and the fill about 73.5dp.
        Box(
            modifier = Modifier
                .weight(emptyWeight)
                .fillMaxWidth(),
        )
        // At 0 the fill keeps weight 0.0001 against the empty part's 1, about 0.01dp of the 98dp
        // track, so nothing visible is drawn; the fill is drawn at 60 percent opacity.
        var filledWeight = animatedFloat.value
        // The same guard for the filled part while progress is 0.
        if (filledWeight == 0f) filledWeight = 0.0001f
        // The infinite start offset is resolved to the box's bottom edge. The first
        // gradient colour therefore sits at the bottom and the last at the top.
        Box(
            modifier = Modifier
                .alpha(.6f)
                .weight(filledWeight)
                .fillMaxWidth()
                .background(
                    brush = Brush.linearGradient(
                        colors = gradientColors,
                        start = Offset(0f, Float.POSITIVE_INFINITY),
                        end = Offset(0f, 0f),
                    )
                )
        )
    }
}
