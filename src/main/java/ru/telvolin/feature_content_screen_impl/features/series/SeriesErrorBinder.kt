package ru.telvolin.feature_content_screen_impl.features.series

import androidx.core.view.isVisible
import com.arkivanov.mvikotlin.core.view.ViewRenderer

/** Swaps the columns for the error block with its retry button while the series failed to load. */
internal class SeriesErrorBinder(private val owner: SeriesDetailsViewImpl) : ViewRenderer<Any> {
    /** Null before the first render, so the first model is always drawn. */
    private var oldValue: Boolean? = null
    override fun render(model: Any) {
        model as SeriesDetailsView.Model
        val value = model.seriesError
        if (value == oldValue) return
        oldValue = value
        val binding = owner.binding
        binding.columns.isVisible = !value
        binding.errorContainer.isVisible = value
        binding.retryButton.isVisible = value
    }
}
