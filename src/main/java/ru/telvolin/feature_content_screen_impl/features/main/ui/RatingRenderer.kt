/*
 * Shows the ratings Compose view with ContentRatingsTheme content for a non-null rating and hides
 * it for null. Nothing happens when the rating equals the last one rendered.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import android.view.View
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.mgw_content_api.models.ContentMeta

internal class RatingRenderer(
    private val view: ContentScreenView
) : ViewRenderer<ContentScreenView.Model> {

    private var oldValue: ContentMeta.Rating? = null

    override fun render(model: ContentScreenView.Model) {
        val rating = model.rating
        val previous = oldValue
        oldValue = rating
        // Visibility is set back to VISIBLE before the content, so a view hidden by an earlier
        // null rating reappears.
        if (previous == null || rating != previous) {if (rating != null) {val binding = view.binding
        binding.ratingView.visibility = View.VISIBLE
            val parent = binding.ratingView
            parent.setContentWithDispose { ContentRatingsTheme(rating).Content() }}
        else {val binding = view.binding
            binding.ratingView.visibility = View.GONE}}
    }

}
