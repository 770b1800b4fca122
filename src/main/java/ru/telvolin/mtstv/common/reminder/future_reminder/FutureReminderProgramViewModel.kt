/*
 * Loads one EPG program by id, turns its start time, age rating and genre into display text, and
 * drives a reminder screen through a state flow of preview, time-selection and remove-reminder
 * states. The init block fetches the program, caches it in programInfo, then picks the first
 * visible state from whether a local reminder already exists. Every later action reads that cached
 * value and either does nothing or closes the screen while it is null. User actions arrive through
 * executeIntent, which creates or deletes reminders, sends analytics and switches states, while
 * one-off messages go out on the event flow.
 */
package ru.telvolin.mtstv.common.reminder.future_reminder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import atv.version.mts.R

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import ru.telvolin.mtstv.utils.Utf8

import timber.log.Timber

import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.feature_navigation_api.AppendRouter
import ru.telvolin.mtstv.analytics.builders.appmetrica.SearchContentReminderClickEventBuilder
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.media.tv.controls.detailsView.DetailsButton
import ru.telvolin.mtstv.common.reminder.ReminderTimeMapper
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiReminderUseCase
import ru.telvolin.mtstv.reminder.api.Reminder
import ru.elsavo.common_api.utils.asResult

class FutureReminderProgramViewModel(
    private val programId: String,
    private val searchMetricParams: SearchMetricParams,
    private val stateMapper: FutureRemindStateMapper,
    private val reminderTimeMapper: ReminderTimeMapper,
    private val huaweiReminderUseCase: HuaweiReminderUseCase,
    private val epgFacade: EpgFacade,
    private val analyticService: AnalyticService,
    private val router: AppendRouter,
) : ViewModel() {

    /**
     * Set only when the program loads successfully; null means loading failed or has not finished
     * yet, and every intent and analytics call guards on it.
     */
    private var programInfo: ProgramInfo? = null

    /**
     * The one-slot buffer lets the non-suspending tryEmit call in OnRemindButtonClick hold one
     * event while a collector has not yet taken the previous one.
     */
    private val _event = MutableSharedFlow<FutureReminderEvent>(
        extraBufferCapacity = 1,
    )
    val event = _event.asSharedFlow()

    /**
     * The empty placeholder lasts until loading finishes; a back press in this state closes the
     * screen.
     */
    private val _state = MutableStateFlow<State>(IdleState("", "", ""))
    val state = _state.asStateFlow()

    init {
        viewModelScope.launch {
            epgFacade
                .getProgramById(programId)
                .asResult()
                .onFailure {
                    Timber.e(it)
                    // programInfo stays null here, so the check after the mapping stops the init
                    // block.
                    closeScreen()
                }
                .map { program ->
                    val startTime = program.startTime
                    val endTime = program.endTime
                    val currentTimeMillis = System.currentTimeMillis()
                    val stringRes = reminderTimeMapper.stringRes
                    // Three cases: the program has ended, it has not started yet, or it is airing
                    // now, which gives an empty time line.
                    val programTime = when {
                        // Program already finished: describe it relative to today (catch-up)
                        currentTimeMillis > endTime -> {
                            val (firstDay, secondDay) =
                                ReminderTimeMapper.getFirstAndSecondDay(startTime, currentTimeMillis)
                            // The difference between the two day values returned for start and now
                            // picks the format: 0 gives the today catch-up text, 1 gives
                            // yesterday, and anything larger gives the plain date format.
                            val formatId = when (secondDay - firstDay) {
                                0L -> R.string.format_start_time_today_catchUp_epg
                                1L -> R.string.format_start_time_yesterday_epg
                                else -> R.string.format_start_time_epg
                            }
                            Utf8.formatTimestamp(stringRes.getString(formatId), startTime)
                        }
                        // Program starts in the future
                        startTime > currentTimeMillis -> {
                            // The arguments are in the opposite order from the finished branch,
                            // now before start, so a difference of 1 selects the tomorrow format.
                            val (firstDay, secondDay) =
                                ReminderTimeMapper.getFirstAndSecondDay(currentTimeMillis, startTime)
                            val formatId = when (secondDay - firstDay) {
                                0L -> R.string.format_start_time_today_catchUp
                                1L -> R.string.format_start_time_tommorow
                                else -> R.string.format_start_time
                            }
                            Utf8.formatTimestamp(stringRes.getString(formatId), startTime)
                        }
                        else -> ""
                    }
                    // For example, rating "16+" and genre "Drama" become "16+ | Drama", which goes
                    // on the line below the formatted time.
                    val ageRating = arrayOf(program.ageRating, program.genre).joinToString(" | ")
                    ProgramInfo(
                        program.name,
                        "$programTime\n$ageRating",
                        program.description,
                        program.getMainPoster(),
                        program.startTime,
                        program.channelId,
                        program.id,
                    )
                }
                .onSuccess { programInfo = it }

            // Covers a failed load; the failure branch has already asked the router to exit.
            if (programInfo == null) return@launch
            // Failures while restoring the reminder state are ignored
            runCatching {
                // If a reminder for this program is already stored, the screen opens ready to
                // remove it; otherwise it opens on the preview.
                if (huaweiReminderUseCase.getLocalReminder(programId) != null) {
                    updateToRemoveReminderState()
                } else {
                    updateToInitState()
                }
            }
        }
    }

    /**
     * Rebuilds the remove state from the cached program and exits the screen when nothing is
     * cached.
     */
    private fun updateToRemoveReminderState() {
        programInfo
            ?.let {
                _state.value =
                    RemoveReminderState(it.about, it.url, it.title, it.description)
            } ?: closeScreen()
    }

    fun executeIntent(intent: FutureReminderProgramIntent) {
        when (intent) {
            is RemindButtonClick -> {
                val reminderTime = intent.reminderTime
                // Clicks that arrive before the program has loaded are ignored.
                val program = programInfo ?: return

                viewModelScope.launch {
                    // The trigger time is the program start minus the chosen offset; a start of
                    // 20:00 with a 15-minute choice gives 19:45, in epoch milliseconds.
                    val reminder = Reminder.ProgramReminder(
                        contentID = programId,
                        reminderType = Reminder.ReminderType.COMMON,
                        channelID = program.channelId,
                        reminderTime = program.programStartTime - TimeUnit.MINUTES.toMillis(reminderTime.value.toLong()),
                    )
                    runCatching { huaweiReminderUseCase.createReminder(reminder) }
                        .onSuccess {
                            // Maps the chosen offset to its analytics button; the four cases match
                            // the offsets offered in the selection list.
                            val reminderButton = when (reminderTime.value) {
                                5 -> DetailsButton.REMINDER_5_MINUTES
                                15 -> DetailsButton.REMINDER_15_MINUTES
                                30 -> DetailsButton.REMINDER_30_MINUTES
                                60 -> DetailsButton.REMINDER_1_HOUR
                                else -> throw IllegalStateException("Unknown reminder time value! ")
                            }
                            sendReminderAnalytic(reminderButton)
                            updateToRemoveReminderState()
                        }
                        .onFailure { e ->
                            Timber.e(e)
                            // After reporting the failure, a back press from the selection state
                            // returns to the preview.
                            _event.emit(OnCreateRemindFailed)
                            executeIntent(OnBackPressed)
                        }
                }
            }
            OnRemindButtonClick -> {
                val program = programInfo ?: return
                val currentTime = System.currentTimeMillis()
                val minimumOfFive = TimeUnit.MINUTES.toMillis(5)

                // This analytics event is sent before the time check, so it is recorded even when
                // the five-minute rule rejects the click.
                sendReminderAnalytic(DetailsButton.ADD_REMINDER)

                // A reminder needs at least five minutes before the start; with 4 minutes left the
                // screen stays put and only the LessThen5Minutes event is sent.
                if (program.programStartTime >= currentTime &&
                    program.programStartTime - currentTime >= minimumOfFive
                ) {
                    val url = program.url
                    val title = program.title
                    val description = program.description

                    val fixedTimes = arrayOf(5, 15, 30, 60)

                    // Using the same clock reading as the check above, only offsets no longer than
                    // the time left survive. For example, with 20 minutes left only 5 and 15
                    // remain, and with exactly 5 minutes left only 5 remains.
                    val reminderTimes: MutableList<ReminderTime> =
                        fixedTimes.filter { minute ->
                            program.programStartTime - currentTime >=
                                TimeUnit.MINUTES.toMillis(minute.toLong())
                        }
                            .mapNotNull { minute ->
                                val stringId = when (minute) {
                                    5 -> R.string.notification_panel_reminder_button_five_min
                                    15 -> R.string.notification_panel_reminder_button_fifteen_min
                                    30 -> R.string.notification_panel_reminder_button_half_hour
                                    60 -> R.string.notification_panel_reminder_button_hour
                                    else -> null
                                }
                                // Each remaining offset is paired with its localized button label,
                                // taken from the state mapper's string provider.
                                stringId?.let { resId ->
                                    ReminderTime(
                                        minute,
                                        stateMapper.stringProvider.getString(resId)
                                    )
                                }
                            }.toMutableList()

                    // Switches the screen to the list of offsets, reusing the poster, title and
                    // description of the cached program.
                    _state.value = SelectReminderTimeState(url, title, description, reminderTimes)
                } else {
                    // tryEmit is used because this branch runs outside a coroutine and cannot
                    // suspend.
                    _event.tryEmit(LessThen5Minutes)
                }
            }

            is OnBackPressed -> {
                // The back analytics event is sent first, whatever the state is. Leaving the
                // selection list returns to the preview, and every other state closes the screen.
                sendReminderAnalytic(DetailsButton.REMINDER_BACK)
                when (state.value) {
                    is SelectReminderTimeState -> updateToInitState()
                    is IdleState,
                    is PreviewState,
                    is RemoveReminderState -> closeScreen()
                }
            }

            is OnRemoveRemindClick -> {
                viewModelScope.launch {
                    runCatching {
                        // Removes the stored reminder for this program, identified by content type
                        // and program id.
                        huaweiReminderUseCase.deleteReminder(Reminder.ContentType.PROGRAM, programId)
                    }
                        .onSuccess {
                            sendReminderAnalytic(DetailsButton.REMOVE_REMINDER)
                            // Returning to the preview lets the user set a new reminder right
                            // away.
                            updateToInitState()
                        }
                        .onFailure { e ->
                            Timber.e(e)
                            closeScreen()
                        }
                }
            }
        }
    }

    /**
     * Builds a content_button_click event from the cached program's id, name and channel plus the
     * search context passed in. Nothing is sent before the program has loaded.
     */
    fun sendReminderAnalytic(
        button: DetailsButton,
    ) {
        val program = programInfo ?: return
        val contentId = program.contentId
        val contentName = program.title
        val channelId = program.channelId
        val channelName = searchMetricParams.channelName
        val channelGid = searchMetricParams.channelGid
        val contentButton = button.title
        val contentButtonId = button.id
        val searchQuery = searchMetricParams.searchQuery

        analyticService.maybeSendEvent(
            analyticService.getEventBuilder(
                "content_button_click",
                SearchContentReminderClickEventBuilder(
                    contentId,
                    contentName,
                    channelName,
                    channelId,
                    channelGid,
                    contentButton,
                    contentButtonId,
                    searchQuery,
                )
            )
        )
    }

    /**
     * Shows the preview for the cached program, or exits when no program is cached.
     */
    fun updateToInitState() {
        programInfo?.let { program ->
            _state.value = PreviewState(
                program.about,
                program.url,
                program.title,
                program.description
            )
        } ?: closeScreen()
    }

    /**
     * Leaves the screen through the router.
     */
    fun closeScreen() {
        router.exit()
    }
}
