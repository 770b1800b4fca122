/*
 * Shows a two-button dialog: the skip button runs onSubmit and the close button runs onCancel,
 * each then dismissing it, and cancelling the dialog also runs onCancel.
 */
package ru.telvolin.mtstv.common.ui.picker_dialogs

import android.app.Dialog
import android.content.Context
import android.view.View

import atv.version.mts.R

class PinCacheSettingsDialog(
    context: Context,
    private val onSubmit: () -> Unit,
    private val onCancel: () -> Unit
) : Dialog(context) {

    init {
        setContentView(R.layout.dialog_pin_cache_settings)
        val skipDialogButton = findViewById<View>(R.id.pinCacheSettingsSkipButton)
        val closeDialogButton = findViewById<View>(R.id.pinCacheSettingsCloseButton)
        skipDialogButton.setOnClickListener { onSubmit.invoke(); dismiss() }
        closeDialogButton.setOnClickListener { onCancel.invoke(); dismiss() }
        // Back-key or outside cancel reports onCancel here without calling dismiss, because Dialog
        // cancel closes the dialog by itself.
        setOnCancelListener { onCancel.invoke() }
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
