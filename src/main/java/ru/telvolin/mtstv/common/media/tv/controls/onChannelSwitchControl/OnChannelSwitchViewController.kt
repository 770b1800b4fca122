/*
 * Runs the channel-switch overlay of the TV player. Remote keys ask the owner to move to the next
 * or previous channel. Each switch shows a splash, waits, refreshes the live programme, then
 * either plays the channel or shows a blocked, stub or purchase-check state. Playback goes through
 * playChannel, which registers bufferingCallback on the player. When buffering ends while playing,
 * onPlaybackStarted posts the controls (optionally with a bookmark offer), restarts the hide timer
 * and may schedule an advert. Every UI change passes through updateChannelSwitcherState, and key
 * handling and the hide timer act on the uiState it stores.
 */
package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl

import android.view.KeyEvent

import androidx.lifecycle.MutableLiveData

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import kotlin.jvm.functions.Function3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext

import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.mtstv.inject
import ru.telvolin.mtstv.common.media.tv.TvOttPlayerView
import ru.telvolin.mtstv.common.media.tv.TvPlayerState
import ru.telvolin.mtstv.common.media.tv.controls.BaseCustomViewController
import ru.telvolin.mtstv.common.media.tv.controls.RewindManager
import ru.telvolin.mtstv.common.media.tv.controls.TvControlsAnalytic
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain.GetProgramBookmarkUseCase
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain.IsBookmarkVariantAUseCase
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain.SetProgramBookmarkUseCase
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayer.CrossContentCallback
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayer.TvPlayerButton
import ru.telvolin.mtstv.common.media.tv.controls.usecase.AdsKionHitConfigsUseCase
import ru.telvolin.mtstv.common.menu_screens.profile.select.SelectProfileViewModel
import ru.telvolin.mtstv.common.parentcontrol.ParentControlViewModel
import ru.telvolin.mtstv.common.ui.picker_dialogs.PlayerPinChecker
import ru.telvolin.mtstv.common.ui.picker_dialogs.PlayerPinChecker.RknCacheFlag.UseCacheFlag
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.data.entity.vod.ProgramBookmark
import ru.telvolin.mtstv.huawei.api.domain.model.channels.BusinessType
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiPlayChannelUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.elsavo.common_api.applyIoToMainSchedulers
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.ChannelForUiStub
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

import timber.log.Timber

class OnChannelSwitchViewController(
    protected val epgApi: EpgFacade,
    internal val parentControlVm: ParentControlViewModel,
    internal val selectProfileVm: SelectProfileViewModel,
    protected val playChannelUseCase: HuaweiPlayChannelUseCase,
    protected val profilesUseCase: HuaweiProfilesUseCase,
    protected val getProgramBookmarkUseCase: GetProgramBookmarkUseCase,
    internal val setProgramBookmarkUseCase: SetProgramBookmarkUseCase,
    protected val adsKionHitConfigsUseCase: AdsKionHitConfigsUseCase,
    internal val isBookmarkVariantAUseCase: IsBookmarkVariantAUseCase,
) : BaseCustomViewController(), ChannelSwitcherKeyEventHandler {

    /**
     * Created anew in each onViewAttached, so it is null until the view is attached.
     */
    var rewindManager: RewindManager? = null
    /**
     * Current channel, programme and playback type; the live path of schedulePlayChannel sets them
     * before processState, which reads this.channel in its callbacks.
     */
    var channel: ChannelForUi? = null
    var program: PlaybillDetailsForUI? = null
    var type: TvPlayerState.PlaybackType = TvPlayerState.PlaybackType.LIVE
    /**
     * Supplied by the owner and called with the current channel; while null, the up and down keys
     * only post the splash state.
     */
    var switchToNextChannel: ((currentChannel: ChannelForUi?) -> Unit)? = null
    var switchToPreviousChannel: ((currentChannel: ChannelForUi?) -> Unit)? = null
    /**
     * Read by onKeyClicked, startHideTimer and playChannel; removeCallbacksAndCancelScopes resets
     * it to Unknown.
     */
    var uiState: ChannelSwitcherUiState = ChannelSwitcherUiState.Unknown
    var actionState: ChannelSwitcherActionState = ChannelSwitcherActionState.Unknown
    val channelSwitcherKeyEventHandler = ChannelSwitcherKeyEventListener(this)
    /**
     * Cache for getChannelList; it is filled only with a non-empty list.
     */
    val validChannelList = MutableLiveData<List<ChannelForUi>>()
    /**
     * Holds at most one purchase check, because processState clears it before adding a new one.
     */
    val checkRecentlyPurchasedDisposable = CompositeDisposable()
    /**
     * Guards the one-time timeshift rewind in onPlaybackStarted; a successful purchase check
     * resets it to false.
     */
    var isSwitching = false
    /**
     * Set by getBookmarkIfNeed; it keeps its previous value when a switch doesn't ask for a
     * bookmark check.
     */
    var bookmark: ProgramBookmark? = null
    var scheduleAdvertising: () -> Unit = {}
    var channelSubscribeCallBack: CrossContentCallback? = null

    private var metricCount = 0
    /**
     * setChannelJob runs the switch started by init; it is cancelled by the next init and by the
     * blocked-channel path. playChannelJob holds the latest delayed play or state job, which is
     * cancelled on detach.
     */
    private var setChannelJob: Job? = null
    private var playChannelJob: Job? = null

    private val playerPinChecker: PlayerPinChecker by inject(PlayerPinChecker::class.java)
    protected val updateProgramJob = SupervisorJob()
    /**
     * Runs on the IO dispatcher under a SupervisorJob, so a failing child doesn't cancel its
     * siblings; once cancelled on detach, this scope starts nothing new.
     */
    private val updateProgramScope = CoroutineScope(exceptionHandler + updateProgramJob + Dispatchers.IO)
    private val tvControlsAnalytic: TvControlsAnalytic by lazy { TvControlsAnalytic() }

    /**
     * Returns true for every listed key, even when the key does nothing in the current state (a
     * null event, or left outside SimpleTvControls), so those keys are consumed; only unlisted
     * keys return false.
     */
    fun onKeyClicked(keyCode: Int, event: KeyEvent?): Boolean {
        val state = uiState
        when (keyCode) {
            in listOf(KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_DPAD_UP) -> {
                // при удержании кнопки реагируем только на каждый четвёртый повтор
                if (event != null && event.repeatCount % 4 == 0) {
                    updateChannelSwitcherState(ChannelSwitcherUiState.SplashScreen(actionState))
                    switchToNextChannel?.invoke(channel)
                }
            }
            in listOf(KeyEvent.KEYCODE_CHANNEL_DOWN, KeyEvent.KEYCODE_DPAD_DOWN) -> {
                // Same throttle as the up keys.
                if (event != null && event.repeatCount % 4 == 0) {
                    updateChannelSwitcherState(ChannelSwitcherUiState.SplashScreen(actionState))
                    switchToPreviousChannel?.invoke(channel)
                }
            }
            in listOf(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE) -> {
                // From a stub, Back returns to live play of the player's last channel, or closes
                // the player if there is none. From the splash it closes the player, and in other
                // states it only hides the control.
                when (state) {
                    is ChannelSwitcherUiState.Stub -> {
                        val lastChannel = (getPlayer() as TvOttPlayerView).lastState.channel
                        if (lastChannel != null) {
                            onContentSwitchedCallback(ChannelSwitcherActionState.Live(lastChannel))
                        } else {
                            eventsQueue.offer(ChannelSwitchEvent.ClosePlayer)
                        }
                    }
                    is ChannelSwitcherUiState.SplashScreen -> eventsQueue.offer(ChannelSwitchEvent.ClosePlayer)
                    else -> eventsQueue.offer(ChannelSwitchEvent.HideControl)
                }
            }
            in listOf(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER) -> {
                // Enter on a bookmark offer plays that bookmark and logs the analytics click; in
                // other states it opens the play controls.
                if (state is ChannelSwitcherUiState.SimpleTvControlsWithBookmark) {
                    playBookmarkContent(state.bookmark, true)
                } else {
                    eventsQueue.offer(ChannelSwitchEvent.ShowPlayControls)
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (state is ChannelSwitcherUiState.SimpleTvControls) {
                    eventsQueue.offer(ChannelSwitchEvent.ShowEpg)
                }
            }
            else -> return false
        }
        return true
    }

    /**
     * The state is read when the timer fires, not when it starts. An offer still on screen after
     * the delay plays its bookmark without the analytics click; any other state hides the
     * controls.
     */
    override fun startHideTimer(delayMs: Long) {
        hideTimerJob = scope.launch(Dispatchers.Main) {
            delay(delayMs)
            val state = uiState
            if (state is ChannelSwitcherUiState.SimpleTvControlsWithBookmark) {
                playBookmarkContent(state.bookmark, false)
            } else {
                onHideControlCallback()
            }
        }
    }

    /**
     * Nothing is launched while parentalScope is null. Only a BookmarkCatchup state passes its
     * bookmark to playChannel.
     */
    fun playChannelWithDelay(state: ChannelSwitcherActionState) {
        playChannelJob = parentalScope?.launch(Dispatchers.Main) {
            delay(PLAY_DELAY)
            playChannel(state.type, state.channel, state.program, (state as? ChannelSwitcherActionState.BookmarkCatchup)?.bookmark)
        }
    }

    /**
     * Switches to [actionState]: the player stops, the bookmark is looked up (variant A), the
     * splash shows and the channel is scheduled. A newer switch cancels an older one still running.
     */
    fun init(actionState: ChannelSwitcherActionState) {
        setChannelJob?.cancel()
        setChannelJob = scope.launch(Dispatchers.Main) {
            initSuspend(actionState)
        }
    }

    /**
     * Going back to live logs the click and switches to the current channel; with no channel, only
     * the click is logged.
     */
    override fun onViewAttached() {
        rewindManager = RewindManager(getPlayer()).apply {
            goToLiveCallback = {
                tvControlsAnalytic.onTvPlayerButtonClick(getPlayer(), TvPlayerButton.BACK_TO_VIEWING)
                channel?.let { onContentSwitchedCallback(ChannelSwitcherActionState.Live(it)) }
            }
        }
    }

    override fun onViewDetached() {

        // Timers, callbacks and jobs are cleared before the base class detaches.
        removeCallbacksAndCancelScopes()

        super.onViewDetached()
    }

    /**
     * Checks run in a fixed order: a channel that is not subscribed, then a blocked channel, then
     * the rating check, and otherwise plain playback. Example: a subscribed, unblocked channel
     * whose rating passes goes straight to playChannelWithDelay.
     */
    fun processState(state: ChannelSwitcherActionState, program: PlaybillDetailsForUI?) {
        val channel = state.channel
        // A null programme is replaced by an empty one, so the rating check still runs on the
        // channel alone.
        val programOrEmpty = program ?: PlaybillDetailsForUI.createEmpty()
        val available = parentControlVm.isTvContentAvailable(channel, programOrEmpty)
        val needPinCheck = !available

        if (!state.channel.isSubscribed) { // если не купили канал
            val channel = state.channel
            with(checkRecentlyPurchasedDisposable) {
                clear()
                val channelForPlaying = ChannelForPlaying.fromChannelForUi(channel)
                // Asks the platform to authorise BTV playback. A non-empty play URL means the
                // channel can now be played.
                val disposable = playChannelUseCase.authPlayChannel(
                    channelForPlaying,
                    BusinessType.BTV,
                    channelForPlaying.liveTvId
                )
                    .applyIoToMainSchedulers()
                    .subscribe(
                        { result ->
                            val currentChannel = this@OnChannelSwitchViewController.channel
                            // The controller's current channel is used here, not the state's, so
                            // the result follows whatever schedulePlayChannel stored last.
                            if (!result.playURL.isNullOrEmpty() &&
                                currentChannel != null
                            ) {
                                isSwitching = false
                                playChannelWithDelay(ChannelSwitcherActionState.Live(currentChannel))
                            } else {
                                // With no play URL, the blocked state is posted even when the
                                // current channel is null.
                                updateChannelSwitcherState(ChannelSwitcherUiState.ChannelBlocked(currentChannel))
                            }
                        },
                        {
                            // A failed check offers the subscription after 700 ms.
                            Timber.e(it)
                            playChannelJob = scope.launch(Dispatchers.Main) {
                                delay(PLAY_CHANNEL_DELAY)
                                // The hide timer is stopped so the stub stays on screen; nothing
                                // is shown if the current channel is null by then.
                                stopHideTimer()
                                this@OnChannelSwitchViewController.channel?.let {
                                    updateChannelSwitcherState(ChannelSwitcherUiState.Stub(it))
                                }
                            }
                        }
                    )
                checkRecentlyPurchasedDisposable.add(disposable)
            }
        } else if (state.channel.isBlocked) { // если канал заблокирован РКН
            // After 700 ms, the blocked state is posted with the current channel and the running
            // switch job is cancelled.
            playChannelJob = scope.launch(Dispatchers.Main) {
                delay(PLAY_CHANNEL_BLOCKED_DELAY)
                updateChannelSwitcherState(
                    ChannelSwitcherUiState.ChannelBlocked(this@OnChannelSwitchViewController.channel)
                )
                setChannelJob?.cancel()
            } // если не подходит ограничение по рейтингу
        } else if (needPinCheck) {
            // The PIN cache applies only when every part holds: an RKN restriction, channel and
            // programme ratings that differ from the DISABLED rating, the cache enabled, and the
            // flag equal to UseCacheFlag.
            val shouldUsePinCache =
                    with(playerPinChecker) {
                        val disabledRating = ParentControlRating.DISABLED.value
                        PlayerPinChecker.isRknRestriction(channel, program) &&
                            channel.numericChannelRating != disabledRating &&
                            program?.ratingId != disabledRating &&
                            isRknCacheEnabled() && getRknCacheFlag() == UseCacheFlag && !channel.isBlocked
                    }
            // Logs the restriction, the cache-enabled result and the flag comparison separately,
            // not their combined value.
            Timber.d(
                "shouldUsePinCache = ${
                    PlayerPinChecker.isRknRestriction(
                        channel,
                        program
                    )
                } + ${
                    playerPinChecker.isRknCacheEnabled()
                } + ${
                    playerPinChecker.getRknCacheFlag() == UseCacheFlag
                }"
            )

            if (shouldUsePinCache) {
                // Если кэш для пинкода включен, начинаем воспроизведение канала без запроса пинкода
                playChannelWithDelay(state)
            } else {
                // Without the cache, the stub for the state's channel is posted after 700 ms
                // instead of playback.
                val channel = state.channel
                playChannelJob = scope.launch(Dispatchers.Main) {
                    delay(PLAY_CHANNEL_DELAY)
                    updateChannelSwitcherState(ChannelSwitcherUiState.Stub(channel))
                }
            }
        } else {
            playChannelWithDelay(state)
        }
    }

    /**
     * Only a Live state with needToCheckBookmark queries bookmarks, and it keeps the first one. A
     * null or empty result sets bookmark to null.
     */
    internal suspend fun getBookmarkIfNeed(state: ChannelSwitcherActionState) {
        if (state is ChannelSwitcherActionState.Live && state.needToCheckBookmark) {
            bookmark = getProgramBookmarkUseCase(state.channel.platformId)?.firstOrNull()
        }
    }

    internal suspend fun prepareToScheduleContent(state: ChannelSwitcherActionState) {
        val bookmark = bookmark
        if (bookmark == null) {
            schedulePlayChannel(state)
            return
        }
        // The comparison treats updateTime as epoch milliseconds. Example: updated 30,000 ms ago
        // gives 30,000 < 60,000 and resumes the bookmark; 90,000 ms ago schedules the channel.
        val updateTime = bookmark.updateTime
        if (updateTime == null) {
            schedulePlayChannel(state)
        } else if (System.currentTimeMillis() - updateTime < TimeUnit.SECONDS.toMillis(60L) &&
            state is ChannelSwitcherActionState.Live
        ) {
            // закладка обновлена меньше минуты назад: продолжаем просмотр с неё
            playBookmarkContent(bookmark, false)
        } else {
            schedulePlayChannel(state)
        }
    }

    /**
     * The splash appears at once with the state's programme. After 400 ms, non-live content goes
     * straight to processState and leaves channel and type unchanged.
     */
    suspend fun schedulePlayChannel(state: ChannelSwitcherActionState) {
        updateChannelSwitcherState(ChannelSwitcherUiState.SplashScreen(state, state.program))
        delay(WAIT_FOR_PLAYER_INIT_DURATION)
        if (state.type != TvPlayerState.PlaybackType.LIVE) {
            processState(state, state.program)
        } else {
            // A live switch posts the splash again with the refreshed programme and stores channel
            // and type before processState reads them.
            val program = updateCurrentProgramIfNeeded(state.channel, state.program).also {
                updateChannelSwitcherState(ChannelSwitcherUiState.SplashScreen(state, it))
                this.program = it
            }
            channel = state.channel
            type = state.type
            processState(state, program)
        }
    }

    suspend fun updateCurrentProgramIfNeeded(
        channel: ChannelForUi?,
        program: PlaybillDetailsForUI?
    ): PlaybillDetailsForUI? {
        // A programme that is present and not past is returned without a request; otherwise the
        // EPG is asked for the channel's current programme on the IO dispatcher. A null channel
        // sends an empty list.
        if (program != null && !program.isPast()) {
            return program
        }
        val channels = withContext(Dispatchers.IO) {
            epgApi.getChannelsWithCurrentPrograms(listOfNotNull(channel)).await()
        }
        // An empty result gives a null program.
        return channels!!.firstOrNull()?.playbill
    }

    private fun getChannelIndex(channel: ChannelForUi?): Int {
        // Returns -1 when the channel is null or not in the list.
        return getChannelList().indexOfFirst { channel != null && it.id == channel.id }
    }

    fun getChannelList(): List<ChannelForUi> {
        var channels = validChannelList.value
        if (channels == null) {
            channels = epgApi.validChannels
            // Only a non-empty list is cached, so an empty or null result is fetched again on the
            // next call. Setting LiveData.value this way must happen on the main thread.
            if (!channels.isNullOrEmpty()) validChannelList.value = channels
        }
        return channels ?: emptyList()
    }

    internal fun playChannel(
        type: TvPlayerState.PlaybackType,
        ch: ChannelForUi?,
        pr: PlaybillDetailsForUI?,
        bookmark: ProgramBookmark?,
    ) {
        // A null channel plays nothing and registers no callback.
        if (ch == null) return
        val player = getPlayer()
        (player as TvOttPlayerView).playContent(ch, pr, type, true, bookmark)
        // The buffering callback is registered only while the switcher is active, so after
        // removeCallbacksAndCancelScopes has reset uiState to Unknown, playback no longer drives
        // the overlay.
        if (uiState != ChannelSwitcherUiState.Unknown) player.bufferingCallbackSet.add(bufferingCallback)
    }

    fun playBookmarkContent(bookmark: ProgramBookmark, withTracksExtraction: Boolean) {
        // Only the Enter path passes true and logs the click; the timer path passes false.
        if (withTracksExtraction) {
            tvControlsAnalytic.onTvPlayerButtonClick(getPlayer(), TvPlayerButton.BACK_TO_VIEWING)
        }

        // The bookmark's own channel and programme are looked up; without them the controls hide.
        scope.launch {
            try {
                val channel = epgApi.allChannels.awaitFirst().find { it.platformId == bookmark.channel.id }
                val program = epgApi.getProgramById(bookmark.id).await()
                // The result is applied on the main thread. A channel found without a programme is
                // still played with a null programme.
                withContext(Dispatchers.Main) {
                    if (channel == null) onHideControlCallback() else playBookmarkContentSuspend(channel, program, bookmark)
                }
            } catch (ex: Throwable) {
                Timber.e(ex)
                withContext(Dispatchers.Main) { onHideControlCallback() }
            }
        }
    }

    /**
     * Stores the state before queueing it, so key handling and the timer see what was last offered
     * to the UI.
     */
    fun updateChannelSwitcherState(newAction: ChannelSwitcherUiState) {
        uiState = newAction
        eventsQueue.offer(ChannelSwitchEvent.UpdateUi(newAction))
    }

    fun removeCallbacksAndCancelScopes() {
        stopHideTimer()
        // The hide callback becomes a no-op, so a timer or job that still completes hides nothing.
        onHideControlCallback = {}
        uiState = ChannelSwitcherUiState.Unknown

        (getPlayer() as TvOttPlayerView).bufferingCallbackSet.remove(bufferingCallback)

        // setChannelJob is left running here; only the play job and the programme scope are
        // cancelled.
        playChannelJob?.cancel()
        updateProgramScope.cancel()
    }

    /**
     * The hide timer is paused while buffering. Once buffering ends with the player playing, the
     * switcher shows what plays (see onPlaybackStarted).
     */
    val bufferingCallback: (Boolean) -> Unit = { isBuffering ->
        if (isBuffering) {
            stopHideTimer()
        } else if ((getPlayer() as TvOttPlayerView).isPlaying()) {
            // Runs each time buffering ends while the player is playing, so onPlaybackStarted can
            // run several times for one switch.
            onPlaybackStarted()
        }
    }

    /**
     * The first guide opening shows the onboarding instead. Otherwise a bookmark in timeshift
     * rewinds once to its offset, the switcher shows the channel (with the offer of another
     * programme's bookmark, counted fewer than twice), hides after 6 s (8 s with the offer), and an
     * advert is scheduled when ads_Kion_Hit_are_displayed isn't "false" and the programme has a
     * content link.
     */
    private fun onPlaybackStarted() {
        // The onboarding is shown only once, because the flag is set before it is queued.
        if (profilesUseCase.isFirstEPGShow()) {
            profilesUseCase.setFirstEPGShown()
            stopHideTimer()
            onHideControlCallback()
            eventsQueue.offer(ChannelSwitchEvent.ShowOnBoarding)
            return
        }
        val actionState = actionState
        if (actionState is ChannelSwitcherActionState.BookmarkCatchup && actionState.type == TvPlayerState.PlaybackType.TIMESHIFT) {
            val rangeTime = actionState.bookmark.rangeTime
            val start = actionState.bookmark.startTime
            // The isSwitching flag makes the rewind happen once, although buffering can end many
            // times. Example: start 10:00, now 10:30, rangeTime 600,000 gives 1,200,000 ms.
            if (rangeTime != null && start != null && !isSwitching) {
                isSwitching = true
                rewindManager?.rewindByAmount(System.currentTimeMillis() - start - rangeTime)
            }
        }
        val bookmark = bookmark
        val shownBookmark = (actionState as? ChannelSwitcherActionState.BookmarkCatchup)?.bookmark ?: bookmark
        val channel = channel ?: ChannelForUiStub()
        // A bookmark is offered when it belongs to another programme and its count is below 2,
        // with null treated as 0. Example: count 1 offers, count 2 does not. With no programme the
        // id compares against "null".
        val state = if (bookmark != null && bookmark.id != program?.id.toString() && (bookmark.count ?: 0L) < 2L) {
            val channelId = bookmark.channel.id
            val startTime = bookmark.rangeTime
            val endTime = bookmark.updateTime
            // The counter is updated only when all fields are present; the offer shows either way.
            if (channelId != null && startTime != null && endTime != null) {
                scope.launch { suspendUpdateExistedBookmarkCounter(channelId, bookmark.id, startTime, endTime) }
            }
            ChannelSwitcherUiState.SimpleTvControlsWithBookmark(type, channel, program, shownBookmark ?: bookmark)
        } else {
            ChannelSwitcherUiState.SimpleTvControls(type, channel, program, shownBookmark)
        }
        updateChannelSwitcherState(state)
        // The reference is dropped without cancelling, so a later detach cancels nothing here.
        playChannelJob = null
        // Stopping first keeps a single hide timer, because startHideTimer overwrites
        // hideTimerJob.
        stopHideTimer()
        startHideTimer(if (state is ChannelSwitcherUiState.SimpleTvControlsWithBookmark) 8000L else 6000L)
        // A missing config value falls back to "false", which disables the advert. The content
        // link comes from the player's current state, not from this.program.
        if (adsKionHitConfigsUseCase.configParameterProvider.getConfigParameter("ads_Kion_Hit_are_displayed", "false") != "false") {
            val contentId = (getPlayer() as TvOttPlayerView).currentState.actualProgram?.contentLink
            if (!contentId.isNullOrBlank()) {
                scheduleAdvertising()
            }
        }
    }

    companion object {
        /**
         * The splash waits 400 ms before processing; each delayed play or state change waits 700
         * ms.
         */
        private const val WAIT_FOR_PLAYER_INIT_DURATION = 400L
        private const val PLAY_DELAY = 700L
        private const val PLAY_CHANNEL_DELAY = 700L
        private const val PLAY_CHANNEL_BLOCKED_DELAY = 700L
    }
}
