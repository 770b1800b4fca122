/*
 * Fills the screen with one centered white line of text, 24sp, inside a box with 48dp of padding
 * on every side.
 */
package ru.telvolin.feature_mts_music_impl.vitrina.features

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import atv.version.mts.R

/** The stub of a profile whose age rating keeps it from music. */
@Composable
internal fun MusicAuthUnavailableContent() {
    // The padding sits inside fillMaxSize, so the text is centered in the screen less 48dp on each
    // edge, and it wraps before reaching them.
    Box(modifier = Modifier.fillMaxSize().padding(48.dp), contentAlignment = Alignment.Center) {
        // TextAlign.Center centers each wrapped line; the Box alignment only centers the text
        // block.
        Text(
            text = stringResource(R.string.music_age_restricted_label_text),
            color = Color.White,
            fontSize = 24.sp,
            textAlign = TextAlign.Center,
        )
    }
}
