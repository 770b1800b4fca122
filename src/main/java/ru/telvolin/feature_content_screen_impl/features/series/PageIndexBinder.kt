package ru.telvolin.feature_content_screen_impl.features.series

import com.arkivanov.mvikotlin.core.view.ViewRenderer

/** Marks the chosen page of the page column. */
internal class PageIndexBinder(private val owner: SeriesDetailsViewImpl) : ViewRenderer<Any> {
    /** Null before the first render, so the first model is always drawn. */
    private var oldValue: Int? = null
    override fun render(model: Any) {
        model as SeriesDetailsView.Model
        val value = model.pagingIndex
        if (value == oldValue) return
        oldValue = value
        owner.pagingAdapter.selected = value
        owner.pagingAdapter.notifyDataSetChanged()
    }
}
