/*
 * Turns button clicks and focus changes into view events. It renders each model by handing it to
 * FavoriteRenderer and then TooltipRenderer.
 */
package ru.telvolin.feature_content_screen_impl.features.favorites

import android.widget.ImageButton
import android.widget.PopupWindow
import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer

/** The favourite button of the content screen with its add/remove tooltip. */
internal class FavoritesViewImpl(val button: ImageButton) : BaseMviView<FavoritesView.Model, FavoritesView.Event>() {

    /** The tooltip shown over the button, or null. */
    var tooltip: PopupWindow? = null

    init {
        button.setOnClickListener { dispatch(FavoritesView.Event.OnButtonClicked) }
        // Reports both gaining and losing focus.
        button.setOnFocusChangeListener { _, hasFocus -> dispatch(FavoritesView.Event.OnButtonFocusChanged(hasFocus)) }
    }

    /**
     * Render order is fixed: FavoriteRenderer first, then TooltipRenderer.
     */
    private val renderers = listOf(FavoriteRenderer(this), TooltipRenderer(this))

    override val renderer: ViewRenderer<FavoritesView.Model> = object : ViewRenderer<FavoritesView.Model> {
        override fun render(model: FavoritesView.Model) {
            renderers.forEach { it.render(model) }
        }
    }
}
