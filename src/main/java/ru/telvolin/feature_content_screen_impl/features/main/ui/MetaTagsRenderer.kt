package ru.telvolin.feature_content_screen_impl.features.main.ui

import com.arkivanov.mvikotlin.core.view.ViewRenderer

internal class MetaTagsRenderer(
    private val view: ContentScreenView
) : ViewRenderer<ContentScreenView.Model> {

    private var oldValue: ContentScreenView.Model.MetaTags? = null

    override fun render(model: ContentScreenView.Model) {
        val m = model.metaTags
        val o = oldValue
        oldValue = m
        // Recomposes only when the tags change, or whenever the previous tags were null.
        if (o == null || m != o) {
            val d = view.binding
            val p = d.metaTagsView
            p.setContentWithDispose { MetaTagsTheme(m).Content() }
        }
    }
}
