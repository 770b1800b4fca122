/*
 * Shows a panel for reminders whose time has passed and lets the user step through them or jump to
 * the channel. On view creation it loads passed reminders from the use case, keeps one actual
 * reminder per contentID, deletes their local copies and renders the current one. Rendering
 * resolves the channel through the platform EPG facade, fetches the program by contentID on an IO
 * thread with the result delivered on main, then starts a countdown coroutine. The screen exits
 * when no reminder qualifies, when the channel or program lookup fails, or once the program ends.
 */
package ru.telvolin.mtstv.common.reminder

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import atv.version.mts.R
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.LinkedList
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.epg_domain.PlatformEpgFacade
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.databinding.ReminderNotificationBinding
import ru.telvolin.mtstv.common.media.tv.TvOttPlayerFragment
import ru.telvolin.mtstv.common.media.tv.TvPlayerActivity
import ru.telvolin.mtstv.reminder.api.Reminder
import ru.telvolin.mtstv.reminder.api.ReminderProgramViewModel
import ru.telvolin.mtstv.viewBinding
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.applyIoToMainSchedulers
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import timber.log.Timber
import ru.telvolin.mtstv.core.view_utils.show

class ReminderNotificationFragment : BaseFragment(R.layout.reminder_notification) {
    private val binding by viewBinding(ReminderNotificationBinding::bind)
    private val reminderViewModel: ReminderProgramViewModel by viewModel()
    private val reminderNotificationModel: ReminderNotificationViewModel by viewModel()

    /**
     * Index into incomingReminders for the reminder on screen; only the Next button changes it,
     * wrapping back to 0 after the last entry.
     */
    private var currentReminder = 0
    /**
     * Holds the single running countdown so a new render can cancel it before two loops write to
     * the same text view.
     */
    private var countdownJob: Job? = null
    /**
     * Filled once in onViewCreated, in the order selectPassedReminders returns, with at most one
     * entry per contentID.
     */
    private val incomingReminders: LinkedList<Reminder> = LinkedList()
    private val playActivityProvider: PlayActivityProvider by inject()

    companion object {
        fun getInstance(): ReminderNotificationFragment = ReminderNotificationFragment()
    }

    /**
     * Returning true routes the back key to onBackPressed, which leaves the screen.
     */
    override fun shouldConsumeBackPress(): Boolean {
        return true
    }

    override fun onBackPressed() {
        Timber.tag("KeyRoute").d("${ReminderNotificationFragment::class.simpleName} onBackPressed()")
        router.exit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rootView.show()
        lifecycleScope.launch {
            reminderNotificationModel.reminderUseCase.selectPassedReminders().forEach { reminder ->
                val alreadyExists = incomingReminders.any { it.contentID == reminder.contentID }
                if (!alreadyExists && reminder.isActual()) {
                    incomingReminders.add(reminder)
                }
            }
            // With nothing kept, the screen exits before any local reminders are deleted or the
            // panel is drawn.
            if (incomingReminders.isEmpty()) {
                router.exit()
                return@launch
            }
            // Each kept reminder's local program reminder is deleted once the list is complete.
            incomingReminders.forEach { reminder -> reminderViewModel.deleteLocalProgramReminder(reminder.contentID) }
            showNotificationReminderPanel()
        }
        // A Reminder result only re-renders the panel with the existing list and index; it is not
        // added to incomingReminders.
        reminderViewModel.reminderLiveData.observe(viewLifecycleOwner) { result ->
            if (result is Reminder) {
                showNotificationReminderPanel()
            }
        }
        binding.tvNext.setOnClickListener {
            // With 3 reminders the index goes 0, 1, 2, then back to 0.
            currentReminder =
                if (currentReminder < incomingReminders.size - 1) currentReminder + 1 else 0
            showNotificationReminderPanel()
        }
        binding.llShowNow.setOnClickListener {
            // If the index is out of range or the reminder has no channelID, the click does
            // nothing.
            val channelId = incomingReminders.getOrNull(currentReminder)?.channelID ?: return@setOnClickListener
            router.exit()
            // Inside TvPlayerActivity the channel plays in the existing OTT player fragment, if
            // one is found; otherwise a new playback activity is started for the channel.
            if (activity is TvPlayerActivity) {
                val ottFragment = fragmentManager?.fragments?.firstOrNull { it is TvOttPlayerFragment }
                (ottFragment as? TvOttPlayerFragment)?.playLiveById(channelId)
            } else {
                startActivity(playActivityProvider.getStartIntentWithChannelId(requireContext(), channelId))
            }
        }
    }

    private fun showNotificationReminderPanel() {
        // When this bounds check fails, only the index text and Next button visibility are updated
        // below.
        if (incomingReminders.size > currentReminder && currentReminder >= 0) {
            val reminder = incomingReminders[currentReminder]
            val onProgramFound = { channel: ChannelForUi, program: PlaybillDetailsForUI ->
                updateTimeReminder(program, channel)
            }
            // Any failure to find the channel or program closes the screen.
            val onProgramFoundError: () -> Unit = {
                lifecycleScope.launch {
                    router.exit()
                }
            }
            val channelId = reminder.channelID
            // A reminder without a channelID loads nothing and does not close the screen.
            if (channelId != null) {
                val epgFacade = reminderNotificationModel.epgFacade
                val channel = (epgFacade as PlatformEpgFacade).getChannelByPlatformId(channelId)
                if (channel != null) {
                    val disposable: Disposable = epgFacade.getProgramById(reminder.contentID)
                        .applyIoToMainSchedulers()
                        .subscribe({ program -> onProgramFound(channel, program) }, { onProgramFoundError() })
                    // The subscription is kept in the view model's disposables rather than in this
                    // fragment.
                    reminderNotificationModel.disposables.add(disposable)
                } else {
                    onProgramFoundError()
                }
            }
        }

        // With 3 reminders and index 1 the string gets arguments 2 and 3; a single reminder shows
        // the options title instead.
        binding.reminderNotificationIndex.text = if (incomingReminders.size > 1) {
            getString(
                R.string.reminder_notification_index,
                currentReminder + 1,
                incomingReminders.size
            )
        } else {
            getString(R.string.reminder_notification_options_title)
        }

        binding.tvNext.visibility = if (incomingReminders.size > 1) View.VISIBLE else View.GONE
    }

    // Refreshes the minutes left every 20 seconds until the program starts,
    // then shows the end text and closes the screen when the program ends.
    private fun updateTimeReminder(
        program: PlaybillDetailsForUI,
        channel: ChannelForUi
    ) {
        countdownJob?.cancel()
        // Errors thrown in the countdown are logged by the handler instead of propagating.
        countdownJob = lifecycleScope.launch(CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) }) {
            val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            val programStart = program.startTime

            // The delta is recomputed on every pass; the sequence ends at the first non-positive
            // delta, when takeIf yields null.
            generateSequence {
                val delta = programStart - System.currentTimeMillis()
                delta.takeIf { it > 0 }
            }.forEach { delta ->
                val timeLeft = delta.toDuration(DurationUnit.MILLISECONDS).inWholeMinutes.toInt().coerceAtLeast(1)
                binding.reminderNotificationDate.text = getString(
                    R.string.reminder_notification_date,
                    dateFormat.format(programStart),
                    requireContext().resources.getQuantityString(R.plurals.for_minutes, timeLeft, timeLeft),
                    channel.name
                )
                delay(20.toDuration(DurationUnit.SECONDS))
            }
            binding.reminderNotificationDate.text = getString(
                R.string.reminder_notification_date_end,
                dateFormat.format(programStart),
                channel.name
            )
            // If the program has already ended the delay is non-positive and returns at once, so
            // the screen exits immediately.
            delay(program.endTime - System.currentTimeMillis())
            router.exit()
        }
    }

    override fun onPause() {
        // Focus is released before the fragment pauses and locked again only after it resumes.
        freeFocus()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        lockFocus()
    }
}
