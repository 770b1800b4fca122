package ru.telvolin.feature_content_screen_impl.features.series

import com.arkivanov.mvikotlin.core.view.ViewRenderer

/** Fills the seasons column: the seasons (with their new-season labels), trailers and kinostories. */
internal class NewSeasonBinder(private val owner: SeriesDetailsViewImpl) : ViewRenderer<Any> {
    /** Null before the first render, so the first model is always drawn. */
    private var oldValue: List<SeriesDetailsView.Model.ContentsUiData>? = null
    override fun render(model: Any) {
        model as SeriesDetailsView.Model
        val value = model.seasons
        if (value == oldValue) return
        oldValue = value
        owner.seasonAdapter.data = value
        owner.seasonAdapter.notifyDataSetChanged()
    }
}
