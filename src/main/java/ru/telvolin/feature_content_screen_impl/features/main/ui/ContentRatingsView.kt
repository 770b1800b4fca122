/*
 * Draws up to three ratings in one row, always in the order mts, imdb, kinopoisk, and skips any
 * that is null. The mts entry pairs a badge image with its number, while imdb and kinopoisk each
 * pair a localized label with the value. Colors and text styles are read from the theme
 * composition locals.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

import atv.version.mts.R

import ru.telvolin.ds_components.theme.LocalThemeColors
import ru.telvolin.ds_components.theme.LocalThemeTypography
import ru.telvolin.mgw_content_api.models.ContentMeta

@Composable
internal fun ContentRatingsView(ratings: ContentMeta.Rating) {
    // The row has a fixed 21dp height, and wrapContentWidth sizes it to its children rather than
    // filling the parent.
    Row(
        modifier = Modifier
            .height(21.dp)
            .wrapContentWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val mtsRating = ratings.mts
        // Copying the value to a local lets the null check smart-cast. The Text below still reads
        // ratings.mts, which prints the same value.
        if (mtsRating != null) {
            // Gold badge from a rating of 8 up, silver below
            val ratingImage =
                if (mtsRating < 8) R.drawable.ic_content_rating_silver_xl
                else R.drawable.ic_content_rating_gold_xl
            Image(
                painter = painterResource(ratingImage),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
            Spacer(modifier = Modifier.width(5.5.dp))
            // Double.toString keeps one decimal for whole numbers, so a rating of 8 shows as "8.0"
            // with the gold badge.
            Text(
                text = ratings.mts.toString(),
                color = LocalThemeColors.current.text.vladimir,
                style = LocalThemeTypography.current.b36x32CompBold
            )
        }

        if (ratings.imdb != null) {
            // This 12dp gap is added even when mts is absent, so a row holding only imdb starts
            // with empty space.
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = stringResource(R.string.content_screen_rating_imdb),
                color = LocalThemeColors.current.text.ekaterinburg,
                style = LocalThemeTypography.current.p24x36CompRegular
            )
            Spacer(modifier = Modifier.width(3.dp))
            Text(
                text = ratings.imdb.toString(),
                color = LocalThemeColors.current.text.ekaterinburg,
                style = LocalThemeTypography.current.b26x32UpwideBlack
            )
        }

        // Same label-then-value layout as imdb, with the same leading 12dp gap.
        if (ratings.kinopoisk != null) {
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = stringResource(R.string.content_screen_rating_kinopoisk),
                color = LocalThemeColors.current.text.ekaterinburg,
                style = LocalThemeTypography.current.p24x36CompRegular
            )
            Spacer(modifier = Modifier.width(3.dp))
            Text(
                text = ratings.kinopoisk.toString(),
                color = LocalThemeColors.current.text.ekaterinburg,
                style = LocalThemeTypography.current.b26x32UpwideBlack
            )
        }
    }
}
