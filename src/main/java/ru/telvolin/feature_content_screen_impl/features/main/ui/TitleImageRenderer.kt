/*
 * Shows either the title image or, when the model has no image URL, the plain title text. It
 * reports the title-image stage to the stage observer at once for an empty URL, or from the load's
 * completion callback otherwise.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import android.view.View
import androidx.core.view.doOnComplete
import androidx.core.view.with
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.feature_content_screen_impl.utils.ContentScreenLoadStage

class TitleImageRenderer(private val view: ContentScreenView) : ViewRenderer<ContentScreenView.Model> {

    private var oldValue: String? = null

    override fun render(model: ContentScreenView.Model) {
        val data = model.titleImageUrl
        val oldValue = this.oldValue
        this.oldValue = data
        // Only touch the views when the value changed since the previous render
        if (oldValue == null || data != oldValue) with(view.binding) {
            if (data.isEmpty()) {
                with(titleImage)
                    .clear(titleImage)
                titleText.visibility = View.VISIBLE
                view.detailsFeatureStageObserver.onStageReached(ContentScreenLoadStage.OnTitleImageLoaded)
            } else {
                // INVISIBLE rather than GONE keeps the text's space in the layout while the image
                // is shown.
                titleText.visibility = View.INVISIBLE
                // The view's earlier request is cleared before the new URL is loaded.
                with(titleImage)
                    .clear(titleImage)
                with(titleImage)
                    .load(data)
                    .doOnComplete { view.detailsFeatureStageObserver.onStageReached(ContentScreenLoadStage.OnTitleImageLoaded) }
                    .into(titleImage)
            }
        }
    }
}
