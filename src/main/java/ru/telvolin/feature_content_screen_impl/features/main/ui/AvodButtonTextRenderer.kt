/*
 * Shows the AVOD button with the model's text, or hides it when the text is null or empty,
 * touching the view only when the text changes.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import android.view.View
import com.arkivanov.mvikotlin.core.view.ViewRenderer

internal class AvodButtonTextRenderer(
    private val view: ContentScreenView
) : ViewRenderer<ContentScreenView.Model> {

    /**
     * This stays null until a non-null text arrives, so until then every render reapplies the
     * button state.
     */
    private var oldValue: String? = null

    override fun render(model: ContentScreenView.Model) {
        val text = model.avodButtonText
        val previous = oldValue
        oldValue = text
        if (previous == null || text != previous) {
            val binding = view.binding
            if (text.isNullOrEmpty()) binding.avodButton.visibility = View.GONE
            else {binding.avodButton.visibility = View.VISIBLE
            binding.avodButton.text = text}}
    }
}
