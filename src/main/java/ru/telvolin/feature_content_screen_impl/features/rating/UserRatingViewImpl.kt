/*
 * Turns button clicks, focus changes, score picks and popup dismissal into view events. It renders
 * each model through three renderers after recording the model's score.
 */
package ru.telvolin.feature_content_screen_impl.features.rating

import android.widget.ImageButton
import android.widget.PopupWindow
import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer

/** The rating button of the content screen, its score popup and its tooltip. */
class UserRatingViewImpl(val button: ImageButton) : BaseMviView<UserRatingView.Model, UserRatingView.Event>(), UserRatingView {

    var popupWindow: PopupWindow? = null
    var tooltip: PopupWindow? = null

    /** The score of the last model: the popup opens on it. */
    var score: Int = 0
        /**
         * Only the renderer updates it, before the renderers run, so they already see the new
         * score.
         */
        private set

    val scoreSelectedCallback: (Int) -> Unit = { dispatch(UserRatingView.Event.OnScoreSelected(it)) }
    /**
     * Nullable and writable, unlike scoreSelectedCallback, so the listener can be cleared or
     * swapped.
     */
    var popupDismissListener: (() -> Unit)? = { dispatch(UserRatingView.Event.OnPopupDismissed) }

    init {
        button.setOnClickListener { dispatch(UserRatingView.Event.OnButtonClicked) }
        button.setOnFocusChangeListener { _, hasFocus -> dispatch(UserRatingView.Event.OnButtonFocusChanged(hasFocus)) }
    }

    /**
     * These run in list order on each render.
     */
    private val renderers = listOf(
        UserRatingViewImplRendererLambda10InlinedDiffDefault1(this),
        UserRatingViewImplRendererLambda10InlinedDiffDefault3(this),
        UserRatingViewImplRendererLambda10InlinedDiffDefault4(this),
    )

    override val renderer: ViewRenderer<UserRatingView.Model> = object : ViewRenderer<UserRatingView.Model> {
        override fun render(model: UserRatingView.Model) {
            score = model.score
            renderers.forEach { it.render(model) }
        }
    }
}
