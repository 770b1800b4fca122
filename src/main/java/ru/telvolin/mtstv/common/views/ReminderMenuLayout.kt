package ru.telvolin.mtstv.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import atv.version.mts.R
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ru.telvolin.mtstv.huawei.api.data.ReminderListener
import ru.telvolin.mtstv.reminder.api.ReminderProgramViewModel

/** Vertical list of the reminder choices in the notifications panel. */
class ReminderMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    /**
     * Shows the choices for the reminder of the programme [programId] on [channelId] that starts at
     * [startTime]: remind 5, 15, 30 or 60 minutes before it (only the times still ahead are shown),
     * or delete the reminder. The choice goes to the ReminderProgramViewModel of the fragment that
     * [fragmentView] belongs to, then [onClose] runs.
     */
    fun editReminder(
        programId: String,
        channelId: String?,
        startTime: Long?,
        programName: String?,
        channelName: String?,
        listener: ReminderListener,
        fragmentView: View?,
        onClose: () -> Unit
    ) {
        val viewModel = fragmentView?.findFragment<Fragment>()?.getViewModel<ReminderProgramViewModel>()
        findViewById<TextView>(R.id.reminder_notification_reminder_title).text =
            listOfNotNull(programName, channelName).joinToString(", ")
        val choices = listOf(
            R.id.notification_panel_reminder_button_five_min to 5L,
            R.id.notification_panel_reminder_button_fifteen_min to 15L,
            R.id.notification_panel_reminder_button_half_hour to 30L,
            R.id.notification_panel_reminder_button_hour to 60L
        )
        choices.forEach { (id, minutes) ->
            findViewById<Button>(id).apply {
                isVisible = startTime != null && channelId != null &&
                    startTime - System.currentTimeMillis() > TimeUnit.MINUTES.toMillis(minutes)
                setOnClickListener {
                    if (startTime != null && channelId != null) {
                        viewModel?.createProgramReminder(startTime - TimeUnit.MINUTES.toMillis(minutes), programId, channelId)
                    }
                    onClose()
                }
            }
        }
        findViewById<Button>(R.id.notification_panel_reminder_button_delete).setOnClickListener {
            viewModel?.deleteProgramReminder(programId, channelId)
            listener.onReminderDeleted(programId, startTime ?: 0L)
            onClose()
        }
        (choices.map { findViewById<Button>(it.first) }.firstOrNull { it.isVisible }
            ?: findViewById<Button>(R.id.notification_panel_reminder_button_delete)).requestFocus()
    }
}
