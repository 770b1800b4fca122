/*
 * Builds a row of four buttons, each paired with a description text, and relays their focus
 * changes. The binding is inflated during construction, but the focus listeners are attached only
 * when onFinishInflate runs. Each button's listener reports to the shared onFocusListener and
 * updates its own description, while setUnreadMessages sets the counter's text, visibility and
 * icon.
 */
package ru.telvolin.mtstv.core.view_utils.views.posters2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import atv.version.mts.R

import ru.telvolin.mtstv.utils.TuplesKt
import ru.telvolin.mtstv.core.view_utils.changeTextViewFocusState
import ru.telvolin.mtstv.core.view_utils.getInflateMethod

import ru.telvolin.mtstv.core.view_utils.databinding.NavigationButtonsLayoutBinding

class NavigationButtonsLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    // The binding's static inflate method attaches to this view when it takes a third argument
    val binding: NavigationButtonsLayoutBinding = run {
        val inflater = LayoutInflater.from(getContext())
        val inflateMethod = getInflateMethod(NavigationButtonsLayoutBinding::class.java)
        // Picks the call by arity, since the reflected inflate method may take either two or three
        // arguments.
        if (inflateMethod.parameterTypes.size == 3) {
            inflateMethod.invoke(null, inflater, this, true) as NavigationButtonsLayoutBinding
        } else {
            inflateMethod.invoke(null, inflater, this) as NavigationButtonsLayoutBinding
        }
    }

    /**
     * Read at each focus event, so it can be set or replaced after inflation; when null, only the
     * descriptions react.
     */
    var onFocusListener: View.OnFocusChangeListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        with(binding) {
            // Every listener passes this layout, not the button, to onFocusListener, so the
            // receiver learns that focus entered or left the row but not which button has it.
            notificationsCounter.setOnFocusChangeListener { _, hasFocus ->
                onFocusListener?.onFocusChange(this@NavigationButtonsLayout, hasFocus)
                notificationsCounterDescription.changeTextViewFocusState(hasFocus)
            }
            launcherSearchButton.setOnFocusChangeListener { _, hasFocus ->
                onFocusListener?.onFocusChange(this@NavigationButtonsLayout, hasFocus)
                launcherSearchButtonDescription.changeTextViewFocusState(hasFocus)
            }
            launcherSettingsButton.setOnFocusChangeListener { _, hasFocus ->
                onFocusListener?.onFocusChange(this@NavigationButtonsLayout, hasFocus)
                launcherSettingsButtonDescription.changeTextViewFocusState(hasFocus)
            }
            filtersButton.setOnFocusChangeListener { _, hasFocus ->
                onFocusListener?.onFocusChange(this@NavigationButtonsLayout, hasFocus)
                filtersButtonDescription.changeTextViewFocusState(hasFocus)
            }
        }
    }

    /**
     * For example, 3 and true set the text to "3", show the counter and pick the unread icon; 0 or
     * any negative count clears the text and hides the counter, ignoring the flag.
     */
    fun setUnreadMessages(unreadMessages: Int, hasActiveServiceNotifications: Boolean) {
        with(binding) {
            if (unreadMessages > 0) {
                notificationsCounterText.text = unreadMessages.toString()
                TuplesKt.show(notificationsCounter)
                setHasUnreadMessages(hasActiveServiceNotifications)
            } else {
                notificationsCounterText.text = ""
                TuplesKt.hide(notificationsCounter, true)
            }
        }
    }

    private fun setHasUnreadMessages(value: Boolean) {
        with(binding) {
            // Runs only for a positive count, so a hidden counter keeps the icon it last had.
            if (value)
                notificationsCounterImage.setImageResource(R.drawable.ic_notifications_small_unread_new)
            else
                notificationsCounterImage.setImageResource(R.drawable.ic_notifications_small_new)
        }
    }
}
