/*
 * Shows ExitDialogFragmentNew and, when a callback is given, registers it through setOnDestroy to
 * run when the dialog is destroyed.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment

import ru.telvolin.mtstv.common.ui.ExitDialogFragmentNew
import ru.telvolin.mtstv.huawei.api.utils.setOnDestroy
import ru.terrakok.cicerone.android.support.SupportAppScreen

public class ExitFragmentScreen(
    @JvmField val onClose: (() -> Unit)? = null
) : SupportAppScreen() {

    companion object;

    override fun getFragment(): Fragment {
        return ExitDialogFragmentNew().apply {
            // With a null onClose nothing is registered, so closing the dialog triggers no
            // callback from this screen.
            onClose?.let {
                setOnDestroy(it)
            }
        }
    }
}
