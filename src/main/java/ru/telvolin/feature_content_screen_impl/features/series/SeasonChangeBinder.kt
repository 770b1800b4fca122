package ru.telvolin.feature_content_screen_impl.features.series

import com.arkivanov.mvikotlin.core.view.ViewRenderer

/** Marks the chosen entry of the seasons column. */
internal class SeasonChangeBinder(private val owner: SeriesDetailsViewImpl) : ViewRenderer<Any> {
    /** Null before the first render, so the first model is always drawn. */
    private var oldValue: Int? = null
    override fun render(model: Any) {
        model as SeriesDetailsView.Model
        val value = model.selectedSeason
        if (value == oldValue) return
        oldValue = value
        owner.seasonAdapter.selected = value
        owner.seasonAdapter.notifyDataSetChanged()
    }
}
