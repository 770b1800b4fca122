/*
 * Drives the player's control panel in the MVI pattern. Clicks and focus changes on the five
 * buttons become store intents, and each state goes through a fixed list of part renderers. Store
 * labels become snackbar messages. Hiding a button hands focus to the play button first, so focus
 * never stays on a hidden button.
 */
package ru.telvolin.feature_mts_music_impl.player.features.controls

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import atv.version.mts.R
import ru.telvolin.feature_mts_music_impl.databinding.LayoutControlPanelBinding
import ru.telvolin.mtstv.common.utils.showSnackbar

internal class ControlPanelView(
    val binding: LayoutControlPanelBinding
) : BaseMviView<ControlPanelStore.State, ControlPanelStore.Intent>() {

    // Each binder redraws its part of the panel only when its value changes
    private val diffRenderer = object : ViewRenderer<ControlPanelStore.State> {
        // Renderers run in this list order on every state, each given the whole state.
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

    // Each button's caption goes with its intent for the click analytics.
    private val clickListener: (View) -> Unit = { view ->
        with(binding) {
            // Views with other ids map to null, so the let below dispatches nothing for them.
            when (view.id) {
                playButton.id -> ControlPanelStore.Intent.TogglePlayPause
                shuffleButton.id -> ControlPanelStore.Intent.ToggleShuffle(shuffleDescription.text.toString())
                favoriteButton.id -> ControlPanelStore.Intent.ToggleFavorite(favoriteDescription.text.toString())
                nextTrackButton.id -> ControlPanelStore.Intent.PlayNextTrack(nextTrackDescription.text.toString())
                previousTrackButton.id -> ControlPanelStore.Intent.PlayPreviousTrack(previousTrackDescription.text.toString())
                else -> null
            }
        }?.let(::dispatch)
    }

    /**
     * Sends the view id with the focus flag, so the store can tell which button gained or lost
     * focus.
     */
    private val focusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        dispatch(ControlPanelStore.Intent.FocusChange(view.id, hasFocus))
    }

    override val renderer: ViewRenderer<ControlPanelStore.State>
        get() = diffRenderer

    /**
     * Only these five buttons get listeners; both listeners are shared and pick their intent by
     * view id.
     */
    init {
        listOf(
            binding.playButton,
            binding.shuffleButton,
            binding.favoriteButton,
            binding.nextTrackButton,
            binding.previousTrackButton
        ).onEach {
            // One shared listener serves every button, so a new button also needs a branch in the
            // when above, or its clicks dispatch nothing.
            it.setOnClickListener(clickListener)
            it.onFocusChangeListener = focusChangeListener
        }
    }

    fun setVisibilityStatus(view: ImageView, isVisible: Boolean) {
        // Focus moves to play before the view is hidden, so a focused button never disappears with
        // focus still on it.
        if (view.isFocused && !isVisible) {
            binding.playButton.requestFocus()
        }
        view.isVisible = isVisible
        // Focusability follows visibility, so directional navigation skips hidden buttons and they
        // come back focusable when shown.
        view.isFocusable = isVisible
    }

    /**
     * Each toast label shows one snackbar, worded by the new state it carries.
     */
    fun singleEffect(label: ControlPanelStore.Label) {
        // The when is exhaustive over the two label types, so a new label type must be given a
        // message here.
        val message = when (label) {
            is ControlPanelStore.Label.ShowToastFavorite -> resources.getString(
                if (label.addedToFavorite) R.string.toast_added_to_favorites else R.string.toast_removed_from_favorites
            )
            is ControlPanelStore.Label.ShowToastShuffle -> resources.getString(
                if (label.isEnable) R.string.toast_shuffle_enabled else R.string.toast_shuffle_disabled
            )
        }
        // The snackbar is attached to the panel's root view.
        binding.root.showSnackbar(message)
    }
}
