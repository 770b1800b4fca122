/*
 * Turns a list of NotificationMessage items into panel rows: titles become plain text rows, while
 * push, system and DVB messages become NotificationPanelItemView rows that launch the notification
 * through BaseRouter when clicked. The DiffUtil callback passed to the constructor compares items
 * after each submitList. selectedPosition carries focus state from one bind to the next.
 */
package ru.telvolin.mtstv.common.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import atv.version.mts.R
import ru.telvolin.mtstv.get
import ru.terrakok.cicerone.Router

class NotificationsPanelAdapter(
    diffUtilCallback: DiffUtil.ItemCallback<NotificationMessage>
) : ListAdapter<NotificationMessage, NotificationItemViewHolder>(diffUtilCallback) {

    companion object {

        /**
         * Marks that no notification row has been bound yet.
         */
        const val ITEM_POSITION_EMULATION = -1
    }

    /**
     * Holds the last position bound to a notification row. It stays at ITEM_POSITION_EMULATION
     * until the first such bind, so only that first bind requests focus.
     */
    var selectedPosition: Int = ITEM_POSITION_EMULATION

    // View types: 0 - dismissible notification, 1 - notification, 2 - title
    override fun getItemViewType(position: Int): Int {
        // The when has no else, so these branches must cover every NotificationMessage subtype. A
        // new subtype will not compile until it gets a view type here.
        return when (getItem(position)) {
            is NotificationMessageTitle -> 2
            is PushNotificationMessage, is SystemNotificationMessage, is DvbMessage -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            2 -> {
                val view = inflater.inflate(R.layout.notification_panel_item_title, parent, false)
                TitleViewHolder(view)
            }
            0 -> {
                val view = inflater.inflate(R.layout.notification_panel_item_dismissible, parent, false)
                NotificationMessageViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.notification_panel_item, parent, false)
                NotificationMessageViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: NotificationItemViewHolder, position: Int) {
        val hasFocusedItem = selectedPosition != ITEM_POSITION_EMULATION
        when (holder) {
            is TitleViewHolder -> {
                // The title layout's root must be a TextView, because itemView is cast to it
                // directly.
                val data = getItem(position)
                (holder.itemView as TextView).text = data.head
            }
            is NotificationMessageViewHolder -> {
                val data = getItem(position)
                val view = holder.itemView as NotificationPanelItemView
                // The first bound notification row takes the focus
                if (!hasFocusedItem) view.requestFocus()
                // The Router is looked up on every bind and captured by the click listener set
                // below.
                val router: Router = get(Router::class.java, null, null)
                when (data) {
                    is PushNotificationMessage -> {
                        view.notification = data
                        view.setOnClickListener { BaseRouter.launchNotification(router, data) }
                    }
                    is SystemNotificationMessage -> {
                        view.setSystemtNotification(data)
                        // Only system messages pass the clicked view on to the launcher.
                        view.setOnClickListener { BaseRouter.launchNotification(router, data, it) }
                    }
                    is DvbMessage ->{
                        view.setDvbMessage(data)
                        view.setOnClickListener{BaseRouter.launchNotification(router, data)}
                    }
                    is NotificationMessageTitle -> {}
                }
                // Set after every notification bind, so once any row has been bound, later binds
                // skip requestFocus.
                selectedPosition = position
            }
        }
    }
}
