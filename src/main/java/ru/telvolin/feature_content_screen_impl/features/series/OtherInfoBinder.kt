package ru.telvolin.feature_content_screen_impl.features.series

import com.arkivanov.mvikotlin.core.view.ViewRenderer

/** Fills the page column with the episode intervals of the chosen season. */
internal class OtherInfoBinder(private val owner: SeriesDetailsViewImpl) : ViewRenderer<Any> {
    /** Null before the first render, so the first model is always drawn. */
    private var oldValue: List<String>? = null
    override fun render(model: Any) {
        model as SeriesDetailsView.Model
        val value = model.pagingIntervals
        if (value == oldValue) return
        oldValue = value
        owner.pagingAdapter.data = value
        owner.pagingAdapter.notifyDataSetChanged()
    }
}
