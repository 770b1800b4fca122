package ru.telvolin.feature_mts_music_impl.player.features.controls

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.feature_mts_music_impl.databinding.LayoutControlPanelBinding

internal class ControlPanelView(
    val binding: LayoutControlPanelBinding
) : BaseMviView<ControlPanelStore.State, ControlPanelStore.Intent>() {

    // Each binder redraws its part of the panel only when its value changes
    private val diffRenderer = object : ViewRenderer<ControlPanelStore.State> {
        // Binders run in this order on every state. Each keeps its own last value, so the first
        // state redraws the whole panel and later ones redraw only what changed.
        private val binders = arrayListOf<ViewRenderer<ControlPanelStore.State>>(
            PlayButtonRenderer(this@ControlPanelView),
            FavoriteButtonRenderer(this@ControlPanelView),
            PanelRenderer3(this@ControlPanelView),
            ShuffleButtonRenderer(this@ControlPanelView),
            PanelRenderer5(this@ControlPanelView),
            PanelRenderer6(this@ControlPanelView)
        )

        override fun render(model: ControlPanelStore.State) {
            binders.forEach { it.render(model) }
        }
    }

    val resources: Resources = binding.root.context.resources

    private val clickListener: (View) -> Unit = { view ->
        dispatch(ControlPanelStore.Intent.Click(view.id))
    }

    private val focusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        dispatch(ControlPanelStore.Intent.FocusChange(view.id, hasFocus))
    }

    override val renderer: ViewRenderer<ControlPanelStore.State>
        get() = diffRenderer

    /**
     * All five buttons share one click listener and one focus listener. Each intent carries the
     * view id so the store can tell the buttons apart.
     */
    init {
        listOf(
            binding.playButton,
            binding.shuffleButton,
            binding.favoriteButton,
            binding.nextTrackButton,
            binding.previousTrackButton
        ).onEach {
            it.setOnClickListener(clickListener)
            it.onFocusChangeListener = focusChangeListener
        }
    }

    /**
     * Focus moves to the play button before a focused view is hidden, so focus never stays on an
     * invisible view. Clearing isFocusable also keeps D-pad navigation from landing on the hidden
     * view.
     */
    fun setVisibilityStatus(view: ImageView, isVisible: Boolean) {
        if (view.isFocused && !isVisible) {
            binding.playButton.requestFocus()
        }
        view.isVisible = isVisible
        view.isFocusable = isVisible
    }
}
