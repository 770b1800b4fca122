/*
 * Shows the user's programme reminders as a paged, focusable list, with a side panel that
 * describes the focused programme and an inline editor for a single reminder. Pages arrive from
 * RemindersMenuViewModel through newReminders, and entries whose programme has already ended are
 * dropped before they reach the adapter. Deletions and edits go through ReminderProgramViewModel,
 * and its live data then updates the menu view model and the adapter together. Focus, click,
 * description focus and back handling all read or write the shared lastSelectedId.
 */
package ru.telvolin.mtstv.common.menu_screens.reminders

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R
import com.bumptech.glide.Glide
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.databinding.RemindersLayoutBinding
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.telvolin.mtstv.huawei.api.data.ReminderListener
import ru.telvolin.mtstv.huawei.api.data.entity.reminder.QueryReminderResult
import ru.telvolin.mtstv.reminder.api.ReminderProgramViewModel
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import timber.log.Timber

class RemindersMenuFragment : BaseFragment(R.layout.reminders_layout), OnReminderActionListener, ReminderListener {
    internal val binding by KionViewBindingWrapperProperty(viewBinding(RemindersLayoutBinding::bind))

    private val reminderViewModel: ReminderProgramViewModel by viewModel()
    internal val menuViewModel: RemindersMenuViewModel by viewModel()
    private val prefs: SharedPreferences by inject()

    /**
     * Holds whatever was written last: a button view id from onReminderFocused, -1 from
     * description focus, or an adapter position from onReminderClicked. onBackPressed reads it as
     * an adapter position.
     */
    internal var lastSelectedId = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val remindersAdapter = RemindersMenuAdapter(this)
        binding.remindersList.adapter = remindersAdapter
        binding.remindersList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Loads the next page once the end of the list is reached
                if (!recyclerView.canScrollVertically(1) && !menuViewModel.finish) {
                    menuViewModel.fetchMoreRemindersPrograms()
                }
            }
        })

        // Only the first page is requested here, and only while the view model has not flagged the
        // end of data. The scroll listener above requests every later page.
        if (!menuViewModel.finish) {
            menuViewModel.fetchMoreRemindersPrograms()
        }
        // Runs on both gaining and losing focus, so any focus change on the description sets the
        // value to -1.
        binding.remindersProgramDescription.setOnFocusChangeListener { _, _ -> lastSelectedId = -1 }

        menuViewModel.newReminders.observe(viewLifecycleOwner) {
            // Read before the new items are added, so focus moves into the list only when the
            // first rows arrive.
            val needRequestFocus = remindersAdapter.reminders.isEmpty()
            val notExpiredEvents = arrayListOf<QueryReminderResult.Content>()
            it.forEach { item ->
                if ((item.playbill?.endTime ?: 0L) > System.currentTimeMillis()) {
                    notExpiredEvents.add(item)
                }
            }

            // Taken before addAll so that the notified range covers exactly the new rows. With 20
            // rows already shown and 5 kept, positions 20 to 24 are inserted.
            val insertStart = remindersAdapter.reminders.size
            remindersAdapter.reminders.addAll(notExpiredEvents)
            remindersAdapter.notifyItemRangeInserted(insertStart, notExpiredEvents.size)
            // Also true when the first batch is empty or fully expired. The screen then closes and
            // the empty-list message resource id is stored in shared preferences under
            // settingsMessage.
            if (remindersAdapter.reminders.isEmpty()) {
                router.finishChain()
                prefs.edit().putInt(
                    "settingsMessage",
                    R.string.reminders_empty
                ).apply()
                return@observe
            }
            if (needRequestFocus) {
                binding.remindersList.requestFocus()
            }
        }

        // Removing the last reminder closes the screen.
        // Failures reach the screen through the view model's error notifier, not these streams.
        reminderViewModel.deleteReminderLiveData.observe(viewLifecycleOwner) { reminder ->
            menuViewModel.removeReminder(reminder.contentID)
            // Both the view model and the adapter drop the entry by contentID, so the stored data
            // and the rows stay in step.
            remindersAdapter.removeReminder(reminder.contentID)
            if (remindersAdapter.reminders.isEmpty()) {
                router.finishChain()
            }
        }

        // A created or changed reminder only refreshes the time of the row with the matching
        // contentID. No row is added here.
        reminderViewModel.createReminderLiveData.observe(viewLifecycleOwner) { reminder ->
            remindersAdapter.updateReminder(reminder.contentID, reminder.time)
        }
    }

    /**
     * Fills the description panel with the focused reminder's programme: channel icon, title, start
     * date and time with how long before it the reminder fires, and the description.
     */
    override fun onReminderFocused(reminder: QueryReminderResult.Content, button: Button) {
        // Captured now but stored only at the end, after the panel has been filled.
        val focusedId = button.id
        val context = context
        // When the fragment is detached or the activity is destroyed, the panel is left unchanged,
        // because the image load and getString below need a live context.
        if (context != null && !requireActivity().isDestroyed) {
            val channelId = reminder.playbill?.channel?.id
            // Null when the programme has no channel, the channel is unknown to the EPG facade, or
            // it has no icon. In those cases the icon view is cleared.
            val iconUrl = channelId?.let { menuViewModel.epgFacade.getChannelByPlatformId(it)?.bwIconUrl }
            if (iconUrl != null) {
                // The URL asks for an image sized to the icon view's current width and height in
                // pixels.
                val url = ImageType.buildCustomSizeUrlFromPx(
                    binding.remindersChannelIcon.width,
                    binding.remindersChannelIcon.height,
                    iconUrl
                )
                Glide.with(context).load(url).into(binding.remindersChannelIcon)
            } else {
                binding.remindersChannelIcon.setImageDrawable(null)
            }
            binding.remindersProgramTitle.text = reminder.playbill?.name
            val dateFormat: DateFormat = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
            val timeFormat: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            val startDate = reminder.playbill?.startTime?.let { Date(it) }
            val reminderDate = reminder.playbill?.reminder?.reminderTime?.let { Date(it) }
            // Both the start time and the reminder time are needed for the formatted line. If
            // either is missing, the text is empty.
            binding.remindersProgramDate.text = if (startDate != null && reminderDate != null) {
                context.getString(
                    R.string.reminders_date,
                    dateFormat.format(startDate),
                    timeFormat.format(startDate),
                    TimeUnit.MILLISECONDS.toMinutes(startDate.time - reminderDate.time).toString(),
                    timeFormat.format(reminderDate)
                )
            } else {
                ""
            }
            binding.remindersProgramDescription.text = reminder.playbill?.introduce
            lastSelectedId = focusedId
        }
    }

    override fun onReminderClicked(pos: Int) {
        viewLifecycleOwner.lifecycleScope.launch {
            // If no reminder is found for the position, the coroutine ends without changing the
            // UI.
            val reminder = menuViewModel.getReminder(pos) ?: return@launch
            binding.remindersListLayout.visibility = View.GONE
            // The adapter position of the row that contains the focused view, or NO_POSITION (-1)
            // when focus is not inside a list row.
            lastSelectedId = binding.root.findFocus()
                ?.let { binding.remindersList.findContainingViewHolder(it) }
                ?.adapterPosition
                ?: RecyclerView.NO_POSITION
            val programId = reminder.playbill?.id.orEmpty()
            val channelId = reminder.playbill?.channel?.id
            val startTime = reminder.playbill?.startTime
            binding.run {
                reminderContainer.reminderMenuLayout.apply {
                    val channelName = channelId?.let { menuViewModel.epgFacade.getChannelByPlatformId(it)?.name }
                    // The closing callback shows the list again and hides the editor. The editor
                    // itself is made visible only after editReminder has been called.
                    reminderContainer.root.editReminder(
                        programId,
                        channelId,
                        startTime,
                        reminder.playbill?.name,
                        channelName,
                        this@RemindersMenuFragment,
                        this@RemindersMenuFragment.view
                    ) {
                        remindersListLayout.visibility = View.VISIBLE
                        visibility = View.GONE
                    }
                    visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onDeleteClicked(pos: Int) {
        viewLifecycleOwner.lifecycleScope.launch {
            val reminder = menuViewModel.getReminder(pos) ?: return@launch
            val channelId = reminder.playbill?.channel?.id
            val programId = reminder.playbill?.id

            // A reminder can only be deleted when both the programme id and the channel id are
            // present. Otherwise the request is only logged.
            if (channelId == null || programId == null) {
                Timber.e("channelId is null")
                return@launch
            }

            // The result comes back through the deleteReminderLiveData observer in onViewCreated,
            // which removes the row.
            reminderViewModel.deleteProgramReminder(programId, channelId)
        }
    }

    override fun onBackPressed() {
        with(binding) {
            Timber.tag("KeyRoute").d("${this::class.simpleName} onBackPressed()")
            // Acts only while the editor is open. It scrolls to the saved position, focuses that
            // row if its view holder is already bound, then swaps the editor back for the list.
            if (reminderContainer.reminderMenuLayout.visibility == View.VISIBLE) {
                remindersList.layoutManager?.scrollToPosition(lastSelectedId)
                remindersList.findViewHolderForAdapterPosition(lastSelectedId)?.itemView?.requestFocus()
                remindersListLayout.visibility = View.VISIBLE
                reminderContainer.reminderMenuLayout.visibility = View.GONE
            }
        }
    }

    /**
     * The back press is consumed only while the editor is visible, so onBackPressed has something
     * to close.
     */
    override fun shouldConsumeBackPress() = binding.reminderContainer.reminderMenuLayout.visibility == View.VISIBLE

    /**
     * These three ReminderListener callbacks are implemented with empty bodies and do nothing
     * here.
     */
    override fun onCsaConfirmed(selectedAge: Int, startTime: Long) {}

    override fun onReminderDeleted(reminderId: String, startTime: Long) {}

    override fun onReminderSelectProfile(profileId: String?) {}

    companion object
}
