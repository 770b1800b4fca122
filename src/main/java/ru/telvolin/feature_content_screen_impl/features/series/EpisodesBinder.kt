package ru.telvolin.feature_content_screen_impl.features.series

import com.arkivanov.mvikotlin.core.view.ViewRenderer

/** Shows the items (episodes, kinostories, trailers, the buy button) of the chosen entry and page. */
internal class EpisodesBinder(private val owner: SeriesDetailsViewImpl) : ViewRenderer<Any> {
    /** Null before the first render, so the first model is always drawn. */
    private var oldValue: List<SeriesDetailsStore.ItemData>? = null
    override fun render(model: Any) {
        model as SeriesDetailsView.Model
        val value = model.episodes
        if (value == oldValue) return
        oldValue = value
        owner.itemsAdapter.submitList(value)
    }
}
