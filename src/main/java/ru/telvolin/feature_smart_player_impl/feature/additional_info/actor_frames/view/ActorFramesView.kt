/*
 * Renders actor-frames store state into the shared additional-info layout and turns remote key
 * presses into its own Event values. Keys arrive through onKeyEvent only while this view is the
 * controller's event listener. render runs each state through the mapper, then updates a frames
 * Drawable that serves as the frames container's foreground, both row adapters, the exit button
 * and the up prompt. When the row state reaches NONE, render removes this view as the listener.
 * The hide and show helpers act on the player's main controller, which this view otherwise never
 * touches.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.KeyEvent
import androidx.core.view.isVisible
import com.arkivanov.mvikotlin.core.view.BaseMviView
import ru.drateza.drateza_player.base.PlayerViewController
import ru.telvolin.feature_smart_player_impl.databinding.ControllerAdditionalInfoBinding
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.mapper.ActorFramesStateToViewStateMapper
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.ActorFramesRowState
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.ActorFramesStore
import ru.telvolin.feature_smart_player_impl.feature.additional_info.ui.AdditionalInfoAnimator
import ru.telvolin.feature_smart_player_impl.feature.additional_info.ui.AdditionalInfoController
import ru.telvolin.feature_smart_player_impl.feature.additional_info.ui.AdditionalInfoEventListener

/**
 * The actor frames over the paused picture, the actors row and the actor's titles row. Gets the
 * keys from [additionalInfoController] while it is its event listener.
 */
internal class ActorFramesView(
    val additionalInfoController: AdditionalInfoController,
    private val mainController: PlayerViewController,
) : BaseMviView<ActorFramesStore.State, ActorFramesView.Event>(), AdditionalInfoEventListener {

    /**
     * Each value stands for one key press and carries no data; onKeyEvent is the only place that
     * creates them.
     */
    sealed interface Event {
        data object BackPressed : Event
        data object OkPressed : Event
        data object PlayPausePressed : Event
        data object LeftKeyPressed : Event
        data object RightKeyPressed : Event
        data object UpKeyPressed : Event
        data object DownKeyPressed : Event
    }

    /**
     * Read from the controller on every access, so the view always uses the binding the controller
     * holds at that moment.
     */
    val viewBinding: ControllerAdditionalInfoBinding get() = additionalInfoController.viewBinding

    /**
     * Built once during construction, so the controller's binding must already exist when this
     * view is created; showActorVods reuses its row and row height.
     */
    val animator = ActorFramesAnimator(
        context = viewBinding.root.context,
        dimBackground = viewBinding.dimBackground,
        exitButton = viewBinding.closeButton,
        actorsRow = viewBinding.hgvActors,
        actorVodsRow = viewBinding.actorVodsLayout,
    )

    private val mapper = ActorFramesStateToViewStateMapper()
    /**
     * The drawable is installed once in init, and render replaces its frame list on each new
     * state.
     */
    private val framesDrawable = FramesDrawable(ActorFramesDrawableProvider(viewBinding.root.context))

    init {
        // The actors row shares the controller's adapter, the same one render submits actor models
        // to.
        viewBinding.hgvActors.adapter = additionalInfoController.actorsAdapter
        // As the foreground, the frames are drawn above the container's own content.
        viewBinding.actorFramesContainer.foreground = framesDrawable
    }

    fun hideMainController() = mainController.hide()

    /**
     * Reopens the main controller under its own tag.
     */
    fun showMainController() = mainController.openPlayerControllerByTag(mainController.tag)

    /**
     * The header text is set before the row animates in, so the new name is already shown as the
     * row appears.
     */
    fun showActorVods(actorName: String) {
        viewBinding.actorNameHeader.text = actorName
        AdditionalInfoAnimator.showAnimateRow(animator.actorVodsRow, animator.actorVodsRowHeight)
    }

    override fun onKeyEvent(keyEvent: KeyEvent) {
        // Releases are ignored, but a held key repeats ACTION_DOWN, so each repeat is dispatched
        // again.
        if (keyEvent.action != KeyEvent.ACTION_DOWN) return
        // Key codes not listed map to null, and the safe call skips dispatch for them.
        when (keyEvent.keyCode) {
            KeyEvent.KEYCODE_BACK -> Event.BackPressed
            // Centre and Enter both count as OK.
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> Event.OkPressed
            // Play-pause and play both count as the same press.
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY -> Event.PlayPausePressed
            KeyEvent.KEYCODE_DPAD_LEFT -> Event.LeftKeyPressed
            KeyEvent.KEYCODE_DPAD_RIGHT -> Event.RightKeyPressed
            KeyEvent.KEYCODE_DPAD_UP -> Event.UpKeyPressed
            KeyEvent.KEYCODE_DPAD_DOWN -> Event.DownKeyPressed
            else -> null
        }?.let(::dispatch)
    }

    override fun render(model: ActorFramesStore.State) {
        // Every field below comes from this one view state, so a render never mixes two store
        // states.
        val viewState = mapper(model)
        // Hidden frames get an empty list, so the drawable draws nothing even if the container
        // stays visible for a moment.
        framesDrawable.frames = if (viewState.isFramesVisible) viewState.framesUiModels else emptyList()
        viewBinding.actorFramesContainer.isVisible = viewState.isFramesVisible
        additionalInfoController.actorsAdapter.submitList(viewState.actorsUiModels)
        // The titles adapter is nullable; while it is null, the titles row is simply not updated.
        additionalInfoController.actorVodsAdapter?.submitList(viewState.actorVodsData)
        viewBinding.closeButton.isSelected = viewState.isApplicationExitButtonSelected
        // The up prompt is shown only while frames can be selected.
        viewBinding.promptUp.isVisible = viewState.isFramesSelectable
        // leaving the rows gives the keys back to the player
        if (model.rowState == ActorFramesRowState.NONE && additionalInfoController.additionalInfoEventListener === this) {
            // The identity check means this view clears the listener only when it is itself the
            // listener, so it never removes another row's listener.
            additionalInfoController.setEventListener(null)
        }
    }

    /** Draws each frame as a rounded rectangle over the whole screen. */
    private class FramesDrawable(private val provider: ActorFramesDrawableProvider) : Drawable() {
        /**
         * The setter invalidates the drawable, so assigning a new list is enough to redraw it.
         */
        var frames: List<ActorFrameForUi> = emptyList()
            set(value) {
                field = value
                invalidateSelf()
            }

        override fun draw(canvas: Canvas) {
            // Destructuring needs four values, so frames with fewer multipliers are skipped and
            // any values past the fourth are ignored.
            frames.filter { it.screenCoordinatesMultipliers.size >= 4 }.forEach { frame ->
                val (left, top, right, bottom) = frame.screenCoordinatesMultipliers
                // One paint from the provider is shared by all frames, so its colour and width are
                // reset for each frame before drawing.
                with(provider.paint) {
                    color = if (frame.isSelected) provider.frameColorSelected else provider.frameColorNotSelected
                    strokeWidth = if (frame.isSelected) provider.frameThicknessSelected else provider.frameThicknessNotSelected
                }
                // Multipliers scale with the display size; for example, left 0.25 on a width of
                // 1920 gives x = 480.
                canvas.drawRoundRect(
                    left * provider.displayWidth, top * provider.displayHeight,
                    right * provider.displayWidth, bottom * provider.displayHeight,
                    provider.cornerRadius, provider.cornerRadius, provider.paint
                )
            }
        }

        /**
         * Alpha goes to the shared paint, so it applies to every frame drawn afterwards.
         */
        override fun setAlpha(alpha: Int) {
            provider.paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            // The colour filter also lives on the shared paint and applies to all frames.
            provider.paint.colorFilter = colorFilter
        }

        /**
         * Reported as translucent whatever frames are set.
         */
        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
