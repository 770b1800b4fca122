/*
 * Hosts a PlayerViewController's main view inside a Material bottom sheet dialog. The dialog
 * window is made non-focusable and immersive. onCreateView reuses the controller's existing view
 * instead of inflating one. On dismissal, that view is detached from its parent before
 * onDismissCallback runs, and both references are cleared in onDestroy.
 */
package ru.drateza.drateza_player.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import atv.version.mts.R

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PlayerViewControllerBottomSheetDialog : BottomSheetDialogFragment() {
    var playerViewController: PlayerViewController? = null
    var onDismissCallback: (() -> Unit)? = null


    override fun onDestroy() {
        super.onDestroy()
        playerViewController = null
        onDismissCallback = null
    }

    override fun getTheme(): Int {
        return R.style.BaseBottomSheetDialogStyle
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // FLAG_NOT_FOCUSABLE keeps the dialog window from taking key focus, so key events keep
        // going to the window behind it.
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        // These flags hide the status and navigation bars and lay the content out behind them, so
        // the sheet opens over a fullscreen player.
        dialog.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_IMMERSIVE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN
        // Clears the container's padding each time the dialog is shown, so the controller view
        // sits flush with the sheet edges.
        dialog.setOnShowListener {
            val sheet = (dialog as? BottomSheetDialog)?.findViewById<FrameLayout>(ru.valvonex.adv.R.id.container)
            sheet?.setPadding(0, 0, 0, 0)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return playerViewController?.mainView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (playerViewController?.mainView?.parent as? ViewGroup)?.removeView(playerViewController?.mainView)
        onDismissCallback?.invoke()
    }
}
