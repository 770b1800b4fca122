/*
 * Copies the model's product button text onto the play button whenever it changes, and after each
 * such change reports the play-button-text stage to the screen's stage observer.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.feature_content_screen_impl.utils.ContentScreenLoadStage

class PlayButtonTextRenderer(private val view: ContentScreenView) : ViewRenderer<ContentScreenView.Model> {

    private var oldValue: String? = null

    override fun render(model: ContentScreenView.Model) {
        val data = model.productButtonText
        val oldValue = this.oldValue
        this.oldValue = data
        // Only touch the views when the value changed since the previous render
        if (oldValue == null || data != oldValue) {
            view.binding.playButton.text = data
            // Reported even when the new text is empty.
            view.detailsFeatureStageObserver.onStageReached(ContentScreenLoadStage.OnPlayButtonTextFetched)
        }
    }
}
