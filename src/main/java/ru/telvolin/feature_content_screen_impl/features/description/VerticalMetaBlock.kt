/*
 * Renders a content item's technical metadata as a vertical stack of titled rows.
 * VerticalMetaBlock decides which rows appear. VerticalMetaLine draws each row as a title followed
 * by horizontally laid-out content. The text and rating helpers fill those rows with theme-styled
 * text.
 */
package ru.telvolin.feature_content_screen_impl.features.description

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import atv.version.mts.R
import ru.telvolin.mtstv.utils.Utils.toQualitiesLabelType
import ru.telvolin.ds_components.compose.label.MetaLabelSnowflake
import ru.telvolin.ds_components.compose.label.MetaLabelSnowflakeType
import ru.telvolin.ds_components.theme.LocalThemeColors
import ru.telvolin.ds_components.theme.LocalThemeTypography
import ru.telvolin.mgw_content_api.models.ContentMeta

/**
 * Optional rows (quality and sound, audio, subtitles, duration, seasons) appear only when their
 * input is non-empty or non-null. The ratings row is always drawn, showing just its title when all
 * three ratings are null.
 */
@Composable
fun VerticalMetaBlock(
    qualities: List<String>,
    isSurroundSound: Boolean,
    audioTracks: List<String>,
    subtitleTracks: List<String>,
    ratings: ContentMeta.Rating,
    duration: String?,
    seasonCount: String?
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Only this 5dp gap precedes the first row, since the quality row adds no spacer of its
        // own.
        Spacer(modifier = Modifier.height(5.dp))

        // The row is shown when either condition holds, so empty qualities with surround sound
        // true yields a row holding only the surround label.
        if (qualities.isNotEmpty() || isSurroundSound) {
            VerticalMetaLine(title = stringResource(id = R.string.content_screen_tags_quality_and_sound)) {
                qualities.forEach {
                    val type = it.toQualitiesLabelType()
                    MetaLabelSnowflake(type = type)
                    // Every quality label, including the last, is followed by a 12dp gap, which
                    // also separates the final quality from the surround label.
                    Spacer(Modifier.width(12.dp))
                }
                if (isSurroundSound) {
                    MetaLabelSnowflake(type = MetaLabelSnowflakeType.SurroundSound)
                }
            }
        }

        if (audioTracks.isNotEmpty()) {
            // The spacer sits inside the condition so a hidden row leaves no empty gap behind it.
            Spacer(modifier = Modifier.height(10.dp))
            VerticalMetaLine(title = stringResource(id = R.string.content_screen_tags_audio)) {
                // All tracks go into one label, so ["a", "b"] renders as "a, b".
                VerticalMetaSingleTextLabel(text = audioTracks.joinToString(", "))
            }
        }

        if (subtitleTracks.isNotEmpty()) {
            Spacer(modifier = Modifier.height(10.dp))
            VerticalMetaLine(title = stringResource(id = R.string.content_screen_tags_subtitles)) {
                VerticalMetaSingleTextLabel(text = subtitleTracks.joinToString(", "))
            }
        }

        // Unlike the other spacers this one is unconditional, matching the ratings row that is
        // always shown.
        Spacer(modifier = Modifier.height(10.dp))
        VerticalMetaLine(title = stringResource(id = R.string.content_screen_tags_ratings)) {

            // Each rating appears only when non-null, always in this fixed order, with its value
            // formatted by toString().
            if (ratings.mts != null) {
                VerticalMetaSingleRatingLabel(
                    text = stringResource(id = R.string.content_screen_rating_kion),
                    rating = ratings.mts.toString()
                )
            }

            if (ratings.imdb != null) {
                VerticalMetaSingleRatingLabel(
                    text = stringResource(id = R.string.content_screen_rating_imdb),
                    rating = ratings.imdb.toString()
                )
            }

            if (ratings.kinopoisk != null) {
                VerticalMetaSingleRatingLabel(
                    text = stringResource(id = R.string.content_screen_rating_kinopoisk),
                    rating = ratings.kinopoisk.toString()
                )
            }
        }

        if (duration != null) {
            Spacer(modifier = Modifier.height(10.dp))
            VerticalMetaLine(title = stringResource(id = R.string.content_screen_tags_duration)) {
                VerticalMetaSingleTextLabel(text = duration)
            }
        }

        if (seasonCount != null) {
            Spacer(modifier = Modifier.height(10.dp))
            VerticalMetaLine(title = stringResource(id = R.string.content_screen_tags_seasons_count)) {
                VerticalMetaSingleTextLabel(text = seasonCount)
            }
        }
    }
}

@Composable
fun VerticalMetaLine(title: String, content: @Composable () -> Unit) {
    // The content lambda emits into this Row, so everything it draws lines up horizontally after
    // the title and its 12dp gap.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            color = LocalThemeColors.current.text.vladimir,
            style = LocalThemeTypography.current.p28x36CompMedium,
        )
        Spacer(Modifier.width(12.dp))
        content()
    }
}

@Composable
fun VerticalMetaSingleRatingLabel(
    text: String,
    rating: String
) {
    // The label and value are joined with one space, so text "X" and rating "8.1" give "X 8.1".
    VerticalMetaSingleTextLabel(
        text = "$text $rating"
    )
    // This trailing 12dp spacer is emitted into the caller's Row and separates consecutive ratings
    // horizontally.
    Spacer(Modifier.width(12.dp))
}

@Composable
fun VerticalMetaSingleTextLabel(
    text: String
) {
    // This uses the same color as the row title, but the regular weight instead of medium, which
    // sets values apart from titles.
    Text(
        text = text,
        color = LocalThemeColors.current.text.vladimir,
        style = LocalThemeTypography.current.p28x36CompRegular
    )
}
