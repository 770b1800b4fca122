/*
 * Renders MetaTagsView inside KionATVTheme, passing the tags' text, age restriction, 4K flag and
 * surround-sound flag in that order; Content must run in a composable context.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import androidx.compose.runtime.Composable
import ru.telvolin.ds_components.theme.KionATVTheme
import ru.telvolin.mtstv.MetaTagsView

internal class MetaTagsTheme(private val tags: ContentScreenView.Model.MetaTags) {
    @Composable
    fun Content() {
        KionATVTheme {
            MetaTagsView(
                tags.text,
                tags.ageRestriction,
                tags.has4K,
                tags.isSurroundSound
            )
        }
    }
}
