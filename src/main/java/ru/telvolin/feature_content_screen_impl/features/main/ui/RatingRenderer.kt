package ru.telvolin.feature_content_screen_impl.features.main.ui

import android.view.View
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.mgw_content_api.models.ContentMeta

internal class RatingRenderer(
    private val view: ContentScreenView
) : ViewRenderer<ContentScreenView.Model> {

    private var oldValue: ContentMeta.Rating? = null

    override fun render(model: ContentScreenView.Model) {
        val m = model.rating
        val o = oldValue
        oldValue = m
        // A null previous rating always renders, so a missing rating sets the view to GONE on
        // every call.
        if (o == null || m != o) {if (m != null) {val d = view.binding
        // A non-null rating shows the view and composes its content.
        d.ratingView.visibility = View.VISIBLE
            val parent = d.ratingView
            parent.setContentWithDispose { ContentRatingsTheme(m).Content() }}
        else {val d = view.binding
            d.ratingView.visibility = View.GONE}}
    }

}
