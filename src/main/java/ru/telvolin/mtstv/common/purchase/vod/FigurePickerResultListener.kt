/*
 * Takes the number picked in a figure picker dialog and hands it to the guided-step fragment that
 * opened it, choosing the handling by the fragment's runtime type. Most branches write the number
 * into an action title and refresh the list. The DVB-S branch instead sends the number straight to
 * registration through the fragment's view model.
 */
package ru.telvolin.mtstv.common.purchase.vod

import io.reactivex.rxkotlin.subscribeBy
import ru.telvolin.mtstv.common.login.BaseGuidedStepFragment
import ru.telvolin.mtstv.common.login.activation.dvb.fragment.DvbActivationFragment
import ru.telvolin.mtstv.common.login.activation.dvb.fragment.DvbSmsCodeFragment
import ru.telvolin.mtstv.common.login.activation.dvb_s.fragment.DvbsSmsCodeFragment
import ru.telvolin.mtstv.common.login.activation.iptv.fragment.IptvSmsCodeFragment
import ru.telvolin.mtstv.common.ui.picker_dialogs.FigurePickerDialogListener
import ru.telvolin.mtstv.huawei.api.data.entity.StbRegisterCodes

class FigurePickerResultListener(private val fragment: BaseGuidedStepFragment) : FigurePickerDialogListener {
    override fun onSubmit(resultNumber: String) {
        // The when has no else branch, so a fragment of any other type ignores the submitted
        // number.
        when (fragment) {
            is OtpConfirmationFragment -> {
                fragment.codeInputAction.title = resultNumber
                fragment.notifyActionChanged(0)
            }
            is DvbActivationFragment -> {
                fragment.accountNumberAction.title = resultNumber
                // Enables the action the fragment holds as getCodeAction, found by its position in
                // the action list.
                fragment.setActionEnabledAtPosition(fragment.actions.indexOf(fragment.getCodeAction), true)
                fragment.notifyActionChanged(0)
            }
            is DvbSmsCodeFragment -> {
                fragment.setActionEnabledAtPosition(fragment.actions.indexOf(fragment.loginAction), true)
                fragment.codeInputAction.title = resultNumber
                fragment.notifyActionChanged(0)
            }
            is DvbsSmsCodeFragment -> {
                val model = fragment.vm
                val phone = fragment.phoneNumber
                // No title is updated in this branch; the code is sent with an empty second field
                // and the fragment's phone number.
                model.disposables.add(
                    model.registerDvbSRegister.invoke(StbRegisterCodes(resultNumber, "", phone)).subscribeBy(
                        onError = { model.onRegisterError(it, phone, resultNumber) },
                        onComplete = { model.onRegisterSuccess() }
                    )
                )
            }
            is IptvSmsCodeFragment -> {
                fragment.codeInputAction.title = resultNumber
                fragment.notifyActionChanged(0)
            }
        }
    }

    /**
     * Cancelling the dialog leaves the fragment unchanged.
     */
    override fun onCancel() {
    }
}
