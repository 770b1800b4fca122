/*
 * The channel switcher control shown over the player. setChannel draws the header at once and then
 * hands the state to the controller resolved from Koin. The controller answers through onEvent:
 * UpdateUi redraws the header, the stub or the bookmark offer, and other events scroll the logo
 * list, open the play controls, guide or onboarding, hide the control, finish the activity or open
 * channel list settings. The holder sets the callbacks and the fragment manager; until then they
 * do nothing, and without a fragment manager the PIN dialog won't open. Keys go to the controller,
 * except OK while a stub shows.
 */
package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleRegistry
import atv.version.mts.R
import com.bumptech.glide.Glide
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.common.ui.picker_dialogs.PlayerPinChecker
import ru.telvolin.mtstv.common.databinding.ViewTvOnChannelSwitchControlBinding
import ru.telvolin.mtstv.common.media.tv.controls.Event
import ru.telvolin.mtstv.common.media.tv.controls.TvPlayerControl
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayer.CrossContentCallback
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import timber.log.Timber

/**
 * The channel switcher shown over the player when the channel changes: number, name, logo and
 * program of the channel being switched to, the splash while it starts, a stub for channels that
 * can't play (blocked, not subscribed, age limit) and the bookmark offer. Keys go to the
 * controller, which decides what plays.
 */
class OnChannelSwitchControlView(
    context: Context,
    attrs: AttributeSet?,
    private val isFullMode: Boolean,
) : TvPlayerControl(context, attrs), KoinComponent {

    override val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)
    /**
     * Resolved from Koin; the view keeps channel, program and type on the controller, and the stub
     * buttons read them back from there.
     */
    override val viewController: OnChannelSwitchViewController = get()

    private val binding = ViewTvOnChannelSwitchControlBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each callback defaults to a no-op, so events that arrive before the holder sets it are
     * dropped.
     */
    private var startEpgCallback: () -> Unit = {}
    private var startPlayControlsCallback: () -> Unit = {}
    private var showOnBoardingCallback: () -> Unit = {}
    private var addControlCallback: (View) -> Unit = {}
    private var channelsAdjustCallBack: (ChannelForPlaying) -> Unit = {}
    private var fragmentManager: FragmentManager? = null

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        // The stub and the bookmark offer start hidden; only render shows them.
        binding.llStub.isVisible = false
        binding.llBookmarkRoot.isVisible = false
        // The stub's buttons: the PIN lets an age-limited channel play, subscribe opens its
        // purchase, settings the profile's settings, back as the Back key.
        binding.tvStubButtonPin.setOnClickListener { enterPin() }
        // Subscribe does nothing until a channel is set, and it passes null and false for the
        // callback's last two arguments.
        binding.tvStubButtonSubscribe.setOnClickListener {
            viewController.channel?.let {
                viewController.channelSubscribeCallBack?.invoke(ChannelForPlaying.fromChannelForUi(it), null, false)
            }
        }
        binding.tvStubButtonSettings.setOnClickListener {
            // Runs on the main dispatcher in the controller's scope, which
            // removeCallbacksAndCancelScopes cancels on detach.
            viewController.scope.launch(Dispatchers.Main) { viewController.editProfileSuspend() }
        }
        // The stub's Back goes through the controller's key handling with no KeyEvent, the same
        // path as the Back key.
        binding.tvStubButtonBack.setOnClickListener { viewController.onKeyClicked(KeyEvent.KEYCODE_BACK, null) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The switcher takes the keys while it is shown.
        requestFocus()
    }

    /** A correct PIN raises the local rating to the channel's and programme's and plays the channel. */
    private fun enterPin() {
        // Without a channel or a fragment manager the PIN button does nothing.
        val channel = viewController.channel ?: return
        val fragmentManager = fragmentManager ?: return
        get<PlayerPinChecker>().showPinDialog(
            fragmentManager, context, context.getString(R.string.pin_changed_title), channel, viewController.program,
            onSuccess = { PlayChannelAfterPinLambda(viewController).invoke() },
        )
    }

    fun setStartEpgCallback(callback: () -> Unit) {
        startEpgCallback = callback
    }

    fun setStartPlayControlsCallback(callback: () -> Unit) {
        startPlayControlsCallback = callback
    }

    fun setShowOnBoarding(callback: () -> Unit) {
        showOnBoardingCallback = callback
    }

    fun setAddControlCallback(callback: (View) -> Unit) {
        addControlCallback = callback
    }

    fun setChannelsAdjustCallBack(callback: (ChannelForPlaying) -> Unit) {
        channelsAdjustCallBack = callback
    }

    fun setFragmentManager(fragmentManager: FragmentManager?) {
        this.fragmentManager = fragmentManager
    }

    fun setChannelListCallbacks(
        switchToPreviousChannel: () -> Unit,
        switchToNextChannel: () -> Unit,
        goToChannelSubscribeCallBack: CrossContentCallback,
        scheduleAdvertising: () -> Unit,
    ) {
        // The controller uses these to move to the neighbouring channels, to subscribe and to
        // schedule the advert.
        viewController.switchToPreviousChannel = { switchToPreviousChannel() }
        viewController.switchToNextChannel = { switchToNextChannel() }
        viewController.channelSubscribeCallBack = goToChannelSubscribeCallBack
        viewController.scheduleAdvertising = scheduleAdvertising
    }

    /** Switches to [state]: the controller stops the player, shows the splash, checks rights and plays it. */
    fun setChannel(state: ChannelSwitcherActionState) {
        // Channel, program and type are stored on the controller and the header is drawn from the
        // state before init. The new number and name therefore show while the controller checks
        // rights.
        viewController.channel = state.channel
        viewController.program = state.program
        viewController.type = state.type
        showChannel(state.channel, state.program)
        viewController.init(state)
    }

    override fun onEvent(event: Event) {
        when (event) {
            is ChannelSwitchEvent.UpdateUi -> render(event.state)
            is ChannelSwitchEvent.ScrollToChannel ->
                if (event.animated) binding.channelLogoRecycler.smoothScrollToPosition(event.selectedChannelIndex)
                else binding.channelLogoRecycler.scrollToPosition(event.selectedChannelIndex)
            ChannelSwitchEvent.ShowPlayControls -> startPlayControlsCallback()
            ChannelSwitchEvent.ShowEpg -> startEpgCallback()
            ChannelSwitchEvent.ShowOnBoarding -> showOnBoardingCallback()
            ChannelSwitchEvent.HideControl -> onHideControlCallback()
            // The player closes only when the view's context is an Activity; otherwise nothing
            // happens.
            ChannelSwitchEvent.ClosePlayer -> (context as? Activity)?.finish()
            is ChannelSwitchEvent.ProfileSettings -> {
                // The profile's channel settings open where the channel list is adjusted.
                Timber.d("profile settings for ${event.profile} (${event.profilesCount})")
                channelsAdjustCallBack(event.channel)
            }
            else -> Unit
        }
    }

    private fun render(state: ChannelSwitcherUiState) {
        // SplashScreen takes its channel from the action state and leaves the bookmark offer as it
        // was. A ChannelBlocked state without a channel changes nothing, and neither does Unknown.
        when (state) {
            is ChannelSwitcherUiState.SimpleTvControls -> {
                showChannel(state.channel, state.program)
                binding.llBookmarkRoot.isVisible = false
            }
            is ChannelSwitcherUiState.SimpleTvControlsWithBookmark -> {
                showChannel(state.channel, state.program)
                binding.llBookmarkRoot.isVisible = true
                binding.tvBookmarkTitle.setText(R.string.tv_switcher_bookmark_offer)
            }
            is ChannelSwitcherUiState.SplashScreen -> showChannel(state.actionState.channel, state.program)
            is ChannelSwitcherUiState.Stub -> showStub(state.channel, R.string.tv_switcher_stub_not_available)
            is ChannelSwitcherUiState.ChannelBlocked -> state.channel?.let { showStub(it, R.string.tv_switcher_stub_blocked) }
            ChannelSwitcherUiState.Unknown -> Unit
        }
    }

    private fun showChannel(channel: ChannelForUi, program: PlaybillDetailsForUI?) = with(binding) {
        // Every header render hides the stub first, so a later header-only state clears it.
        llStub.isVisible = false
        clHeader.isVisible = true
        // Pads to three digits: 7 shows as 007, while 1234 stays 1234.
        tvChannelNumber.text = "%03d".format(channel.number)
        tvChannelTitle.text = channel.name
        programName.setText(program?.name.orEmpty())
        icLive.isVisible = program?.isLive() == true
        // The record label shows only for a program that isn't live and ended before now; a null
        // program shows neither label.
        tvRecordLabel.isVisible = program != null && program.isLive() != true && program.endTime < System.currentTimeMillis()
        // An empty logo URL leaves the previous logo in place.
        if (channel.bgIconUrl.isNotEmpty()) Glide.with(tvChannelLogo).load(channel.bgIconUrl).into(tvChannelLogo)
    }

    /**
     * Draws the header without a program, then the stub. Exactly one of subscribe and PIN is
     * visible: subscribe for an unsubscribed channel, PIN for a subscribed one.
     */
    private fun showStub(channel: ChannelForUi, descriptionRes: Int) = with(binding) {
        showChannel(channel, null)
        llStub.isVisible = true
        tvStubDesc.setText(descriptionRes)
        tvStubButtonSubscribe.isVisible = !channel.isSubscribed
        tvStubButtonPin.isVisible = channel.isSubscribed
        if (channel.bwIconUrl.isNotEmpty()) Glide.with(ivStubChannelLogo).load(channel.bwIconUrl).into(ivStubChannelLogo)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // On a stub, OK takes its action: the PIN for a subscribed channel, subscribe otherwise.
        if (binding.llStub.isVisible && keyCode in listOf(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER)) {
            // While the stub shows, OK never reaches the controller. Exactly one of the two
            // buttons is visible and both have listeners, so the click runs and the key counts as
            // handled.
            return listOf(binding.tvStubButtonPin, binding.tvStubButtonSubscribe).firstOrNull { it.isVisible }?.performClick() == true
        }
        // Keys the controller doesn't take fall back to the default handling.
        return viewController.onKeyClicked(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onDetachedFromWindow() {
        // Callbacks and scopes are dropped before super, so no controller work outlives the
        // attached view.
        viewController.removeCallbacksAndCancelScopes()
        super.onDetachedFromWindow()
    }

    /**
     * Red, play/pause, last channel and the digits 0 to 9 go to the player view instead of the
     * controller, but only once setPassBackKeyEventCallback has given a view.
     */
    override fun shouldPassBackKeyEvent(event: KeyEvent): Boolean =
        event.keyCode in listOf(KeyEvent.KEYCODE_PROG_RED, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_LAST_CHANNEL) ||
            event.keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9
}
