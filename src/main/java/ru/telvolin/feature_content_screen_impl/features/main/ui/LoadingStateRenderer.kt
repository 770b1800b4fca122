package ru.telvolin.feature_content_screen_impl.features.main.ui

import android.view.View
import com.arkivanov.mvikotlin.core.view.ViewRenderer

internal class LoadingStateRenderer(
    private val view: ContentScreenView
) : ViewRenderer<ContentScreenView.Model> {

    private var oldValue: ContentScreenView.LoadingState? = null

    override fun render(model: ContentScreenView.Model) {
        val m = model.loading
        val o = oldValue
        oldValue = m
        // Renders only when the loading state changes. The first call always renders because
        // oldValue starts as null.
        if (o == null || m != o) {
            val d = view.binding
            val l = model.loading
            if(l==ContentScreenView.LoadingState.COMPLETED){
                d.playButton.requestFocus();d.composeStub.animate().alpha(0f).setDuration(700).withEndAction { d.composeStub.visibility = View.GONE }.start()}
            else {
                // Cancelling the fade first stops its end action from hiding the stub after it has
                // been made visible again.
                d.composeStub.animate().cancel(); val g = d.composeStub; g.visibility = View.VISIBLE; g.alpha=1f;g.setFocusableContent(true) {ComposeButtonContent(l,view)}}}
    }
}
