/*
 * Shows the fragment_disabling_subscriptions layout as a dialog that cannot be cancelled, and its
 * button is the only way to close it.
 */
package ru.telvolin.mtstv.common.disabling_subscriptions

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import atv.version.mts.R

internal class DisablingSubscriptionsFragment : DialogFragment(R.layout.fragment_disabling_subscriptions) {

    init {
        // With this off, a back press or a touch outside does not dismiss the dialog.
        isCancelable = false
        dialog?.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Replaces the window background with a transparent one, so only the layout's own drawing
        // shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        view.findViewById<TextView>(R.id.disabling_subscriptions_btn)?.setOnClickListener {
            dismiss()
        }
    }

    companion object
}
