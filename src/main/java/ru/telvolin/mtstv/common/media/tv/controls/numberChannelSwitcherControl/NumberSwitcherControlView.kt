/*
 * Shows the channels whose numbers match the digits typed on a remote, and lets the user pick one.
 * Digit key releases go to the controller's setDigits, which answers with UpdateChannels events.
 * These events refill the adapter and resize the list container. Choosing a row reports analytics
 * and switches to that live channel. Focus moves and navigation keys restart a six-second hide
 * timer, while Back or Escape hides the control at once.
 */
package ru.telvolin.mtstv.common.media.tv.controls.numberChannelSwitcherControl

import android.content.Context
import ru.telvolin.mtstv.common.utils.dp
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleRegistry
import ru.telvolin.mtstv.common.databinding.ViewTvNumberSwitcherControlBinding
import ru.telvolin.mtstv.common.media.tv.controls.Event
import ru.telvolin.mtstv.common.media.tv.controls.TvPlayerControl
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState

class NumberSwitcherControlView(
    context: Context,
    attrs: AttributeSet?
) : TvPlayerControl(context, attrs) {

    override val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)
    override val viewController = NumberSwitcherViewController()
    val binding: ViewTvNumberSwitcherControlBinding =
        ViewTvNumberSwitcherControlBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The first lambda runs when a row is chosen and the second when focus lands on a row;
     * channelPosition written here is what both analytics calls report.
     */
    val channelListAdapter = ChannelListAdapter(
        { channel ->  //select item
            viewController.tvControlsAnalytic.switchedChannel(
                viewController.player,
                "number_and_choose",
                viewController.channelPosition,
                channel
            )

            viewController.onContentSwitchedCallback.invoke(ChannelSwitcherActionState.Live(channel))
            viewController.stopHideTimer()
        },
        { item ->
            viewController.channelPosition =
                binding.channelList.selectedPosition + 1  //пользовательская нумерация с единицы
            viewController.stopHideTimer()
            // Every focus change restarts the six-second countdown, so the list stays open while
            // the user scrolls through it.
            viewController.startHideTimer(6000L)
            viewController.focusedChannel =
                item
        }
    )

    init {
        isFocusable = true
        isFocusableInTouchMode = true
    }

    override fun onEvent(event: Event) {
        // Only NumberSwitcherEvent is handled; any other Event type makes this cast throw
        // ClassCastException.
        event as NumberSwitcherEvent
        when (event) {
            is NumberSwitcherEvent.UpdateChannels -> {
                // The scroll indicator appears only for more than four matches, past the point
                // where the container height stops growing.
                binding.flScroll.isVisible = event.channels.size > 4
                channelListAdapter.enteredNumber = event.number
                // Rebinding the rows already shown lets them pick up the new enteredNumber even
                // when submitList finds the channel items unchanged.
                channelListAdapter.notifyItemRangeChanged(0, channelListAdapter.itemCount)
                channelListAdapter.submitList(event.channels)
                setContainerHeight(event.channels.size)
            }
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9) {
            viewController.setDigits((keyCode - KeyEvent.KEYCODE_0).toString(), moveBy = false)
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            viewController.onHideControlCallback()
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
            keyCode == KeyEvent.KEYCODE_CHANNEL_UP || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN
        ) {
            viewController.stopHideTimer()
            viewController.startHideTimer(6000L)
        }
        // Every key release is consumed, including keys none of the branches above handle.
        return true
    }

    override fun shouldIgnoreKeyEvent(event: KeyEvent): Boolean {
        return event.keyCode in listOf<Int>(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER)
    }

    private fun setContainerHeight(channelsCount: Int) {
        // Maps the match count to a fixed height: 1 gives 71 dp, 3 gives 191 dp, and 4 or more
        // stop at 261 dp; zero collapses the container.
        val heightDp = when {
            channelsCount > 3 -> 261
            channelsCount > 2 -> 191
            channelsCount > 1 -> 131
            channelsCount > 0 -> 71
            else -> 0
        }
        binding.container.layoutParams = binding.container.layoutParams.apply {
            height = heightDp.dp(context).toInt()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.channelList.adapter = channelListAdapter
        binding.channelList.requestFocus()
        // The controller receives the hide callback only here, so its timer and Back handling use
        // this control's callback only after attachment.
        viewController.onHideControlCallback = onHideControlCallback
    }
}
