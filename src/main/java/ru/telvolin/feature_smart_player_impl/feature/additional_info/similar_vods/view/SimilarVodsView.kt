/*
 * Shows the similar-titles store state in the shared additional-info layout and maps remote key
 * presses directly to the store's intents. Only ACTION_DOWN presses with a listed key code are
 * dispatched. render submits the titles, sets the shelf header and the exit button's selection,
 * and removes this view as the controller's listener once the row is back in PREVIEW. Unlike the
 * actor-frames view, it has no event type of its own and does not handle play or pause keys.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.view

import android.view.KeyEvent
import com.arkivanov.mvikotlin.core.view.BaseMviView
import ru.drateza.drateza_player.base.PlayerViewController
import ru.telvolin.feature_smart_player_impl.databinding.ControllerAdditionalInfoBinding
import ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store.SimilarVodsRowState
import ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store.SimilarVodsStore
import ru.telvolin.feature_smart_player_impl.feature.additional_info.ui.AdditionalInfoController
import ru.telvolin.feature_smart_player_impl.feature.additional_info.ui.AdditionalInfoEventListener

/**
 * The row of similar titles under the player: a preview line, opened to a full row. Its events
 * are the store's intents.
 */
internal class SimilarVodsView(
    val additionalInfoController: AdditionalInfoController,
    private val mainController: PlayerViewController,
) : BaseMviView<SimilarVodsStore.State, SimilarVodsStore.Intent>(), AdditionalInfoEventListener {

    /**
     * Read from the controller on every access rather than cached.
     */
    val viewBinding: ControllerAdditionalInfoBinding get() = additionalInfoController.viewBinding

    /**
     * Built once during construction, so the controller's binding must already exist when this
     * view is created.
     */
    val animator = SimilarVodsAnimator(
        context = viewBinding.root.context,
        dimBackground = viewBinding.dimBackground,
        exitButton = viewBinding.closeButton,
        similarVodsRow = viewBinding.similarVodsLayout,
    )

    fun hideMainController() = mainController.hide()

    fun showMainController() = mainController.openPlayerControllerByTag(mainController.tag)

    override fun onKeyEvent(keyEvent: KeyEvent) {
        // Releases are ignored, while a held key's repeated presses are each dispatched.
        if (keyEvent.action != KeyEvent.ACTION_DOWN) return
        when (keyEvent.keyCode) {
            // Back closes the full row rather than passing straight through.
            KeyEvent.KEYCODE_BACK -> SimilarVodsStore.Intent.CommonIntent.HideFullRow
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> SimilarVodsStore.Intent.CommonIntent.EnterPressed
            KeyEvent.KEYCODE_DPAD_LEFT -> SimilarVodsStore.Intent.FocusIntent.FocusLeft
            KeyEvent.KEYCODE_DPAD_RIGHT -> SimilarVodsStore.Intent.FocusIntent.FocusRight
            KeyEvent.KEYCODE_DPAD_UP -> SimilarVodsStore.Intent.FocusIntent.FocusUp
            KeyEvent.KEYCODE_DPAD_DOWN -> SimilarVodsStore.Intent.FocusIntent.FocusDown
            else -> null
        }?.let(::dispatch)
    }

    override fun render(model: SimilarVodsStore.State) {
        // While the adapter is null, the titles list is skipped.
        additionalInfoController.similarVodsAdapter?.submitList(model.vods)
        viewBinding.similarVodsHeader.text = model.shelfName
        viewBinding.closeButton.isSelected = model.exitButtonSelected
        // back in the preview the keys go back to the player
        if (model.rowState == SimilarVodsRowState.PREVIEW && additionalInfoController.additionalInfoEventListener === this) {
            // The identity check leaves the listener alone when another row owns it.
            additionalInfoController.setEventListener(null)
        }
    }
}
