/*
 * Drives the TV player's control panel. setContent takes a TvPlayerState, loads the channel's
 * bottom programme guide and a recent bookmark on the controller's scope, then publishes the
 * results through the playbill and settings LiveData, the contentState snapshot and events offered
 * to eventsQueue. The player view reports position and buffering through callbacks that
 * onViewAttached registers and onViewDetached removes; position timestamps are turned into a
 * seconds-based SeekbarState and the "passed / duration" text. Button handlers report analytics,
 * then either act on the player directly or pass a ChannelSwitcherActionState to
 * onContentSwitchedCallback. rewindManager only exists after onViewAttached, so seeking and
 * timeshift positioning need the view attached first.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

import android.animation.ValueAnimator
import android.view.KeyEvent
import androidx.lifecycle.MutableLiveData
import atv.version.mts.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.elsavo.common_api.entity.channel.isCatchUpAvailable
import kotlinx.coroutines.rx2.await
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayer.domain.IsSettingsButtonNeededUseCase
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.epg_domain.PlatformEpgFacade
import ru.telvolin.epg_domain.model.PlayBillCategory
import ru.telvolin.mtstv.common.media.info_panel.InfopanelPlaybillMapper
import ru.telvolin.mtstv.common.media.tv.TvOttPlayerView
import ru.telvolin.mtstv.common.media.tv.TvPlayerState
import ru.telvolin.mtstv.common.media.tv.getCurrentProgram
import ru.telvolin.mtstv.common.media.tv.controls.BaseCustomViewController
import ru.telvolin.mtstv.common.media.tv.controls.RewindManager
import ru.telvolin.mtstv.common.media.tv.controls.RewindManager.SeekbarState
import ru.telvolin.mtstv.common.media.tv.controls.TvControlsAnalytic
import ru.telvolin.mtstv.common.media.tv.controls.detailsView.EpgDetailsContract
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain.GetProgramBookmarkUseCase
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain.IsBookmarkVariantAUseCase
import ru.telvolin.mtstv.common.utils.DateTimeUtils
import ru.telvolin.mtstv.huawei.api.data.entity.vod.ProgramBookmark
import ru.telvolin.mtstv.huawei.api.data.exceptions.HuaweiTranslatedException
import ru.telvolin.mtstv.huawei.api.data.mapper.PlaybillDetailMapper
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiReminderUseCase
import android.content.Intent
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.ElementForBottomEpgForUi
import ru.elsavo.common_api.entity.channel.EpgBottomProgramForUI
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import ru.elsavo.common_api.entity.channel.PlaybillStub
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Контроллер панели управления ТВ-плеером.
 *
 * Все значения о таймшифтах в состоянии сикбара хранятся в секундах.
 */
class TvPlayerViewController(
    internal val isFullMode: Boolean,
    internal val isAnimationEnabled: Boolean,
    private val playbillDetailMapper: PlaybillDetailMapper,
) : BaseCustomViewController(), KoinComponent, EpgDetailsContract {

    /**
     * Koin-injected. setContent casts it to PlatformEpgFacade, so the bound implementation must be
     * of that type or the cast throws.
     */
    internal val epgFacade: EpgFacade by inject()
    private val infopanelPlaybillMapper: InfopanelPlaybillMapper by inject()
    private val getProgramBookmarkUseCase: GetProgramBookmarkUseCase by inject()
    private val isBookmarkVariantAUseCase: IsBookmarkVariantAUseCase by inject()
    /**
     * Koin's inject is lazy, so isFullMode and getPlayer() are read at first use, in
     * checkSettings, and a player must be available by then.
     */
    private val isSettingsButtonNeededUseCase: IsSettingsButtonNeededUseCase by inject { parametersOf(isFullMode, getPlayer()) }
    internal val tvControlsAnalytic: TvControlsAnalytic by lazy {
        TvControlsAnalytic()
    }
    /**
     * The channel and programme on screen. setContent replaces it, and most handlers read the
     * channel from here and do nothing when it is null.
     */
    var currentContent = TvPlayerState()
    /**
     * Starts false. checkSettings sets it with .value, which LiveData only accepts on the main
     * thread.
     */
    internal val _isSettingsExist = MutableLiveData(false)
    private val reminderUseCase: HuaweiReminderUseCase by inject()
    private val playActivityProvider: PlayActivityProvider by inject()
    /**
     * Assigned in onViewAttached. Reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var rewindManager: RewindManager
    /**
     * Set by getBookmarkIfNeed only for a live channel whose first bookmark was updated within the
     * last 24 hours. updateContent copies it into the snapshot, and onBookmarkClicked plays it.
     */
    internal var bookmark: ProgramBookmark? = null

    /**
     * The first argument is the previous focus state and the second the current one.
     * updateFocusState shifts current into previous, and closeDetails returns to previous.
     */
    var state = TvPlayerFocusState(null, State.BUTTONS_SELECTED)
    var isRewindingStarted = false

    /**
     * Holds seconds. progress is the chosen playback point, secondaryProgress how far the
     * broadcast has reached, and duration the programme length.
     */
    var seekBarState = SeekbarState(1, 1, 1)
    var seekAmount: Long = 0

    /** Where a seek key moves playback: back, forward, into timeshift, or nowhere. */
    enum class SeekDirection { REWIND, FORWARD, TIMESHIFT, DENIED }
    /**
     * The coroutine from startRewindInDirection. positionCallback cancels it once the content
     * stops being seekable.
     */
    var rewindJob : Job? = null
    internal var animator: ValueAnimator? = null



    /**
     * The player calls this with three millisecond timestamps. If seeking is no longer allowed, it
     * first stops any running rewind loop and animation, then recomputes the seek bar and time
     * text in a coroutine.
     */
    private val positionCallback: ((Long, Long, Long) -> Unit) = { changeTimestamp, currentTimestamp, startTimestamp ->
        if (!isContentSeekable()) {
            rewindJob?.cancel()
            animator?.cancel()
        }
        scope.launch {
            setPositionForTimeshift(changeTimestamp, currentTimestamp, startTimestamp)
        }
    }

    /**
     * Buffering changes become events, except while a channel switch is under way.
     */
    private val bufferingCallback: ((Boolean) -> Unit) = { isBuffering ->
        if (!isSwitching) {
            eventsQueue.offer(TvPlayerBufferingState(isBuffering))
        }
    }
    /**
     * Cleared by showLive before it asks for the live switch.
     */
    internal var isSwitching = false
    internal var switchingAmount: Long = 0

    /**
     * The bottom guide entries plus the index of the current programme. One load can post it
     * twice: once quickly, then again after neighbouring programmes are fetched.
     */
    val playbill = MutableLiveData<CurrentPlayBill>()


    var contentState = TvPlayerControlState()

    /**
     * Two-phase load. It posts the first page at once, then fetches earlier and/or later
     * programmes when the current one sits within 15 entries of either end, and posts the merged,
     * re-sorted list.
     */
    private fun getEpgCurrentChannelPlayBill(channel: ChannelForUi) {
        scope.launch {
            // await suspends until the Rx source emits its single result, or throws its error into
            // this coroutine.
            val currentPrograms = epgFacade.getPrograms(channel, currentContent.program).await()
            val allPrograms = getProgramsWithIcons(currentPrograms).toMutableList()
            val (sortedPrograms, index) = sortPrograms(allPrograms)

            withContext(Dispatchers.Main) {
                playbill.value = CurrentPlayBill(sortedPrograms, index)
            }

            // current program is close to the start: load earlier programs
            if (index < 15) {
                // Earlier programmes are requested only for catch-up channels and only when the
                // first page is non-empty, because its first entry anchors the request.
                if (channel.isCatchUpAvailable() && currentPrograms.isNotEmpty()) {
                    val programsBefore = epgFacade.getProgramsBefore(
                        channel,
                        currentPrograms.first()
                    ).await()
                    allPrograms.addAll(
                        getProgramsWithIcons(programsBefore)
                    )
                }
            }

            // current program is close to the end: load later programs
            if (index > sortedPrograms.size - 15 && currentPrograms.isNotEmpty()) {
                // Example: with 40 sorted entries the threshold is 25. Index 30 requests later
                // programmes; index 20 does not.
                val programsAfter = epgFacade.getProgramsAfter(
                    channel,
                    currentPrograms.last()
                ).await()
                allPrograms.addAll(
                    getProgramsWithIcons(programsAfter)
                )
            }

            // Sorting by start time and applying distinct merges the extra pages, so equal entries
            // from overlapping pages appear once.
            val (finalList, finalIndex) = sortPrograms(allPrograms)

            withContext(Dispatchers.Main) {
                playbill.value = CurrentPlayBill(finalList, finalIndex)
            }
        }
    }

    /**
     * Runs only for LIVE playback with a known platform id and when the variant-A check passes.
     * Only the first bookmark returned is examined.
     */
    private suspend fun getBookmarkIfNeed(state: TvPlayerState) {
        val channelPlatformId = state.channel?.platformId
        if (state.type != TvPlayerState.PlaybackType.LIVE ||
            channelPlatformId == null ||
            !isBookmarkVariantAUseCase()
        ) return

        val bookmarkList = getProgramBookmarkUseCase(channelPlatformId)
        bookmarkList?.firstOrNull()?.let { programBookmark ->
            val updateTime = programBookmark.updateTime?.toLong() ?: return@let
            // updateTime is compared as epoch milliseconds. Example: updated 23 hours ago gives a
            // gap below 86,400,000 ms, so it is kept; 25 hours ago it is dropped.
            val isTodayBookmark = System.currentTimeMillis() - updateTime < TimeUnit.HOURS.toMillis(24)
            if (isTodayBookmark) {
                bookmark = programBookmark
            }
        }
    }

    /**
     * @param availableDates: Данные о ЭПГ который есть, но отсортирован по неизвестному признаку
     */
    private suspend fun getProgramsWithIcons(availableDates: List<PlaybillDetailsForUI>): List<EpgBottomProgramForUI> {
        // Each entry is mapped, then given an icon by the first matching rule: past, live on a
        // catch-up channel, future with or without a local reminder. An entry matching none of
        // them is kept unchanged.
        val uiResults = availableDates.map(playbillDetailMapper::toEpgBottomProgram)
        val updatedList = uiResults.fold(mutableListOf<EpgBottomProgramForUI>()) { list, detail ->
            list.add(
                when {
                    detail.isPast() -> {
                        detail.copy(additionalInfoIcon = R.drawable.ic_show_record)
                    }

                    // The catch-up check uses currentContent.channel, not a channel carried by the
                    // entry.
                    detail.isLive() && CatchUpUtils.isCatchUpAvailable(currentContent.channel) -> {
                        detail.copy(additionalInfoIcon = R.drawable.ic_play_from_start)
                    }

                    detail.isFuture() -> {
                        // Every future programme costs one reminder lookup, done one after another
                        // inside this suspend call.
                        val isReminderExist = isReminderExist(detail.id)
                        detail.copy(
                            additionalInfoIcon = if (isReminderExist) R.drawable.ic_reminder_exist
                            else R.drawable.ic_no_reminder
                        )
                    }

                    else -> {
                        detail // слот
                    }
                }
            )
            list
        }

        return updatedList.toList()

    }


    internal suspend fun isReminderExist(ottId: String): Boolean {
        // Only a non-null result from getLocalReminder counts as an existing reminder.
        return reminderUseCase.getLocalReminder(ottId) != null
    }

    /**
     * @param currentTimestamp Текущая  дата для любого канала, любой программы. Например 6:05
     */
    private suspend fun setPositionForTimeshift(changeTimestamp: Long, currentTimestamp: Long, startTimestamp : Long) {
        // Quietly does nothing without a channel or programme, leaving seekBarState and the time
        // text as they were.
        if (currentContent.channel == null) return


        val currentProgram = currentContent.program ?: return
        // rewindManager must already be initialized here
        val rewindManager = rewindManager
        val systemCurrentTime = System.currentTimeMillis()

        // Subtracting startTimestamp from the wall clock gives an origin; changeTimestamp and
        // currentTimestamp are added to it below to place them on the wall clock.
        val startSystemTime = systemCurrentTime - startTimestamp

        val systemCurrentProgramDuration = (currentProgram.endTime - currentProgram.startTime)
        // Programme length in seconds, for example 3600 for a 10:00–11:00 programme.
        val timeshiftDuration = TimeUnit.MILLISECONDS.toSeconds(systemCurrentProgramDuration).toInt()

        // Equals the programme's startTime, computed back from endTime.
        val currentStartTime = (currentProgram.endTime - systemCurrentProgramDuration)

        val changeTimestampFixed = startSystemTime + changeTimestamp
        val currentTimestampFixed = startSystemTime + currentTimestamp
        // divide by 1000 and seconds
        val changeTime = TimeUnit.MILLISECONDS.toSeconds(
            when {
                // Clamps the chosen point into the programme. For 10:00–11:00 at 10:30, a point of
                // 10:40 becomes 10:30, giving 1800 s; 09:50 gives 0. Once the programme has ended,
                // 3600 s is always used.
                systemCurrentTime > currentProgram.endTime -> currentProgram.endTime
                changeTimestampFixed > systemCurrentTime -> systemCurrentTime
                changeTimestampFixed < currentStartTime -> currentStartTime
                else -> changeTimestampFixed
            } - currentStartTime
        ).toInt()

        // The same clamp applied to currentTimestamp gives secondaryProgress.
        val passedTime = TimeUnit.MILLISECONDS.toSeconds(
            when {
                systemCurrentTime > currentProgram.endTime -> currentProgram.endTime
                currentTimestampFixed > systemCurrentTime -> systemCurrentTime
                currentTimestampFixed < currentStartTime -> currentStartTime
                else -> currentTimestampFixed
            } - currentStartTime
        ).toInt()

        // Only stored here. Unlike updateSeekBarByAmount, this path offers no SetSeekBarState
        // event.
        seekBarState = SeekbarState(
            progress = changeTime,
            secondaryProgress = passedTime,
            duration = timeshiftDuration,
        )
        Timber.d("setPositionForTimeshift($changeTimestamp, $currentTimestamp, $startTimestamp) -> $seekBarState ")


        // The time text comes from the mapper's passed position and duration, not from the seconds
        // computed above.
        val timeshifts = infopanelPlaybillMapper.getTimeShiftStatus(
            program = currentProgram,
            changeTimestamp = changeTimestamp,
            currentTimestamp = startTimestamp,
        )
        val timeshiftDate = timeshifts.infopanelPositions.passed
        val durationTimeshiftDate = timeshifts.duration

        // updateContent runs on Main, like the other snapshot writes in this class.
        withContext(Dispatchers.Main) {
            updateContent(
                progressTime = "${DateTimeUtils.getTimeWithColons(timeshiftDate)} / " +
                    DateTimeUtils.getTimeWithColons(durationTimeshiftDate),
            )
        }

    }



    /**
     * Sorts by start time and removes duplicates. The current programme is the mapped
     * currentContent.program or, without one, the first live entry. Example with [A,B,C,D] and
     * current C: full mode with catch-up keeps all four at index 2; full mode without catch-up
     * gives [PlaybillStub,C,D] at index 1; compact mode gives [C,D] at index 0.
     */
    private fun sortPrograms(
        uiListPrograms: List<EpgBottomProgramForUI>,
    ): Pair<List<ElementForBottomEpgForUi>, Int> {
        val sortedPrograms = uiListPrograms
            .sortedBy { detail ->
                detail.startTime
            }
            .distinct()
        val currentProgram = currentContent.program
            ?.let(playbillDetailMapper::toEpgBottomProgram)
            ?: sortedPrograms.firstOrNull { epgProgram -> epgProgram.isLive() }
        // Found with indexOf, which compares the entries using equals.
        var currentIndex = sortedPrograms.indexOf(currentProgram)
        var programs: MutableList<ElementForBottomEpgForUi> = sortedPrograms.toMutableList()
        if (isFullMode) {
            if (!CatchUpUtils.isCatchUpAvailable(currentContent.channel)) {
                programs = programs.drop(currentIndex).toMutableList()
                programs.add(0, PlaybillStub)
                currentIndex = programs.indexOfFirst { uiProgram -> uiProgram is EpgBottomProgramForUI }
            }
        } else {
            programs = programs.drop(currentIndex).toMutableList()
            currentIndex = programs.indexOfFirst { uiProgram -> uiProgram is EpgBottomProgramForUI }
        }
        return programs to currentIndex
    }

    /**
     * Each omitted argument keeps its current snapshot value. Null strings are stored as empty
     * strings, and a null newState keeps the old type.
     */
    fun updateContent(
        newState: TvPlayerState.PlaybackType? = contentState.type,
        isLive: Boolean = contentState.isLive,
        progressTime: String? = contentState.passedTime,
        ageRating: String? = contentState.ageRating,
        isFavourite: Boolean = contentState.isFavourite,
        isArchive: Boolean = contentState.isTimeShiftAvailable,
        broadcastTitle: String? = contentState.programTitle,
        channelLogo: String? = contentState.logo,
        channelNumber: String? = contentState.channelNumber,
        channelTitle: String? = contentState.channelName,
        bookmark: ProgramBookmark? = contentState.bookmark,
    ): TvPlayerControlState {
        // Locking on the controller stops updateContent calls from coroutines and the main thread
        // from losing each other's fields. The new snapshot is stored and also returned.
        return synchronized(this@TvPlayerViewController) {
            contentState.copy(
                type = newState ?: contentState.type,
                isLive = isLive,
                passedTime = progressTime.orEmpty(),
                ageRating = ageRating.orEmpty(),
                isFavourite = isFavourite,
                isTimeShiftAvailable = isArchive,
                programTitle = broadcastTitle.orEmpty(),
                logo = channelLogo.orEmpty(),
                channelNumber = channelNumber.orEmpty(),
                channelName = channelTitle.orEmpty(),
                bookmark = bookmark,
            ).also { contentState = it }
        }
    }

    companion object {
        /**
         * 6 seconds before the controls hide; used by restartTimerIfNeeded.
         */
        private const val HIDE_DELAY = 6000L
    }

    /**
     * Live playback shows the time since the programme started. Other types show player position
     * and duration, for example a 20-minute position in a 60-minute recording. If either value is
     * negative, or there is no programme, the result is an empty string.
     */
    fun getPassedTime(currentProgram: PlaybillDetailsForUI?) = when {
        currentProgram == null || currentProgram.isEmpty() -> ""
        else -> {
            val isLive = currentContent.type == TvPlayerState.PlaybackType.LIVE
            val startTimeUTC = currentProgram.startTime
            val passed = if (isLive) {
                System.currentTimeMillis() - startTimeUTC
            } else {
                (getPlayer() as TvOttPlayerView).getPositionMs()
            }
            val passedTimestamp = DateTimeUtils.getTimeWithColons(passed)
            if (isLive) {
                passedTimestamp
            } else {
                val duration = (getPlayer() as TvOttPlayerView).getDurationMs()
                val durationTimestamp = DateTimeUtils.getTimeWithColons(duration)

                if (duration >= 0 && passed >= 0) {
                    "$passedTimestamp / $durationTimestamp"
                } else ""
            }
        }
    }

    var startEpgCallback: (() -> Unit)? = null
    override lateinit var goToChannelSubscribeCallBack: CrossContentCallback

    /**
     * rewindManager is created before the callbacks are registered, so positionCallback never sees
     * it uninitialised. Its go-to-live request is routed to showLive.
     */
    override fun onViewAttached() {
        rewindManager = RewindManager(getPlayer()).apply {
            goToLiveCallback = { showLive() }
        }

        Timber.d("addPositionCallback")
        (getPlayer() as TvOttPlayerView).positionCallbackSet.add(positionCallback)
        Timber.d("addBufferingCallback")
        (getPlayer() as TvOttPlayerView).bufferingCallbackSet.add(bufferingCallback)
    }


    /**
     * Pending messages on the view's handler are dropped only when the position callback set
     * becomes empty, so they stay while another listener is still registered.
     */
    override fun onViewDetached() {
        super.onViewDetached()
        Timber.d("removePlayerCallbacks")
        val view = getPlayer() as TvOttPlayerView
        view.positionCallbackSet.remove(positionCallback)
        if (view.positionCallbackSet.isEmpty()) {
            view.handler?.run {
                removeCallbacksAndMessages(null)
            }
        }
        (getPlayer() as TvOttPlayerView).bufferingCallbackSet.remove(bufferingCallback)
    }

    /**
     * Restarts the 6-second hide timer unless details are open. It needs the player to be playing,
     * or the controller to be in full mode.
     */
    fun restartTimerIfNeeded() {
        val isNotInDetailsState = state.currentState != State.DETAILS_SELECTED
        val isPlaying = (getPlayer() as TvOttPlayerView).isPlaying()
        if (isNotInDetailsState && (isPlaying || isFullMode)) {
            stopHideTimer()
            startHideTimer(HIDE_DELAY)
        }
    }

    /**
     * REWIND goes to rewindManager. FORWARD goes to rewindManager in timeshift; otherwise it seeks
     * by the amount, capped at the duration (position 50,000 ms plus 20,000 ms with a duration of
     * 60,000 ms seeks to 60,000 ms). TIMESHIFT and DENIED do nothing.
     */
    fun seekInDirection(direction: SeekDirection, amountValue: Long) {
        when (direction) {
            SeekDirection.REWIND -> {
                rewindManager.rewindByAmount(amountValue)
            }

            SeekDirection.FORWARD -> {
                val playerLive = rewindManager.tvPlayer as TvOttPlayerView

                with(playerLive) {
                    val position = getPositionMs()
                    val duration = getDurationMs()
                    val seekAmountPosition = position + amountValue
                    if (currentState.type == TvPlayerState.PlaybackType.TIMESHIFT) {
                        rewindManager.timeshiftSeekByAmount(amountValue)
                    } else {
                        seekTo(if (seekAmountPosition > duration) duration else seekAmountPosition)
                    }
                }
            }

            else -> Unit
        }
    }

    /**
     * The guide load starts with the channel as passed in. The full channel record is swapped in
     * only afterwards.
     */
    fun setContent(state: TvPlayerState) {
        currentContent = state
        val channel = state.channel
        if (channel != null) {
            getEpgCurrentChannelPlayBill(channel)
        }
        // getChannelByPlatformId is called directly on the calling thread, not inside a coroutine.
        val fullChannelInfo = currentContent.channel?.platformId?.let { platformId ->
            (epgFacade as PlatformEpgFacade).getChannelByPlatformId(platformId)
        }
        if (fullChannelInfo != null) {
            // currentContent and state are the same object, so this also changes state.channel.
            currentContent.channel = fullChannelInfo
        }


        currentContent.channel?.let {
            scope.launch {
                // The bookmark check finishes before updateContent, so the new snapshot carries
                // it.
                getBookmarkIfNeed(state)
                updateContent(
                    newState = state.type,
                    isArchive = CatchUpUtils.isTimeShiftAvailable(it),
                    bookmark = bookmark,
                )
                // The controls show the channel and its programme (SetContent); the player is read on its thread.
                withContext(Dispatchers.Main) {
                    // The channel number is zero-padded to three digits: 7 becomes "007", 123
                    // stays "123".
                    setContentCoroutine(state.program, it.isFavorite, it, state.program?.name, it.bgIconUrl, "%03d".format(it.number))
                }
            }
        }
    }

    /**
     * Without a channel it does nothing. Otherwise it removes the buffering callback, so buffering
     * from the switch is not forwarded, and then requests a live switch for the channel.
     */
    internal fun showLive() {
        val channel = currentContent.channel ?: return

        with(getPlayer() as TvOttPlayerView) {
            bufferingCallbackSet.remove(bufferingCallback)
            tvControlsAnalytic.onTvPlayerButtonClick(
                player = this,
                button = TvPlayerButton.TO_LIVE,
            )
        }

        isSwitching = false
        onContentSwitchedCallback.invoke(
            ChannelSwitcherActionState.Live(
                channel,
                null,
                TvPlayerState.PlaybackType.LIVE,
                false
            )
        )
    }

    fun startRewindInDirection(
        direction: Int,
        amount: Int,
        isLongClick: Boolean,
    ) {
        // Example for a held key with direction 1 and amount 10,000: seeks of 10,000, then 20,000,
        // then 30,000 ms. The first pause is 100 ms and later pauses are 50 ms. With direction -1
        // the amounts are negative and go to REWIND.
        var amountValue = direction.toDouble()
        var initialDelay = 100L
        val duration = 50L
        // A direction of 0 counts as forward.
        val seekDirection = if (direction < 0) SeekDirection.REWIND else SeekDirection.FORWARD
        rewindJob = if (isLongClick) {
            scope.launch(Dispatchers.Main) {
                // repeats the seek while the key is held, each step a bit larger
                while (isActive) {
                    seekInDirection(seekDirection, (amountValue * amount).toLong())
                    delay(initialDelay)
                    initialDelay = duration
                    amountValue += direction
                }
            }
        } else {
            // A single press makes one seek of direction times amount after 100 ms.
            scope.launch(Dispatchers.Main) {
                delay(initialDelay)
                seekInDirection(seekDirection, (amountValue * amount).toLong())
                initialDelay = duration
            }
        }

    }

    /**
     * Closes the programme details opened from the bottom guide card at [index]: focus goes back to
     * where it was before the details opened.
     */
    fun closeDetails(index: Int) {
        scope.launch {
            // Fully qualified because the unqualified name would resolve to this member method
            // instead of the package-level function.
            ru.telvolin.mtstv.common.media.tv.controls.tvPlayer.closeDetails(
                this@TvPlayerViewController, index, state.previousState ?: State.BUTTONS_SELECTED
            )
        }
    }

    /** Shows the settings button only when the screen allows settings and the player plays video. */
    fun checkSettings() {
        // Needs the main thread, because _isSettingsExist is written with .value.
        _isSettingsExist.value = isSettingsButtonNeededUseCase()
    }

    fun onWatchFromStartClicked() {
        tvControlsAnalytic.onTvPlayerButtonClick(
            player,
            TvPlayerButton.SHOW_FROM_START
        )
        val channel = currentContent.channel
        // Live and timeshift restart the current broadcast, anything else plays the catch-up
        val isLive = contentState.type in listOf(
            TvPlayerState.PlaybackType.LIVE,
            TvPlayerState.PlaybackType.TIMESHIFT
        )
        val type = if (isLive) {
            TvPlayerState.PlaybackType.STARTOVER
        } else {
            TvPlayerState.PlaybackType.CATCHUP
        }
        // Without a channel nothing is launched. playFromStart also stops when there is no
        // programme.
        if (channel != null) {
            scope.launch { playFromStart(isLive, channel, type) }
        }
    }

    /** Plays the programme now shown from its start: the broadcast on air from its start, or the recording again. */
    private suspend fun playFromStart(isLive: Boolean, channel: ChannelForUi, type: TvPlayerState.PlaybackType) {
        val program = currentContent.program ?: return
        withContext(Dispatchers.Main) {
            onContentSwitchedCallback(
                if (isLive) ChannelSwitcherActionState.StartOver(channel, program, type)
                else ChannelSwitcherActionState.SimpleCatchup(channel, program, type)
            )
        }
    }

    /**
     * PLAY is reported whenever playback is paused. Catch-up channels simply toggle play/pause.
     * Channels without catch-up stop when playing, and the hide timer is stopped so the controls
     * stay visible; when already paused they go back to live through the switch callback.
     */
    fun onPlayPauseClicked() {
        val channel = currentContent.channel
        if (channel != null) {
            val playing = (player as TvOttPlayerView).isPlaying()
            if (!playing) {
                tvControlsAnalytic.onTvPlayerButtonClick(player, TvPlayerButton.PLAY)
            }
            if (channel.isCatchUpAvailable()) {
                if (playing) {
                    tvControlsAnalytic.onTvPlayerButtonClick(player, TvPlayerButton.PAUSE)
                }
                (player as TvOttPlayerView).playPause()
            } else if (playing) {
                tvControlsAnalytic.onTvPlayerButtonClick(player, TvPlayerButton.STOP)
                (player as TvOttPlayerView).pause()
                stopHideTimer()
            } else {
                onContentSwitchedCallback(ChannelSwitcherActionState.Live(channel))
            }
        }
    }

    fun onDetailsClicked() {
        tvControlsAnalytic.onTvPlayerButtonClick(
            player,
            TvPlayerButton.INFO
        )
        val channel = currentContent.channel
        if (channel != null) {
            scope.launch { showChannelDetails(channel) }
        }
    }

    /** Opens the details of the programme now shown on [channel] (the one on air when none is set). */
    private suspend fun showChannelDetails(channel: ChannelForUi) {
        // Without a programme set, it asks the EPG for the one on air. If that also fails, no
        // details are shown.
        val program = currentContent.program ?: epgFacade.getCurrentProgram(channel) ?: return
        withContext(Dispatchers.Main) {
            eventsQueue.offer(TvPlayerEvent.ShowDetails(playbillDetailMapper.toEpgBottomProgram(program)))
        }
    }

    fun onFavouriteClicked() {
        val channel = currentContent.channel
        Timber.tag("TvPlayerViewController")
            .d("changeFavouriteState() - ${channel?.name}")
        if (channel != null) {
            // Runs in a coroutine; the favourite change goes through the package-level
            // changeFavouriteState.
            scope.launch { changeFavouriteState(this@TvPlayerViewController, channel) }
        }
    }

    internal fun favouriteBlockWhenPresent() {
        tvControlsAnalytic.onTvPlayerButtonClick(player, TvPlayerButton.REMOVE_FAVORITE)
    }

    internal fun favouriteBlockWhenAbsent() {
        tvControlsAnalytic.onTvPlayerButtonClick(player, TvPlayerButton.ADD_TO_FAVORITE)
    }

    internal suspend fun removeFromFavourite(channel: ChannelForUi) {
        removeFromFavouriteCoroutine(channel)
    }

    /**
     * Updates the snapshot first, then tells the view.
     */
    internal fun removeFromFavouriteInner() {
        updateContent(isFavourite = false)
        eventsQueue.offer(TvPlayerEvent.RemovedFromFavourite)
    }

    /** Adds [channel] to the favourites; a full favourites list (error 145020006) is told to the viewer. */
    internal suspend fun addToFavourite(channel: ChannelForUi) {
        // A Kotlin Result; it is handled on Main so snapshot updates and events happen there.
        val result = epgFacade.addChannelToFavourites(channel)
        withContext(Dispatchers.Main) {
            result.onSuccess {
                updateContent(isFavourite = true)
                eventsQueue.offer(TvPlayerEvent.AddedToFavourite)
            }.onFailure { e ->
                Timber.e(e)
                // Any other failure is only logged.
                if (e is HuaweiTranslatedException && e.code == "145020006") {
                    eventsQueue.offer(TvPlayerEvent.ShowMessageAboutMaxFavoriteCount)
                }
            }
        }
    }

    fun onToLiveClicked() {
        showLive()
    }

    fun onBookmarkClicked() {
        // Analytics are reported even when there is no bookmark and nothing is played.
        tvControlsAnalytic.onTvPlayerButtonClick(
            player,
            TvPlayerButton.BACK_TO_VIEWING
        )
        bookmark?.let { programBookmark ->
            scope.launch { playBookmarkContentCoroutine(programBookmark) }
        }
    }

    internal fun playBookmarkContentInner(
        channelForUI: ChannelForUi,
        playbillDetailsForUi: PlaybillDetailsForUI,
        existedBookmark: ProgramBookmark,
    ) {
        playBookmarkContent(this, channelForUI, playbillDetailsForUi, existedBookmark)
    }

    /** The bookmarked programme could not be found: nothing to go back to. */
    internal fun playBookmarkContentError() {
        eventsQueue.offer(TvPlayerEvent.ProgramIsNotRecorded)
    }

    /** The compact player's link: the current channel in the full-screen player. */
    fun onLinkToKionClicked() {
        // The view's context is used, and FLAG_ACTIVITY_NEW_TASK lets the start succeed when that
        // context is not an Activity.
        val channel = currentContent.channel ?: return
        val context = (player as TvOttPlayerView).context
        context.startActivity(
            playActivityProvider.getStartIntent(context, ChannelForPlaying.fromChannelForUi(channel))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** A programme card of the bottom guide was clicked: a recorded one plays from the archive. */
    fun onProgramClicked(program: EpgBottomProgramForUI) {
        val channel = currentContent.channel ?: return
        scope.launch { programClickedCoroutine(program, channel) }
    }

    /** The bottom guide reached an end: the programmes after (or before) [anchor] are added to it. */
    fun loadMorePrograms(anchor: EpgBottomProgramForUI, after: Boolean) {
        // Earlier programmes load only for catch-up channels. The new ones merge with the entries
        // shown now, with PlaybillStub filtered out and re-added by sortPrograms where needed, and
        // duplicates removed.
        val channel = currentContent.channel ?: return
        scope.launch {
            val program = playbillDetailMapper.toPlaybillDetails(anchor)
            val more = if (after) epgFacade.getProgramsAfter(channel, program).await()
            else if (channel.isCatchUpAvailable()) epgFacade.getProgramsBefore(channel, program).await()
            else return@launch
            val shown = playbill.value?.content.orEmpty().filterIsInstance<EpgBottomProgramForUI>()
            val (programs, index) = sortPrograms(shown + getProgramsWithIcons(more))
            withContext(Dispatchers.Main) {
                playbill.value = CurrentPlayBill(programs, index)
            }
        }
    }

    /** The live programme has ended: the controls move on to the one now on air. */
    fun changeContentIfFinished(channel: ChannelForUi) {
        // Does nothing when the EPG has no current programme. Otherwise setContent runs again on
        // Main with a copy that carries the new programme.
        scope.launch {
            val program = epgFacade.getCurrentProgram(channel) ?: return@launch
            withContext(Dispatchers.Main) {
                currentContent = currentContent.copy(program = program)
                setContent(currentContent)
            }
        }
    }

    /**
     * Example: going from BUTTONS_SELECTED to DETAILS_SELECTED stores BUTTONS_SELECTED as the
     * previous state.
     */
    fun updateFocusState(focusState: State) {
        this.state =
            TvPlayerFocusState(this.state.currentState, focusState)
    }

    /**
     * amount is in milliseconds. LIVE, TIMESHIFT and STARTOVER clamp it between 0 and the time
     * elapsed since the programme started: 20 minutes elapsed gives 1200 s, so 1,500,000 ms
     * becomes 1200 and -5,000 ms becomes 0. CATCHUP takes it unclamped. Other types leave the seek
     * bar unchanged.
     */
    fun updateSeekBarByAmount(amount: Long) {
        val currentContentType = currentContent.type

        when {
            arrayListOf(TvPlayerState.PlaybackType.TIMESHIFT, TvPlayerState.PlaybackType.LIVE, TvPlayerState.PlaybackType.STARTOVER).contains(
                currentContentType
            ) -> {
                val currentProgram = currentContent.program ?: return
                val liveTimeshiftFutureSeconds =
                    TimeUnit.MILLISECONDS.toSeconds(amount).toInt()
                // rewindManager must already be initialized here
                val rewindManager = rewindManager
                val duration = seekBarState.duration
                val systemCurrentTime = System.currentTimeMillis()
                // This elapsed time also becomes secondaryProgress, while duration keeps its
                // previous value.
                val liveTimeshiftDurationSeconds =
                    TimeUnit.MILLISECONDS.toSeconds(systemCurrentTime - currentProgram.startTime).toInt()
                val liveTimeshiftProgressSeconds = when {
                    liveTimeshiftFutureSeconds > liveTimeshiftDurationSeconds -> liveTimeshiftDurationSeconds
                    liveTimeshiftFutureSeconds < 0 -> 0
                    else -> liveTimeshiftFutureSeconds
                }

                this.seekBarState = SeekbarState(
                    progress = liveTimeshiftProgressSeconds,
                    secondaryProgress = liveTimeshiftDurationSeconds,
                    duration = duration,
                )
                Timber.d("setPositionForLiveByAmount($amount) - ${this.seekBarState}")
                eventsQueue.offer(TvPlayerEvent.SetSeekBarState(this.seekBarState))
            }


            currentContentType == TvPlayerState.PlaybackType.CATCHUP -> {
                val progressSeconds = TimeUnit.MILLISECONDS.toSeconds(amount).toInt()
                seekBarState = SeekbarState(
                    progress = progressSeconds,
                    secondaryProgress = seekBarState.secondaryProgress,
                    duration = seekBarState.duration,
                )
                eventsQueue.offer(TvPlayerEvent.SetSeekBarState(seekBarState))
            }
        }
    }

    /**
     * This controller gives the details contract no category.
     */
    override val selectedCategory: PlayBillCategory? get() = null

    override val selectedProgram: PlaybillDetailsForUI? get() = currentContent.program

    override val selectedChannel: ChannelForUi? get() = currentContent.channel

    /**
     * Если возвращается true, значит можно использовать инструменты для перемотки
     *  - кнопка перемотки вперёд
     *  - кнопка перемотки назад
     *  - обработчик длительного нажатия на кнопку "ВПРАВО"
     */
    fun isContentSeekable(): Boolean {
        // Only LIVE on a channel without timeshift returns false. TIMESHIFT and every other type
        // return true.
        return when (currentContent.type) {
            TvPlayerState.PlaybackType.LIVE ->
                currentContent.channel?.run(CatchUpUtils::isTimeShiftAvailable) == true
            TvPlayerState.PlaybackType.TIMESHIFT ->
                true
            else ->
                true
        }
    }

    /**
     * Example: DPAD_RIGHT with the seek bar focused during LIVE returns true; the same key during
     * TIMESHIFT, or with other controls focused, returns false.
     */
    fun isNeedBlockSeekToForward(keyCode: Int): Boolean {
        val isSeekBarSelected = state.currentState == State.SEEK_BAR_SELECTED
        val currentContentType = currentContent.type
        val isPlaybackTypeLive = currentContentType == TvPlayerState.PlaybackType.LIVE
        val isSeekToForward = keyCode in arrayListOf(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_DPAD_RIGHT)
        return isSeekBarSelected && isPlaybackTypeLive && isSeekToForward
    }
}
