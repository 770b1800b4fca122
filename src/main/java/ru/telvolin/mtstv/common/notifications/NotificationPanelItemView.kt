/*
 * Builds a message row in code from three stacked TextViews; each setter feeds its message's
 * title, text, date and seen flag through one show method.
 */
package ru.telvolin.mtstv.common.notifications

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A message row of the notifications side panel: title, text and date, bold while unseen. */
class NotificationPanelItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val textView = TextView(context)
    private val dateView = TextView(context)

    init {
        orientation = VERTICAL
        isFocusable = true
        addView(titleView)
        addView(textView)
        addView(dateView)
    }

    /**
     * Setting null keeps whatever the row showed last; only a non-null push message redraws it.
     */
    var notification: PushNotificationMessage? = null
        set(value) {
            field = value
            value?.let { show(it.title, it.message, it.date, it.seen) }
        }

    /**
     * System notifications have no date, so the date line is hidden, and they are always drawn as
     * seen, in normal weight.
     */
    fun setSystemtNotification(message: SystemNotificationMessage) = show(message.title, message.text, null, true)

    fun setDvbMessage(message: DvbMessage) = show(message.head, message.content, message.date, message.seen)

    private fun show(title: String, text: String, date: String?, seen: Boolean) {
        titleView.text = title
        titleView.setTypeface(null, if (seen) Typeface.NORMAL else Typeface.BOLD)
        textView.text = text
        dateView.text = date.orEmpty()
        // A missing or empty date takes no space in the row.
        dateView.visibility = if (date.isNullOrEmpty()) GONE else VISIBLE
    }
}
