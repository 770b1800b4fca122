/*
 * Shows reminded programs as a RecyclerView of buttons, one per QueryReminderResult.Content, each
 * labelled with its playbill name. removeReminder and updateReminder find a row by its playbill id
 * and send the matching notify call, so only that row is redrawn. Focus and click events on a
 * button go to the listener.
 */
package ru.telvolin.mtstv.common.menu_screens.reminders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R
import java.util.LinkedList
import ru.telvolin.mtstv.huawei.api.data.entity.reminder.QueryReminderResult
import ru.telvolin.mtstv.reminder.api.Reminder

class RemindersMenuAdapter(val onReminderActionListener: OnReminderActionListener) :
    RecyclerView.Adapter<RemindersMenuAdapter.ReminderHolder>() {

    /**
     * Callers may change this list directly, but they must then notify the adapter themselves.
     */
    val reminders = LinkedList<QueryReminderResult.Content>()

    /**
     * Returns the index of the first row whose playbill id equals the reminder's contentID, or -1;
     * rows without a playbill never match.
     */
    fun findReminder(reminder: Reminder) =
        reminders.indexOfFirst { it.playbill?.id == reminder.contentID }

    /** Drops the row of the program [programId]; nothing happens when it is not shown. */
    fun removeReminder(programId: String) {
        val index = reminders.indexOfFirst { it.playbill?.id == programId }
        if (index < 0) return
        reminders.removeAt(index)
        notifyItemRemoved(index)
    }

    /** Redraws the row of the program [programId] once its reminder was set for [startTime]. */
    fun updateReminder(programId: String, startTime: Long) {
        val index = reminders.indexOfFirst { it.playbill?.id == programId }
        // A start time of zero or less leaves the row as it is.
        if (index >= 0 && startTime > 0) notifyItemChanged(index)
    }

    /**
     * The holder keeps the adapter so that binding reads the list and the listener through it.
     */
    class ReminderHolder(val adapter: RemindersMenuAdapter, itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: ReminderHolder, position: Int) {
        val button = (holder.itemView as Button)
        /**
         * The view id is the row's position at bind time.
         */
        button.id = position
        val adapter = holder.adapter
        val reminder = adapter.reminders[position]
        button.text = reminder.playbill?.name
        button.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                adapter.onReminderActionListener.onReminderFocused(reminder, button)
            }
        }
        button.setOnClickListener {
            // The position is read at click time, so it stays correct after rows above are
            // removed; it is -1 when the holder is no longer bound.
            adapter.onReminderActionListener.onReminderClicked(holder.bindingAdapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.reminder_item, parent, false)
        return ReminderHolder(this, view)
    }

    override fun getItemCount(): Int = reminders.size

}
