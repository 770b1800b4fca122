/*
 * Switches between the Compose loading stub and the loaded screen when the loading state changes.
 * On COMPLETED, focus moves to the play button and the stub fades out over 700 ms. Any other state
 * shows the stub at full opacity with content built for that state.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import android.view.View
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.mtstv.common.compose.setFocusableContent

internal class LoadingStateRenderer(
    private val view: ContentScreenView
) : ViewRenderer<ContentScreenView.Model> {

    private var oldValue: ContentScreenView.LoadingState? = null

    override fun render(model: ContentScreenView.Model) {
        val loading = model.loading
        val previous = oldValue
        oldValue = loading
        if (previous == null || loading != previous) {
            val binding = view.binding
            if(loading==ContentScreenView.LoadingState.COMPLETED){
                // The stub becomes GONE only in the end action, once the fade has finished.
                binding.playButton.requestFocus();binding.composeStub.animate().alpha(0f).setDuration(700).withEndAction { binding.composeStub.visibility = View.GONE }.start()}
            else {
                // A running fade is cancelled first so that its end action does not hide the stub
                // after it has been made visible again.
                binding.composeStub.animate().cancel(); val composeStub = binding.composeStub; composeStub.visibility = View.VISIBLE; composeStub.alpha=1f;composeStub.setFocusableContent(true) {ComposeButtonContent(loading,view)}}}
    }
}
