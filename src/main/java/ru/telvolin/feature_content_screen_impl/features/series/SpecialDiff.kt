package ru.telvolin.feature_content_screen_impl.features.series

import com.arkivanov.mvikotlin.core.view.ViewRenderer

/**
 * Renders each model through its binders in order; every binder keeps the value it drew last
 * and redraws its part only when that value changes.
 */
internal class SpecialDiff : ViewRenderer<SeriesDetailsView.Model> {

    val binders = mutableListOf<ViewRenderer<Any>>()

    override fun render(model: SeriesDetailsView.Model) {
        binders.forEach { it.render(model) }
    }
}
