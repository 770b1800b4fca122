/*
 * Renders ContentRatingsView for the given rating inside KionATVTheme; Content must be called from
 * a composable context.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import androidx.compose.runtime.Composable
import ru.telvolin.ds_components.theme.KionATVTheme
import ru.telvolin.mgw_content_api.models.ContentMeta

internal class ContentRatingsTheme(private val ratings: ContentMeta.Rating) {
    @Composable
    fun Content() {
        KionATVTheme {
            ContentRatingsView(ratings)
        }
    }
}
