/*
 * Redraws the Compose meta tags view with MetaTagsTheme content when the model's meta tags differ
 * from the last value rendered, and on every render while no value has been seen.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import com.arkivanov.mvikotlin.core.view.ViewRenderer

internal class MetaTagsRenderer(
    private val view: ContentScreenView
) : ViewRenderer<ContentScreenView.Model> {

    private var oldValue: ContentScreenView.Model.MetaTags? = null

    override fun render(model: ContentScreenView.Model) {
        val metaTags = model.metaTags
        val previous = oldValue
        oldValue = metaTags
        if (previous == null || metaTags != previous) {
            val binding = view.binding
            val metaTagsView = binding.metaTagsView
            metaTagsView.setContentWithDispose { MetaTagsTheme(metaTags).Content() }
        }
    }
}
