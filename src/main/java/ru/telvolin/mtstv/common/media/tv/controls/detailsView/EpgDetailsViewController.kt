/*
 * Drives the program details panel of the TV guide. It holds the current program and works out
 * which button state fits it: subscribe, catch-up, live with or without catch-up, or a future
 * program with or without a reminder. It then puts description and button events into the
 * inherited event queue. Reminder changes run in a coroutine on the inherited scope and then
 * recompute the state on the main dispatcher. detailsContract must be assigned before any method
 * runs, because every path reads it and an unset lateinit property throws.
 */
package ru.telvolin.mtstv.common.media.tv.controls.detailsView

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.mtstv.common.media.tv.controls.BaseCustomViewController
import ru.telvolin.mtstv.common.media.tv.controls.TvControlsAnalytic
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayer.CatchUpUtils
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiReminderUseCase
import ru.telvolin.mtstv.reminder.api.Reminder
import ru.elsavo.common_api.DispatcherMain
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

class EpgDetailsViewController : BaseCustomViewController(), KoinComponent {

    internal val epgFacade: EpgFacade by inject()
    internal val reminderUseCase: HuaweiReminderUseCase by inject()
    /**
     * Created on first use rather than injected.
     */
    internal val tvControlsAnalytic: TvControlsAnalytic by lazy { TvControlsAnalytic() }
    private val guestUseCase: HuaweiGuestUseCase by inject()
    private val dispatcherMain: DispatcherMain by inject()

    internal lateinit var detailsContract: EpgDetailsContract
    /**
     * Set by showDetails and cleared on detach. While it is null, reminder creation saves nothing
     * and the state falls back to whatever program a caller passes in.
     */
    internal var program: PlaybillDetailsForUI? = null

    /**
     * reminderTime is in minutes. Only 60, 30, 15 and 5 map to an analytics button, so other
     * values send no click event but still create the reminder.
     */
    internal fun createProgramReminder(reminderTime: Long) {

        when (reminderTime.toInt()) {
            60 -> DetailsButton.REMINDER_1_HOUR
            30 -> DetailsButton.REMINDER_30_MINUTES
            15 -> DetailsButton.REMINDER_15_MINUTES
            5 -> DetailsButton.REMINDER_5_MINUTES
            else -> null
        }?.let { button ->
            tvControlsAnalytic.onEpgContentButtonClick(
                button = button,
                detailsContract = detailsContract,
            )
        }

        // For a program starting at 20:00 with reminderTime 15, the trigger is startTime minus
        // 900,000 ms, which is 19:45. Without a held program the analytics event is still sent,
        // but nothing is saved or refreshed.
        program?.let { program ->
            scope.launch {
                // The reminder fires the given number of minutes before the program starts
                reminderUseCase.createReminder(
                    Reminder.ProgramReminder(
                        program.id.toString(),
                        null,
                        Reminder.ReminderType.COMMON,
                        detailsContract.selectedChannel?.platformId,
                        program.startTime - TimeUnit.MINUTES.toMillis(reminderTime),
                    )
                )
                // The state is recomputed only after the reminder is saved, so the new reminder is
                // found and the callback receives true.
                withContext(Dispatchers.Main) {
                    updateUI()
                }
            }
        }
    }

    /**
     * A passed playbill replaces the held program both for the state and for the description. The
     * callback receives true only when the state is REMINDER_EXISTS.
     */
    internal suspend fun updateUI(playbill: PlaybillDetailsForUI? = null) {
        val state = getState(playbill)
        detailsContract.onReminderCreated?.invoke(state == DetailsState.REMINDER_EXISTS)

        val newPlaybill = playbill ?: program
        eventsQueue.offer(
            EpgDetailsEvent.ShowDescription(
                detailsContract = detailsContract,
                program = newPlaybill,
                state = state,
            )
        )
    }

    /** Back from the reminder times: the program's own buttons again, with focus on them. */
    internal fun reminderBackClicked() {
        // The state is computed in the coroutine, and the event is queued on the main dispatcher.
        scope.launch {
            val state = getState(program)
            withContext(Dispatchers.Main) {
                eventsQueue.offer(EpgDetailsEvent.RenderButtons(state, true, program))
            }
        }
    }

    /**
     * The first matching branch wins. A non-guest on an unsubscribed channel gets SUBSCRIBE even
     * for past or live programs, while a guest falls through to the time checks. With no selected
     * channel the subscription check never matches. UNKNOWN_STATE covers a null program, or one
     * that matches none of the time checks.
     */
    private suspend fun getState(program: PlaybillDetailsForUI?): DetailsState {
        val program = program ?: this.program
        return when {
            detailsContract.selectedChannel?.isSubscribed == false && guestUseCase.isNotGuest() -> {
                DetailsState.SUBSCRIBE
            }
            program?.isPast() == true -> DetailsState.CATCHUP
            program?.isLive() == true && CatchUpUtils.isCatchUpAvailable(detailsContract.selectedChannel) -> {
                DetailsState.LIVE_CATCHUP
            }
            program?.isLive() == true && !CatchUpUtils.isCatchUpAvailable(detailsContract.selectedChannel) -> {
                DetailsState.LIVE
            }
            // Only future programs query for a reminder, so past and live programs never show
            // reminder buttons.
            program?.isFuture() == true -> {
                if (isReminderExist(program.id.toString())) DetailsState.REMINDER_EXISTS else DetailsState.NO_REMINDER
            }
            else -> DetailsState.UNKNOWN_STATE
        }
    }

    /**
     * Only the local reminder store is consulted, and any non-null result counts as an existing
     * reminder.
     */
    private suspend fun isReminderExist(programId: String): Boolean {
        return reminderUseCase.getLocalReminder(programId) != null
    }

    /**
     * Later reminder actions find no program until showDetails stores a new one.
     */
    override fun onViewDetached() {
        program = null
        super.onViewDetached()
    }
}
