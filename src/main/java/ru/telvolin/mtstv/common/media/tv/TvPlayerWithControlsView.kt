/*
 * Hosts a live and catch-up TV player under one overlay control at a time, such as the channel
 * switcher, programme guide, player controls, number entry, adverts, the "still watching?" prompt,
 * settings or the next-programme title. Remote keys and player callbacks go through factory
 * methods that wire each control to the shared hide callback, back-key passing and content-switch
 * callback. showControls then runs a small state machine, fading out whatever is showing before it
 * adds the new view. onContentSwitched is the hub for every switch: it cancels pending advert and
 * auto-off jobs, applies a restart left by a live-mode change, and picks whether to update,
 * replace or bypass the overlay. Background work runs on an IO coroutine scope that is cancelled
 * on detach and hops to Main for view changes. Connectivity is followed through Rx subscriptions
 * that live from onResume to onPause.
 */
package ru.telvolin.mtstv.common.media.tv

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.animation.doOnEnd
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import atv.version.mts.R
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.epg_domain.usecase.GetCustomCategoryUseCase
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.TVPlayerScreen
import ru.telvolin.mtstv.common.media.tv.analytics.PlayBackStopListener
import ru.telvolin.mtstv.common.media.tv.analytics.TvStateListener
import ru.telvolin.mtstv.common.media.tv.analytics.media_scope.VolumeObserver
import ru.telvolin.mtstv.common.media.tv.controls.BaseCustomViewController
import ru.telvolin.mtstv.common.media.tv.controls.TvControlsAnalytic
import ru.telvolin.mtstv.common.media.tv.controls.advertising_animation.Ads
import ru.telvolin.mtstv.common.media.tv.controls.advertising_animation.AdvertisingAnimationView
import ru.telvolin.mtstv.common.media.tv.controls.autodisableBrowsing.AutoDisableBrowsingView
import ru.telvolin.mtstv.common.media.tv.controls.epg.EpgView
import ru.telvolin.mtstv.common.media.tv.controls.numberChannelSwitcherControl.NumberSwitcherControlView
import ru.telvolin.mtstv.common.media.tv.controls.onBoarding.OnBoardingView
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.OnChannelSwitchControlView
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayer.TvPlayerControlsView
import ru.telvolin.mtstv.common.media.tv.controls.usecase.AdsKionHitConfigsUseCase
import ru.telvolin.mtstv.common.media.tv.utils.PlayerRestartChecker
import ru.telvolin.mtstv.common.purchase.channel.ChannelPurchaseScreenProvider
import ru.telvolin.mtstv.huawei.api.data.mapper.PlaybillDetailMapper
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase
import ru.telvolin.mtstv.huawei.api.workers.InternetCheckWorker
import ru.elsavo.common_api.dependency_invesrion.ChannelSearchActivityProvider
import ru.elsavo.common_api.dom.getting_device_type.LiveModeConfig
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import ru.telvolin.mtstv.common.ChannelsAdjustScreen
import ru.telvolin.mtstv.common.ChannelAutoSwitchScreen
import ru.telvolin.mtstv.common.media.tv.controls.detailsView.DetailsButton
import ru.telvolin.mtstv.common.media.tv.controls.nextProgram.NextProgramView
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayer.CrossContentCallback
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.TvPlayerSettings
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.terrakok.cicerone.Router
import timber.log.Timber

/**
 * Koin dependencies come from the global instance returned by getKoin and resolve lazily on first
 * use, not at construction.
 */
class TvPlayerWithControlsView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet),
    KoinComponent {

    companion object {
        /**
         * Used as the Timber tag for connectivity logs; orEmpty covers a null simpleName.
         */
        val TAG = TvPlayerWithControlsView::class.simpleName
        /**
         * Sent as the source screen when the channel purchase screen opens.
         */
        private const val SCREEN_NAME = "/tv_player"
    }

    /**
     * Channel picked by up/down presses but not yet confirmed by a content switch. Further presses
     * step on from it instead of from the playing channel. It is reset to null by
     * onContentSwitched and clearState.
     */
    internal var fastSwitchChannel: ChannelForUi? = null
    /**
     * Time of the last channel switch the throttle let through. Zero lets the first press after
     * construction or clearState through.
     */
    private var lastFastSwitchTime = 0L

    private val router by inject<Router>()
    internal val epgFacade by inject<EpgFacade>()
    private val liveModeConfig by inject<LiveModeConfig>()
    private val internetCheckerUseCase by inject<InternetCheckerUseCase>()
    internal val adsKionHitConfigsUseCase by inject<AdsKionHitConfigsUseCase>()
    private val getCustomCategoryUseCase by inject<GetCustomCategoryUseCase>()
    val channelSearchActivityProvider by inject<ChannelSearchActivityProvider>()
    internal val configParameterProvider by inject<ConfigParameterProvider>()
    private val channelPurchaseScreenProvider by inject<ChannelPurchaseScreenProvider>()

    /**
     * Set by setParentFragment and handed to each channel switcher; it is null until then.
     */
    private var fragmentManager: FragmentManager? = null
    /**
     * The fade-out currently running, kept so that a new control can cancel it.
     */
    private var animationSet: AnimatorSet? = null

    /**
     * Holds the subscriptions made in onResume and internetCheck; onPause clears them, so they
     * last only while the screen is resumed.
     */
    private val internetCheckDisposable = CompositeDisposable()

    /**
     * Read only by showControls. Every removeControls sets RemovingControls and every showControls
     * sets StartCreatingControls with the new view.
     */
    internal var currentState: TvPlayerWithControlsState = TvPlayerWithControlsState.NoControlShowing
    /**
     * Receives the player state on every position update through positionCallback; the default
     * does nothing.
     */
    var syncPlayerStateCallback: ((TvPlayerState) -> Unit) = {}
    /**
     * Given to each control's view controller, so that switches made from inside a control also go
     * through onContentSwitched.
     */
    private val onContentSwitchedCallback: (ChannelSwitcherActionState) -> Unit = { onContentSwitched(it) }
    private val tvStateListener: TvStateListener = ControlsTvStateListener(this)
    var onShowBypassDialog: () -> Unit = { }

    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and the handler logs what
     * escapes. Launches default to IO, so any view work must switch to Main. onDetachedFromWindow
     * cancels the whole scope, which ends the timers and flows together.
     */
    private val scope = CoroutineScope(
        CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) } + SupervisorJob() + Dispatchers.IO,
    )
    private val tvControlsAnalytic by lazy { TvControlsAnalytic() }
    /**
     * Created without synchronisation on first use by onFinishInflate's flow or onContentSwitched.
     */
    private val playerRestartChecker by lazy(LazyThreadSafetyMode.NONE) { PlayerRestartChecker() }
    /**
     * Kept so that onDetachedFromWindow can unregister the observer it registered in init.
     */
    private var volumeObserver: VolumeObserver? = null

    // A hidden control is no longer current, and the auto-off countdown starts again from now.
    private val onHideControlCallBack: () -> Unit = {
        currentControl = null
        autoSwitcher.run { currentControl = null }
        removeControls {}
        startAutoDisableTimerCallBack()
    }

    // Shows the "still watching?" dialog after the configured delay, when hw_tv_timer_auto_off is
    // exactly "true"
    private val startAutoDisableTimerCallBack: () -> Unit = {
        if (configParameterProvider.getConfigParameter("hw_tv_timer_auto_off").toBooleanStrictOrNull() == true) {
            // Only one countdown may run, so a restart replaces the earlier job.
            disableBrowsingJob?.cancel()
            disableBrowsingJob = scope.launch {
                runDisablingSchedule(this@TvPlayerWithControlsView)
            }
        }
    }

    /**
     * Assigned in init once the layout is inflated.
     */
    internal val controlsContainer: FrameLayout
    /**
     * Built by the factory on first access. autoSwitcher's initializer touches it first, so the
     * player exists before init runs.
     */
    val tvPlayer: TvPlayerView by TvPlayerLazyFactory().let { factory ->
        lazy { factory.create(context) }
    }
    /**
     * Its callbacks show the next-programme title, fade out the controls and route automatic
     * switches into onContentSwitched. Its own currentControl is kept in step with this class's by
     * setNewCurrentControl and onHideControlCallBack.
     */
    internal val autoSwitcher = TvAutoSwitcherManager(
        tvPlayer,
        scope,
        { program -> showControls(createNextProgramControl(program)) },
        { removeControls {} },
        { state -> onContentSwitched(state) },
    )
    /**
     * The running "still watching?" countdown. Each content switch cancels it, and
     * startAutoDisableTimerCallBack replaces it.
     */
    private var disableBrowsingJob: Job? = null
    /**
     * Pending advert display. A content switch or a new scheduleAdvertising call cancels it.
     */
    private var advertisingJob: Job? = null
    /**
     * Nobody answered "still watching?": the player closes and the auto-switch screen opens on the
     * channel, with the programme for catch-up.
     */
    private val onTimerHideEndedCallBack = {
        val playerState = tvPlayer.currentState
        val channel = channelForFastSwitching()?.let { ChannelForPlaying.fromChannelForUi(it) }
        router.exit()
        router.navigateTo(
            ChannelAutoSwitchScreen(
                channel,
                if (playerState.type == TvPlayerState.PlaybackType.CATCHUP) playerState.program?.id else null,
            )
        )
    }
    /**
     * Runs on every position tick once init registers it, pushing the whole current player state
     * out through syncPlayerStateCallback.
     */
    private var positionCallback: (Long) -> Unit = { _ -> syncPlayerStateCallback(tvPlayer.currentState) }

    init {
        // Passing this as the root attaches the layout's children to this FrameLayout, so view is
        // this view itself.
        val view = View.inflate(context, R.layout.view_tv_player_with_controls, this)
        val tvPlayerContainer = view.findViewById<FrameLayout>(R.id.tvPlayerContainer)
        // Switches reported by the player take the same path as those made from controls.
        tvPlayer.setContentCallback {
            onContentSwitched(it)
        }
        tvPlayer.setShowControlCallback {
            // The player's own controls are wired like the others before they are shown.
            it.setOnHideControlCallback(onHideControlCallBack)
            it.setPassBackKeyEventCallback(this)
            it.viewController.setPlayer(tvPlayer)
            showControls(it)
        }
        // The player asks for the full controls, which are built fresh each time.
        tvPlayer.openControlsCallback = { showControls(createPlayControls()) }
        tvPlayer.addStateListener(PlayBackStopListener())
        tvPlayer.addStateListener(tvStateListener)

        tvPlayerContainer.addView(tvPlayer)
        // Focus lets the view receive the onKeyDown and onKeyUp calls below.
        isFocusable = true
        isFocusableInTouchMode = true
        tvPlayer.addPositionCallback(positionCallback)
        // Catch-up: 5 s before the end the next programme's title shows (when no control is up),
        // and within the last second playback moves on to it.
        (tvPlayer as? TvOttPlayerView)?.positionCallbackSet?.add { position, _, endProgramTime ->
            if (tvPlayer.currentState.type == TvPlayerState.PlaybackType.CATCHUP) {
                // With the programme ending at 60 000 ms, the title shows from 55 000 ms, provided
                // autoSwitcher has no control up. From 59 000 ms onward each tick also calls
                // doAutoSwitchingWork.
                if (position >= endProgramTime - TimeUnit.SECONDS.toMillis(5L) && autoSwitcher.currentControl == null) {
                    autoSwitcher.showNextProgramViewIfNeed()
                }
                if (endProgramTime - position <= TimeUnit.SECONDS.toMillis(1L)) {
                    autoSwitcher.doAutoSwitchingWork()
                }
            }
        }
        controlsContainer = view.findViewById(R.id.controlsContainer)
        isFocusable = true
        isFocusableInTouchMode = true
        // The callback runs on each change to system settings, not only to volume.
        val observer = VolumeObserver(context, Handler(Looper.getMainLooper())) {
            // A volume change answers "still watching?".
            if (currentControl is AutoDisableBrowsingView) {
                onHideControlCallBack()
            }
            // Only a rise from a previous volume of 0 restarts the countdown, and only when radio
            // is not playing.
            if (volumeObserver?.previousValue == 0 && !tvPlayer.isRadioPlaying()) {
                startAutoDisableTimerCallBack()
            }
        }
        // notifyForDescendants is true, so changes under any system setting URI reach the observer
        // until onDetachedFromWindow unregisters it.
        context.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, observer)
        volumeObserver = observer
    }

    override fun getKoin(): Koin = KoinJavaComponent.getKoin()

    /**
     * A pending fast-switch target takes priority over the playing channel; the result is null
     * when neither exists.
     */
    internal fun channelForFastSwitching(): ChannelForUi? = fastSwitchChannel ?: tvPlayer.currentState.channel

    /**
     * When anything is already shown, the new view is added only after the fade-out ends. An empty
     * container gets it at once.
     */
    private fun addControl(view: View) {
        if (controlsContainer.children.toList().isNotEmpty()) {
            removeControls { setNewCurrentControl(view) }
        } else {
            setNewCurrentControl(view)
        }
    }

    /**
     * Fades every child from its current alpha to 0 in parallel over 300 ms, then empties the
     * container and runs afterEnd. The state becomes RemovingControls even when the container is
     * already empty.
     */
    private fun removeControls(afterEnd: () -> Unit) {
        currentState = TvPlayerWithControlsState.RemovingControls
        val animations = controlsContainer.children.map { view ->
            ObjectAnimator.ofFloat(view, ALPHA, view.alpha, 0f).apply {
                duration = 300
            }
        }.toList()
        animationSet = AnimatorSet().also {
            it.playTogether(animations)
            it.doOnEnd {
                controlsContainer.removeAllViews()
                afterEnd()
            }
            it.start()
        }
    }

    /**
     * Both this class's and autoSwitcher's currentControl must name the same view, because each
     * side decides from its own copy.
     */
    private fun setNewCurrentControl(controlView: View?) {
        controlsContainer.addView(controlView)
        currentControl = controlView
        autoSwitcher.run { currentControl = controlView }
    }

    /**
     * The last control added, or null after a hide. onContentSwitched reads it to decide between
     * updating in place and replacing, and the volume observer reads it to spot the prompt.
     */
    internal var currentControl: View? = null

    /**
     * The guide and settings open from here as new controls, so they replace this one. State may
     * reach setContent later, after a programme refresh in setCurrentStateToControl.
     */
    fun createPlayControls(): TvPlayerControlsView {
        return TvPlayerControlsView(
            context,
            isRadioMode = tvPlayer.isRadioPlaying(),
            isFullMode = true,
            playbillDetailMapper = get<PlaybillDetailMapper>(),
        ).apply {
            setOnHideControlCallback(onHideControlCallBack)
            startEpgCallback = { showControls(createEPGControl("player_controls")) }
            showSettingsCallback = { showControls(createSettingsControl()) }
            setPassBackKeyEventCallback(this@TvPlayerWithControlsView)
            viewController.setPlayer(tvPlayer)
            viewController.onContentSwitchedCallback = onContentSwitchedCallback
            viewController.goToChannelSubscribeCallBack = goToChannelSubscribeCallBack
            setCurrentStateToControl { state -> setContent(state) }
        }
    }

    /**
     * entityLayoutType only goes to analytics and records where the guide was opened from, for
     * example "player_controls", "channel_switcher" or "remote_control".
     */
    fun createEPGControl(entityLayoutType: String): EpgView {
        tvControlsAnalytic.onEpgShown(tvPlayer, entityLayoutType)
        return EpgView(
            context,
            isRadioMode = tvPlayer.isRadioPlaying(),
            isFullMode = true,
            playBillCategory = getCustomCategoryUseCase.currentEpgCategoryRepo.getCustomCategory(),
        ).apply {
            viewController.setPlayer(tvPlayer)
            setCurrentStateToControl { state -> setState(state) }
            setOnHideControlCallback(onHideControlCallBack)
            setPassBackKeyEventCallback(this@TvPlayerWithControlsView)
            setChannelsAdjustCallBack(goToChannelsAdjustCallBack)
            viewController.onContentSwitchedCallback = onContentSwitchedCallback
            viewController.goToChannelSubscribeCallBack = goToChannelSubscribeCallBack
        }
    }

    fun createNumberSwitcherControl(keyCode: Int): NumberSwitcherControlView {
        return NumberSwitcherControlView(context, null).apply {
            viewController.onContentSwitchedCallback = onContentSwitchedCallback
            setOnHideControlCallback(onHideControlCallBack)
            setPassBackKeyEventCallback(this@TvPlayerWithControlsView)
            viewController.setPlayer(tvPlayer)
            // Key codes 0 to 9 are consecutive, so for example KEYCODE_7 minus KEYCODE_0 gives 7,
            // sent as the text "7".
            viewController.setDigits((keyCode - KeyEvent.KEYCODE_0).toString(), true)
        }
    }

    internal fun createAdvertisingAnimationControl(): AdvertisingAnimationView {
        return AdvertisingAnimationView(context, null).apply {
            viewController.setPlayer(tvPlayer)
            viewController.setOnHideControlCallback(onHideControlCallBack)
            setPassBackKeyEventCallback(this@TvPlayerWithControlsView)
            viewController.setPlayer(tvPlayer)
            val adsId = viewController.getIdAndUrlForAds().first
            val adsUrl = viewController.getIdAndUrlForAds().second
            // Any id other than the three known adverts leaves ads null.
            ads = when (adsId) {
                Ads.Cinema.id -> Ads.Cinema
                Ads.Cartoons.id -> Ads.Cartoons
                Ads.Movies.id -> Ads.Movies
                else -> null
            }
            // A description is requested only when a URL came back with the id.
            if (adsUrl != null) {
                viewController.getDataForDescription(ads)
            }
        }
    }

    /**
     * Answering the prompt hides it through onHideControlCallBack, which starts a new countdown.
     * Letting it run out calls onTimerHideEndedCallBack.
     */
    internal fun createAutoDisableBrowsingControl(): AutoDisableBrowsingView {
        return AutoDisableBrowsingView(context, null).apply {
            viewController.setPlayer(tvPlayer)
            viewController.setOnHideControlCallback(onHideControlCallBack)
            viewController.onTimerHideEndedCallback = onTimerHideEndedCallBack
            setPassBackKeyEventCallback(this@TvPlayerWithControlsView)
            viewController.setPlayer(tvPlayer)
        }
    }

    private fun createOnBoardingControl(): OnBoardingView {
        return OnBoardingView(context).apply {
            // Unlike the other controls, hiding this one only fades it out: currentControl keeps
            // pointing to it and no countdown starts.
            setOnHideControlCallback { removeControls {} }
            setPassBackKeyEventCallback(this@TvPlayerWithControlsView)
            viewController.setPlayer(tvPlayer)
            viewController.onContentSwitchedCallback = onContentSwitchedCallback
        }
    }

    private fun createSettingsControl(): ComposeView {
        return ComposeView(context).apply {
            // The composition is disposed when the lifecycle of the view tree it is attached to is
            // destroyed. Dismissing fades it out without clearing currentControl.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                TvPlayerSettings(tvPlayer = tvPlayer, onDismiss = { removeControls {} })
            }
        }
    }

    /**
     * Shortens the worker's run interval to 1 and fires a one-off check tagged "/live_player". Its
     * result is ignored and only errors are logged; the state itself arrives through the onResume
     * subscription.
     */
    internal fun internetCheck() {
        InternetCheckWorker.changeRunInterval(1)
        val disposable = internetCheckerUseCase.check("/live_player")
            .subscribe(
                { },
                { throwable -> Timber.e(throwable) },
            )
        internetCheckDisposable.add(disposable)
    }

    /**
     * Closes this screen and reopens the player on the channel; with a null channel the screen
     * only closes.
     */
    private fun restartPlayer(channel: ChannelForUi?) {
        router.exit()
        if (channel != null) {
            router.navigateTo(TVPlayerScreen(ChannelForPlaying.fromChannelForUi(channel)))
        }
    }

    /**
     * Only D-pad and channel keys are reported. Any other code, including the default -1 used by
     * switches started from the switcher control, returns before the report.
     */
    internal fun setDataForSwitchChannelAnalytics(keyCode: Int, channel: ChannelForUi?) {
        val switchType = when (keyCode) {
            in listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP) -> "up_down"
            in listOf(KeyEvent.KEYCODE_CHANNEL_DOWN, KeyEvent.KEYCODE_CHANNEL_UP) -> "channel_up_down"
            else -> return
        }
        tvControlsAnalytic.switchedChannel(tvPlayer, switchType, 0, channel)
    }

    /**
     * The target is looked up on IO and stored as fastSwitchChannel, so quick repeated presses
     * walk onward along the list. Only the switcher is shown; nothing is played here. A null start
     * channel or no next channel ends the coroutine silently.
     */
    private fun switchToNextChannel(channel: ChannelForUi? = null, keyCode: Int = -1) {
        if (shouldProcessChannelSwitch()) {
            scope.launch {
                val currentChannel = channel ?: channelForFastSwitching() ?: return@launch
                val nextChannel = epgFacade.getNextChannel(currentChannel) ?: return@launch
                fastSwitchChannel = nextChannel
                setDataForSwitchChannelAnalytics(keyCode, nextChannel)
                withContext(Dispatchers.Main) {
                    showControls(createOnChannelSwitchControl(ChannelSwitcherActionState.Live(nextChannel)))
                }
            }
        }
    }

    /**
     * Mirror of switchToNextChannel that walks backwards through the list.
     */
    private fun switchToPreviousChannel(channel: ChannelForUi? = null, keyCode: Int = -1) {
        if (shouldProcessChannelSwitch()) {
            scope.launch {
                val currentChannel = channel ?: channelForFastSwitching() ?: return@launch
                val previousChannel = epgFacade.getPreviousChannel(currentChannel) ?: return@launch
                fastSwitchChannel = previousChannel
                setDataForSwitchChannelAnalytics(keyCode, previousChannel)
                withContext(Dispatchers.Main) {
                    showControls(createOnChannelSwitchControl(ChannelSwitcherActionState.Live(previousChannel)))
                }
            }
        }
    }

    // Lets a channel switch through only if the last accepted one was more than 400 ms ago
    private fun shouldProcessChannelSwitch(): Boolean {
        // Presses at 1 000 and 1 300 ms: the second is dropped, since 300 is not above 400, and
        // the timestamp stays at 1 000. A press at 1 500 passes and becomes the new reference.
        val currentTimeMillis = System.currentTimeMillis()
        return if (currentTimeMillis - lastFastSwitchTime > 400L) {
            lastFastSwitchTime = currentTimeMillis
            true
        } else {
            false
        }
    }

    /**
     * The advert appears only after the configs load. showControls drops it if another control is
     * being created at that moment.
     */
    private fun scheduleAdvertising() {
        advertisingJob?.cancel()
        advertisingJob = scope.launch {
            adsKionHitConfigsUseCase.getConfigs()
            withContext(Dispatchers.Main) {
                showControls(createAdvertisingAnimationControl())
            }
        }
    }

    /**
     * Sets the worker interval back to 15 and follows connectivity until onPause. It then
     * re-announces the playing channel through onContentSwitched, which shows the switcher and
     * restarts the timers.
     */
    fun onResume() {
        Timber.d("onResume")
        InternetCheckWorker.changeRunInterval(15)
        val disposable = internetCheckerUseCase.stateObservable
            .subscribe(
                { isInternetConnected ->
                    // Playback paused by a lost connection or a player error resumes once it is
                    // back; a loss pauses it.
                    if (isInternetConnected) {
                        Timber.tag(TAG.orEmpty()).d("Internet recovered")
                        (tvPlayer as? TvOttPlayerView)?.playAtReconnect()
                        InternetCheckWorker.changeRunInterval(15)
                    } else {
                        Timber.tag(TAG.orEmpty()).d("Internet lost")
                        internetCheck()
                        (tvPlayer as? TvOttPlayerView)?.pauseByNoConnectionError()
                    }
                },
                { throwable ->
                    Timber.e(throwable)
                    // A failed state stream is treated like a lost connection: checks run at the
                    // short interval and playback pauses.
                    InternetCheckWorker.changeRunInterval(1)
                    (tvPlayer as? TvOttPlayerView)?.pauseByNoConnectionError()
                },
            )
        internetCheckDisposable.add(disposable)

        tvPlayer.currentState.channel?.run {
            onContentSwitched(ChannelSwitcherActionState.Live(this))
        }
    }

    /**
     * Stops playback and drops all connectivity subscriptions, so nothing reacts to the network
     * while paused.
     */
    fun onPause() {
        Timber.d("onPause")
        tvPlayer.stop()
        clearState()
        internetCheckDisposable.clear()
        InternetCheckWorker.changeRunInterval(15)
    }

    /**
     * Resets the player and the fast-switch bookkeeping, so the next channel press starts from the
     * playing channel and is not throttled.
     */
    fun clearState() {
        Timber.d("clearState")
        tvPlayer.clearState()
        fastSwitchChannel = null
        lastFastSwitchTime = 0L
    }

    fun onContentSwitched(state: ChannelSwitcherActionState) {
        // Any pending advert or countdown belongs to the old content and is dropped first.
        advertisingJob?.cancel()
        disableBrowsingJob?.cancel()
        // A restart left by a live-mode change runs on the next live switch only. It is cleared
        // before running so it runs once, and the return skips the countdown and the overlay.
        if (playerRestartChecker.pendingRestart != PlayerRestartChecker.EMPTY && state is ChannelSwitcherActionState.Live) {
            val restart = playerRestartChecker.pendingRestart
            playerRestartChecker.pendingRestart = PlayerRestartChecker.EMPTY
            restart(state.channel)
            return
        }
        startAutoDisableTimerCallBack()
        fastSwitchChannel = null
        val currentControl = currentControl
        val channel = tvPlayer.currentState.channel
        // The local rating is reset whenever the channel changes or none was playing.
        if (channel == null || channel.id != state.channel.id) {
            tvPlayer.localRating = null
        }
        // An open switcher is updated in place. A bookmarked catch-up instead falls through and
        // gets a new switcher.
        if (currentControl is OnChannelSwitchControlView) {
            if (state !is ChannelSwitcherActionState.BookmarkCatchup) {
                currentControl.setChannel(state)
                return
            }
        } else if (currentControl is TvPlayerControlsView &&
            state.type == TvPlayerState.PlaybackType.TIMESHIFT &&
            state !is ChannelSwitcherActionState.BookmarkCatchup
        ) {
            // With the player controls up, a timeshift switch just plays, without bringing up the
            // switcher.
            tvPlayer.playContent(state.channel, state.program, state.type)
            return
        }
        showControls(createOnChannelSwitchControl(state))
    }

    /**
     * A live programme that has already ended is refetched before the control gets the state. No
     * programme counts as ended, since its end time is taken as 0. The callback then runs later on
     * Main; otherwise it runs at once with the current state.
     */
    private fun setCurrentStateToControl(controlCallback: (TvPlayerState) -> Unit) {
        val tvPlayerState = tvPlayer.currentState
        val time = System.currentTimeMillis()

        if (tvPlayerState.type == TvPlayerState.PlaybackType.LIVE && time > (tvPlayerState.program?.endTime ?: 0L)) {
            val channel = tvPlayerState.channel
            updateCurrentProgram(channel) { updatedState ->
                controlCallback(updatedState)
            }
        } else {
            controlCallback(tvPlayerState)
        }
    }

    /**
     * Fetches the current programme on IO, then on Main hands over a copy of the player state that
     * differs only in program, which may be null.
     */
    private fun updateCurrentProgram(channel: ChannelForUi?, changeProgram: (TvPlayerState) -> Unit) {
        scope.launch {
            val program = channel?.let { epgFacade.getCurrentProgram(it) }
            withContext(Dispatchers.Main) {
                changeProgram(tvPlayer.currentState.copy(program = program))
            }
        }
    }

    /**
     * Wires every route out of the switcher: guide, full controls, onboarding, next and previous
     * channel, subscription, advert scheduling and channel settings. The first state is applied
     * last, after the wiring is in place.
     */
    fun createOnChannelSwitchControl(fistChannelSwitcherActionState: ChannelSwitcherActionState): OnChannelSwitchControlView {
        return OnChannelSwitchControlView(context, null, true).apply {
            this.viewController.onContentSwitchedCallback = onContentSwitchedCallback
            viewController.setPlayer(tvPlayer)
            viewController.parentalScope = scope
            setOnHideControlCallback(onHideControlCallBack)
            setStartEpgCallback { showControls(createEPGControl("channel_switcher")) }
            setStartPlayControlsCallback { showControls(createPlayControls()) }
            setShowOnBoarding { showControls(createOnBoardingControl()) }
            setChannelListCallbacks(
                switchToPreviousChannel = { this@TvPlayerWithControlsView.switchToPreviousChannel() },
                switchToNextChannel = { this@TvPlayerWithControlsView.switchToNextChannel() },
                goToChannelSubscribeCallBack = goToChannelSubscribeCallBack,
                scheduleAdvertising = this@TvPlayerWithControlsView::scheduleAdvertising,
            )
            setAddControlCallback { showControls(it) }
            setPassBackKeyEventCallback(this@TvPlayerWithControlsView)
            setChannelsAdjustCallBack(goToChannelsAdjustCallBack)
            // Null if setParentFragment has not run yet.
            setFragmentManager(fragmentManager)
            setChannel(fistChannelSwitcherActionState)
        }
    }

    /**
     * Runs on Main: fades the controls out, reports the click and opens the purchase screen.
     * isLive is true only with no programme id and not a future programme; for example a null id
     * with isFuture true gives false. The trailing Unit makes the lambda's result match the
     * callback type.
     */
    private val goToChannelSubscribeCallBack: CrossContentCallback = { channel, programId, isFuture ->
        scope.launch(Dispatchers.Main) {
            removeControls {}
            tvControlsAnalytic.onChannelSubscribeClicked(DetailsButton.SUBSCRIBE, channel)
            router.navigateTo(
                channelPurchaseScreenProvider.provideChannelPurchaseScreen(
                    selectedDateTime = programId,
                    fromScreen = SCREEN_NAME,
                    channelForPlaying = channel,
                    isLive = programId == null && !isFuture,
                )
            )
        }
        Unit
    }

    /**
     * Navigation waits until the fade-out has finished and the container is empty.
     */
    private val goToChannelsAdjustCallBack: (ChannelForPlaying) -> Unit = {
        removeControls {
            scope.launch(Dispatchers.Main) { router.navigateTo(ChannelsAdjustScreen()) }
            Unit
        }
    }

    private fun createNextProgramControl(program: PlaybillDetailsForUI): NextProgramView {
        Timber.d("next program: ${program.name}")
        return NextProgramView(context).apply {
            setOnHideControlCallback(onHideControlCallBack)
            setPassBackKeyEventCallback(this@TvPlayerWithControlsView)
            (viewController as BaseCustomViewController).setPlayer(tvPlayer)
            // The programme name is written straight into the inflated title view.
            findViewById<TextView>(R.id.tv_program_title).text = program.name
        }
    }

    /**
     * Stores the parent's fragment manager for channel switchers created later, and passes the
     * fragment on to the player.
     */
    fun setParentFragment(parentFragment: Fragment) {
        fragmentManager = parentFragment.parentFragmentManager
        tvPlayer.setParentFragment(parentFragment)
    }

    override fun onDetachedFromWindow() {
        // Cancelling the scope ends the timers, advert jobs, channel lookups and the live-mode
        // flow.
        scope.cancel()
        volumeObserver?.let { context.contentResolver.unregisterContentObserver(it) }
        volumeObserver = null
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Values arriving within 1 s collapse into the last one, and the first value to get
        // through is skipped, so only later changes restart the player: the next live switch
        // (onContentSwitched) takes the pending restart. flowOn(Main) puts onEach on Main even
        // though the scope defaults to IO.
        liveModeConfig.liveModeObservable
            .debounce(1, TimeUnit.SECONDS)
            .skip(1)
            .asFlow()
            .onEach {
                // Only a restart is stored here; onContentSwitched runs it on the next live
                // switch.
                playerRestartChecker.pendingRestart = { channel -> restartPlayer(channel) }
            }.catch { Timber.e(it) }
            .flowOn(Dispatchers.Main)
            .launchIn(scope)
    }

    /**
     * Channel keys act on press, so holding a key repeats, limited by the throttle. Last channel,
     * red, play/pause and right are only consumed here. The first three act in onKeyUp, and right
     * goes on to super there.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        Timber.tag("KeyRoute").d("TvPlayerWithControlsView.onKeyDown($keyCode, $event)")
        return when (keyCode) {
            in listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN) -> {
                switchToPreviousChannel(keyCode = keyCode)
                true
            }

            in listOf(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_CHANNEL_UP) -> {
                switchToNextChannel(keyCode = keyCode)
                true
            }

            in listOf(KeyEvent.KEYCODE_LAST_CHANNEL, KeyEvent.KEYCODE_PROG_RED, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE),
            KeyEvent.KEYCODE_DPAD_RIGHT,
            -> true

            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        Timber.tag("KeyRoute").d("TvPlayerWithControlsView.onKeyUp($keyCode, $event)")
        when (keyCode) {
            KeyEvent.KEYCODE_LAST_CHANNEL -> {
                // Nothing happens when the player has no last channel.
                tvPlayer.lastChannel?.let { onContentSwitched(ChannelSwitcherActionState.Live(it)) }
            }

            KeyEvent.KEYCODE_PROG_RED -> {
                // Goes through Main in the scope, so the settings control appears in a later
                // main-thread step.
                scope.launch(Dispatchers.Main) {
                    showControls(createSettingsControl())
                }
            }

            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                if (tvPlayer.isPlaying()) {
                    tvPlayer.pause()
                } else {
                    tvPlayer.play()
                }
            }

            in listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN),
            in listOf(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_CHANNEL_UP),
            -> Unit

            in listOf(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE) -> router.exit()

            // Zero only continues a number that is already being typed
            KeyEvent.KEYCODE_0 -> {
                if (controlsContainer.children.any { it is NumberSwitcherControlView }) {
                    showControls(createNumberSwitcherControl(keyCode))
                }
            }

            in KeyEvent.KEYCODE_1..KeyEvent.KEYCODE_9 -> showControls(createNumberSwitcherControl(keyCode))

            in listOf(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER) -> showControls(createPlayControls())

            in listOf(KeyEvent.KEYCODE_DPAD_LEFT) -> showControls(createEPGControl("remote_control"))

            else -> return super.onKeyUp(keyCode, event)
        }
        // Every key matched above counts as handled.
        return true
    }

    /**
     * Each branch records the new view and adds it. addControl decides whether to fade out first.
     */
    fun showControls(view: View) {
        when (currentState) {
            is TvPlayerWithControlsState.NoControlShowing -> {
                currentState = TvPlayerWithControlsState.StartCreatingControls(view)
                addControl(view)
            }

            is TvPlayerWithControlsState.StartCreatingControls -> {
                // An advert never interrupts a control that is already being brought in.
                if (view is AdvertisingAnimationView) return
                // Animator.cancel also ends the animation and runs its doOnEnd, so the container
                // is emptied before addControl checks it.
                animationSet?.cancel()
                animationSet = null
                currentState = TvPlayerWithControlsState.StartCreatingControls(view)
                addControl(view)
            }

            is TvPlayerWithControlsState.RemovingControls -> {
                animationSet?.cancel()
                animationSet = null
                currentState = TvPlayerWithControlsState.StartCreatingControls(view)
                addControl(view)
            }
        }
    }
}

/**
 * The next available channel of the same kind (TV or radio) after current, wrapping round to the
 * first; a channel absent from the list gives the first available one.
 */
private suspend fun EpgFacade.getNextChannel(current: ChannelForUi): ChannelForUi? {
    Timber.i("getNextChannel: currentChannel $current")
    // valid holds the channels that can be switched to, and all gives their order; both keep only
    // the current channel's kind. With all [A, B, C, D], valid [A, C] and current B, the result is
    // C; from D nothing follows, so it wraps to A.
    val valid = validChannels.filter { it.isRadio == current.isRadio }
    val all = allChannels.awaitFirst().filter { it.isRadio == current.isRadio }
    // An unknown channel gives -1, so every index qualifies and the first valid one in list order
    // is picked.
    val currentIndex = all.indexOfFirst { it.id == current.id }
    return all.filterIndexed { index, channel -> index > currentIndex && valid.contains(channel) }.firstOrNull()
        ?: valid.firstOrNull()
}

/** The previous available channel of the same kind, wrapping round to the last. */
private suspend fun EpgFacade.getPreviousChannel(current: ChannelForUi): ChannelForUi? {
    Timber.i("getPreviousChannel: currentChannel $current")
    // With all [A, B, C, D], valid [A, C] and current A, nothing precedes it, so it wraps to C.
    val valid = validChannels.filter { it.isRadio == current.isRadio }
    val all = allChannels.awaitFirst().filter { it.isRadio == current.isRadio }
    // An unknown channel gives -1, so no index qualifies and the last valid channel is returned.
    val currentIndex = all.indexOfFirst { it.id == current.id }
    return all.filterIndexed { index, channel -> index < currentIndex && valid.contains(channel) }.lastOrNull()
        ?: valid.lastOrNull()
}

/** The programme on air on channel now, or null when the guide has none. */
internal suspend fun EpgFacade.getCurrentProgram(channel: ChannelForUi): PlaybillDetailsForUI? =
    getChannelsWithCurrentPrograms(listOf(channel)).await().firstOrNull()?.playbill
