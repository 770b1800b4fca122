/*
 * Shows the play button's current icon: each render passes the model's icon id to an MVIKotlin
 * diff renderer, which calls setImageResource only when that id differs from the last one it
 * rendered.
 */
package ru.telvolin.feature_smart_player_impl.feature.play_button.view

import android.view.View
import android.widget.ImageView
import atv.version.mts.R
import com.arkivanov.mvikotlin.core.utils.diff
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import kotlin.LazyThreadSafetyMode

class PlayButtonView(
    rootView: View
) : ViewRenderer<PlayButtonViewState> {

    /**
     * The view is looked up on first use, which is the first icon change, so rootView must contain
     * R.id.playButton by then.
     */
    private val playButton: ImageView by lazy(mode = LazyThreadSafetyMode.NONE) {
        rootView.findViewById(R.id.playButton)
    }

    private val renderer =
        diff<PlayButtonViewState> {
            diff(get = { it.playButtonIcon }, set = { value ->
                playButton.setImageResource(value)
            })
        }

    override fun render(model: PlayButtonViewState) {
        renderer.render(PlayButtonViewState(model.playButtonIcon))
    }
}
