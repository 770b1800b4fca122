/*
 * Gives DiffUtil the identity and content checks for the notifications side-panel list.
 */
package ru.telvolin.mtstv.common.notifications

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/** Diffs the side-panel rows: same kind, head and date is the same row. */
class Callback : DiffUtil.ItemCallback<NotificationMessage>() {
    override fun areItemsTheSame(oldItem: NotificationMessage, newItem: NotificationMessage): Boolean =
        oldItem.javaClass == newItem.javaClass && oldItem.head == newItem.head && oldItem.date == newItem.date

    /**
     * seen is compared on its own, so an operator message that became seen is redrawn; rows that
     * are not operator messages compare null with null here.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: NotificationMessage, newItem: NotificationMessage): Boolean =
        oldItem == newItem && (oldItem as? OperatorMessage)?.seen == (newItem as? OperatorMessage)?.seen
}
