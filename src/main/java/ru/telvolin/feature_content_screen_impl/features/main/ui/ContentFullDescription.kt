/*
 * Builds the full-description block of a TV content screen: a fixed-width column of labelled
 * metadata rows followed by the free-text description. Each row goes through FullDescriptionLine,
 * which puts a right-aligned title in a 150dp column and the row's content beside it. Values are
 * drawn either as quality labels or as FullDescriptionTextLabel text. Most rows appear only when
 * their input is non-empty, true or non-null, but the ratings row is always emitted.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

import atv.version.mts.R

import kotlin.collections.joinToString

import ru.telvolin.ds_components.theme.LocalThemeColors
import ru.telvolin.ds_components.theme.LocalThemeTypography
import ru.telvolin.ds_components.compose.label.MetaLabelSnowflake
import ru.telvolin.mgw_content_api.models.ContentMeta
import ru.telvolin.mtstv.utils.Utils.toQualitiesLabelType

/**
 * Rows appear in a fixed order: qualities, sound, audio, genre, subtitles, countries, ratings,
 * duration, download notice, then the description. Passing a null duration (the default) hides the
 * duration row.
 */
@Composable
fun ContentFullDescription(
    description: String,
    qualities: List<String>,
    isSurroundSound: Boolean,
    audioTracks: List<String>,
    genres: List<String>,
    subtitleTracks: List<String>,
    countries: List<String>,
    ratings: ContentMeta.Rating,
    allowedDownload:Boolean,
    duration: String? = null,
) {
    // wrapContentWidth with CenterHorizontally centres the 620dp column when the parent offers
    // more width than it needs.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally),
    ) {
        // spacedBy(4.dp) puts a 4dp gap between consecutive rows; hidden rows leave no gap.
        Column(
            modifier = Modifier
                .width(620.dp)
                .wrapContentHeight(),
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start,
        ) {
            // Each quality string is mapped through toQualitiesLabelType and drawn as its own
            // label, in list order.
            if (qualities.isNotEmpty()) {
                FullDescriptionLine(stringResource(id = R.string.content_screen_tags_qualities)) {
                    qualities.forEach { quality ->
                        MetaLabelSnowflake(type = quality.toQualitiesLabelType())
                    }
                }
            }

            if (isSurroundSound) {
                FullDescriptionLine(stringResource(id = R.string.content_screen_tags_sound)) {
                    // The sound value is a fixed literal rather than a string resource, and it
                    // depends only on isSurroundSound, not on audioTracks.
                    FullDescriptionTextLabel("Dolby Digital Surround")
                }
            }

            if (audioTracks.isNotEmpty()) {
                FullDescriptionLine(stringResource(id = R.string.content_screen_tags_audio)) {
                    // Tracks are joined into one text, so ["ru", "en"] shows as "ru, en".
                    FullDescriptionTextLabel(audioTracks.joinToString(", "))
                }
            }

            if (genres.isNotEmpty())
                FullDescriptionLine(stringResource(id = R.string.content_screen_tags_genre)) {
                    FullDescriptionTextLabel(genres.joinToString(", "))
                }

            if (subtitleTracks.isNotEmpty()) {
                FullDescriptionLine(stringResource(id = R.string.content_screen_tags_subtitles)) {
                    FullDescriptionTextLabel(subtitleTracks.joinToString(", "))
                }
            }

            if (countries.isNotEmpty()) {
                FullDescriptionLine(stringResource(id = R.string.content_screen_tags_countries)) {
                    FullDescriptionTextLabel(countries.joinToString(", "))
                }
            }

            // Unlike the other rows, this one has no emptiness check, so its title shows even when
            // all three ratings are null.
            FullDescriptionLine(stringResource(id = R.string.content_screen_tags_ratings)) {
                // Each non-null rating is prefixed with its localized source name, for example
                // imdb 7.8 gives "<imdb label> 7.8". Sources are shown in the order mts, imdb,
                // kinopoisk.
                ratings.mts?.let {
                    FullDescriptionTextLabel(
                        "${stringResource(id = R.string.content_screen_rating_kion)} $it"
                    )
                }
                ratings.imdb?.let {
                    FullDescriptionTextLabel(
                        "${stringResource(id = R.string.content_screen_rating_imdb)} $it"
                    )
                }
                ratings.kinopoisk?.let {
                    FullDescriptionTextLabel(
                        "${stringResource(id = R.string.content_screen_rating_kinopoisk)} $it"
                    )
                }
            }

            duration?.let {
                FullDescriptionLine(stringResource(id = R.string.content_screen_tags_duration)) {
                    FullDescriptionTextLabel(it)
                }
            }

            if(allowedDownload){
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // 162dp equals the 150dp title width plus the 12dp row spacing in
                    // FullDescriptionLine, so this notice lines up with the value column of the
                    // other rows.
                    Spacer(modifier = Modifier.width(162.dp))
                    FullDescriptionTextLabel(stringResource(id = R.string.content_screen_movie_available_for_download))
                }
            }

            Spacer(modifier = Modifier.height(10.dp))

            Text(
                text = description,
                modifier = Modifier
                    .width((594 + 2 * 3).dp)
                    .padding(10.dp),
                color = LocalThemeColors.current.text.vladimir,
                style = LocalThemeTypography.current.p30x44CompRegular
            )
        }
    }
}

@Composable
fun FullDescriptionLine(
    title: String,
    content: @Composable () -> Unit
) {
    // spacedBy(12.dp) also separates multiple content items from each other, such as several
    // quality or rating labels.
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 150dp width and right alignment make every row's values start at the same
        // horizontal position, whatever the title length.
        Text(
            modifier = Modifier
                .width(150.dp)
                .height(19.dp),
            text = title,
            color = LocalThemeColors.current.text.vladimir,
            textAlign = TextAlign.Right,
            style = LocalThemeTypography.current.p28x36CompMedium,
        )

        content()
    }
}

@Composable
fun FullDescriptionTextLabel(text: String) {
    // FontWeight.Normal is passed explicitly, so it takes precedence over any weight in the
    // typography style.
    Text(
        text = text,
        color = LocalThemeColors.current.text.vladimir,
        fontWeight = FontWeight.Normal,
        style = LocalThemeTypography.current.p28x36CompRegular,
    )
}
