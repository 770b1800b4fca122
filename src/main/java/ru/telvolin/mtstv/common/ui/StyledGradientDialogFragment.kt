/*
 * Builds a plain Dialog from a fixed notification layout. The Builder creates the dialog and sets
 * its content and transparent background up front. Each chained call then fills one view by id and
 * returns the Builder, and either button runs its optional callback and then dismisses.
 */
package ru.telvolin.mtstv.common.ui

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import atv.version.mts.R

class StyledGradientDialogFragment private constructor(
    context: Context
) : Dialog(context) {

    class Builder(context: Context) {
        /**
         * Internal, so only code in this module can reach the built dialog to show it.
         */
        internal val dialog = StyledGradientDialogFragment(context)

        init {
            // Must come before any chained call, since their findViewById lookups search this
            // content.
            dialog.setContentView(R.layout.styled_notification_dialog)
            dialog.setCanceledOnTouchOutside(false)
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        }

        fun notificationTitle(text: String) =
            apply { dialog.findViewById<TextView>(R.id.notificationTitle).text = text }


        fun notificationDescription(text: String) =
            apply { dialog.findViewById<TextView>(R.id.notificationDescription).text = text }

        fun leftButton(text: String, listener: (() -> Unit)? = null) =
            apply {
                dialog.findViewById<TextView>(R.id.leftButton).also { textView ->
                    textView.text = text
                    textView.setOnClickListener {
                        listener?.invoke()
                        dialog.dismiss()
                    }
                    // Only the left button requests focus, so it is selected first when set.
                    textView.requestFocus()
                }
            }

        fun rightButton(text: String, listener: (() -> Unit)? = null) =
            apply {
                dialog.findViewById<TextView>(R.id.rightButton).also { textView ->
                    textView.text = text
                    textView.setOnClickListener {
                        listener?.invoke()
                        // The callback runs before the dialog is dismissed.
                        dialog.dismiss()
                    }
                }
            }
    }

    companion object
}
