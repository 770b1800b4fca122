/*
 * Shows one message with its date, marks it read once shown, and lets the user delete it or close
 * the screen. The text and date come from the fragment arguments and go unchanged to the view
 * model for both marking and deleting. Leaving the screen goes through the injected Router.
 */
package ru.telvolin.mtstv.common.notifications.dvb

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import atv.version.mts.R

import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.telvolin.mtstv.inject
import ru.telvolin.mtstv.common.notifications.NotificationsViewModel
import ru.telvolin.mtstv.common.utils.fontStyle
import ru.terrakok.cicerone.Router

class DvbMessageFragment : Fragment() {
    private val viewModel: NotificationsViewModel by viewModel()
    private val router: Router by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notification_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val messageText = view.findViewById<TextView>(R.id.messageText)
        val messageDate = view.findViewById<TextView>(R.id.messageDate)
        val deleteButton = view.findViewById<TextView>(R.id.deleteButton)
        val closeButton = view.findViewById<TextView>(R.id.closeButton)

        // Both arguments must be present as Strings; a missing key or another type makes the cast
        // throw.
        val messageExtra = requireArguments().get("message") as String
        val dateExtra = requireArguments().get("date") as String
        messageText.text = messageExtra
        messageDate.text = dateExtra

        // Runs every time the view is created, so recreating the view marks the same message
        // again.
        viewModel.markMessageAsRead(messageExtra, dateExtra)

        // Focus toggles selection and bold text on the focused button.
        deleteButton.onFocusChangeListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
            v.isSelected = hasFocus
            deleteButton.fontStyle(if (hasFocus) Typeface.BOLD else Typeface.NORMAL)
        }

        // Deletion is requested before the screen is left.
        deleteButton.setOnClickListener {
            viewModel.deleteMessage(messageExtra, dateExtra)
            router.exit()
        }

        closeButton.onFocusChangeListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
            v.isSelected = hasFocus
            closeButton.fontStyle(if (hasFocus) Typeface.BOLD else Typeface.NORMAL)
        }
        // Close takes the initial focus, so reaching Delete needs a deliberate move.
        closeButton.requestFocus()
        closeButton.setOnClickListener {
            router.exit()
        }
    }

    companion object
}
