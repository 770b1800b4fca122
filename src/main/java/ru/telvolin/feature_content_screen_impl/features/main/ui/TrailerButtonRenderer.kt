/*
 * Shows the trailer button when the model says a trailer is available and hides it otherwise,
 * touching the view only when that flag changes.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import androidx.core.view.isVisible
import com.arkivanov.mvikotlin.core.view.ViewRenderer

class TrailerButtonRenderer(private val view: ContentScreenView) : ViewRenderer<ContentScreenView.Model> {

    /**
     * Null until the first render, so the first model always sets the visibility.
     */
    private var oldValue: Boolean? = null

    override fun render(model: ContentScreenView.Model) {
        val data = model.trailerAvailable
        val oldValue = this.oldValue
        this.oldValue = data
        // Only touch the views when the value changed since the previous render
        if (oldValue == null || data != oldValue) {
            view.binding.trailerButton.isVisible = data
        }
    }
}
