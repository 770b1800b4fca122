/*
 * Draws the page background from the model's background URL whenever it changes, and reports the
 * background-image stage to the screen's stage observer: at once for an empty URL, or through the
 * load's completion callback otherwise.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import androidx.core.view.doOnComplete
import androidx.core.view.with
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import ru.telvolin.feature_content_screen_impl.utils.ContentScreenLoadStage
import ru.telvolin.mtstv.core.view_utils.ImageType

class BackgroundImageRenderer(private val view: ContentScreenView) : ViewRenderer<ContentScreenView.Model> {

    private var oldValue: String? = null

    override fun render(model: ContentScreenView.Model) {
        val data = model.backgroundUrl
        // The previous value is copied to a local before the field is overwritten, so the
        // comparison below still sees the last rendered URL.
        val oldValue = this.oldValue
        this.oldValue = data
        // Only touch the views when the value changed since the previous render
        if (oldValue == null || data != oldValue) {
            if (data.isEmpty()) view.detailsFeatureStageObserver.onStageReached(ContentScreenLoadStage.OnBackgroundImageLoaded)
            else {
                // The URL is rebuilt for a 1920 by 1080 pixel size before it is loaded.
                val imageUrl = ImageType.buildCustomSizeUrlFromPx(1920, 1080, data)
                with(view.binding.posterImage)
                    .load(imageUrl)
                    .doOnComplete { view.detailsFeatureStageObserver.onStageReached(ContentScreenLoadStage.OnBackgroundImageLoaded) }
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .into(view.binding.posterImage)
            }
        }
    }
}
