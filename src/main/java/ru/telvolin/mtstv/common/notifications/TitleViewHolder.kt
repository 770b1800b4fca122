/*
 * A NotificationItemViewHolder subtype that only passes its item view up.
 */
package ru.telvolin.mtstv.common.notifications

import android.view.View

class TitleViewHolder(
    itemView: View,
) : NotificationItemViewHolder(
    itemView,
)
