package ru.telvolin.mtstv.common.notifications

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Base holder of the side-panel rows: titles (TitleViewHolder) and messages. */
open class NotificationItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

/** Row whose itemView is a NotificationPanelItemView. */
class NotificationMessageViewHolder(itemView: View) : NotificationItemViewHolder(itemView)
