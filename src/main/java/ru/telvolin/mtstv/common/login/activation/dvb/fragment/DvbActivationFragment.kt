/*
 * Runs a leanback guided step where the user picks an account number and requests an SMS code for
 * it. Picking a number through the figure dialog stores it in the number row's label and enables
 * the "next" row. Clicking "next" disables that row and asks the repository for a code through the
 * shared view model's auth use case. The request posts either an error or a navigation event.
 * Observers registered in onActivityCreated handle these: success re-enables "next" and opens the
 * SMS screen, while failure shows the error and keeps "next" disabled.
 */
package ru.telvolin.mtstv.common.login.activation.dvb.fragment

import android.os.Bundle
import android.text.InputType
import android.view.View

import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction

import atv.version.mts.R

import io.reactivex.rxkotlin.subscribeBy

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import ru.telvolin.mtstv.common.DvbSmsCodeScreen
import ru.telvolin.mtstv.common.login.activation.ActivationResultViewModel
import ru.telvolin.mtstv.common.login.activation.NewConnectionGuidanceStylist
import ru.telvolin.mtstv.common.login.activation.dvb.vm.DvbRegisterViewModel
import ru.telvolin.mtstv.common.purchase.channel.packages.TitledStepFragment
import ru.telvolin.mtstv.common.ui.picker_dialogs.AccountFigurePickerDialog
import ru.telvolin.mtstv.common.ui.picker_dialogs.BaseFigurePickerDialog
import ru.telvolin.mtstv.get
import ru.elsavo.huawei_api.dom.interaction.dvb_register.DvbAuthUseCaseImpl
import ru.terrakok.cicerone.Router

class DvbActivationFragment : TitledStepFragment() {

    /**
     * Scoped to the host activity, so its LiveData and disposables are shared with other fragments
     * of that activity.
     */
    private val vm: DvbRegisterViewModel by sharedViewModel()
    private val activationResultVM: ActivationResultViewModel by sharedViewModel()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        vm.liveGotoSms.observe(viewLifecycleOwner) {
            // Re-enabled here because the ID_NEXT click disabled it before the request started.
            setActionEnabledAtPosition(actions.indexOf(getCodeAction), true)
            // The event carries only Unit, so the number is read back from the row label.
            get<Router>().navigateTo(DvbSmsCodeScreen(accountNumberAction.label1.toString()))
        }
        vm.errors.observe(viewLifecycleOwner) {
            showError(it)
            setActionEnabledAtPosition(actions.indexOf(getCodeAction), false)
        }
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        with(actions) {
            add(accountNumberAction)
            add(getCodeAction)
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            ID_ACCOUNT_NUMBER -> {
                val dialog: BaseFigurePickerDialog = AccountFigurePickerDialog(requireContext())
                // The picker starts blank while no number has been chosen yet.
                val currentNumber = accountNumberAction.label1?.toString() ?: ""
                dialog.setNewErrorMessage(getString(R.string.account_number_accountnumber_errormessage))
                dialog.showDialogNumberPicker(currentNumber) { code ->
                    accountNumberAction.label1 = code
                    notifyActionChanged(findActionPositionById(ID_ACCOUNT_NUMBER))
                    setActionEnabledAtPosition(actions.indexOf(getCodeAction), true)
                }
            }
            ID_NEXT -> {
                // label1 stays null until the picker callback sets it, so this blocks a request
                // with no number.
                if (accountNumberAction.label1 != null && accountNumberAction.label1 != "") {
                    // Keeps repeated clicks from starting overlapping requests while one is in
                    // flight.
                    setActionEnabledAtPosition(actions.indexOf(getCodeAction), false)
                    // Requests an SMS code for the entered account number
                    val phoneNumber = accountNumberAction.label1.toString()
                    // Throws ClassCastException if the view model holds another auth
                    // implementation.
                    val auth = vm.auth as DvbAuthUseCaseImpl
                    // Tying the subscription to the view model's disposables binds its lifetime to
                    // the view model, not to this view. On completion the number is stored as the
                    // auth parameter before navigation is posted.
                    vm.disposables.add(
                        auth.dvbAuthRepo.getSmsCode(phoneNumber)
                            .compose(auth.applySchedulersIoToMainForCompletable())
                            .doOnComplete { auth.authParameter = phoneNumber }
                            .subscribeBy(
                                onError = { vm.errors.postValue(it) },
                                onComplete = { vm.liveGotoSms.postValue(Unit) }
                            )
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on the first display.
        activationResultVM.onStageChanged(true)
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return NewConnectionGuidanceStylist()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        title = resources.getString(R.string.new_connection)
    }

    /**
     * Not editable inline, so its value comes only from the picker dialog. Being lazy, it needs
     * the fragment attached on first access.
     */
    val accountNumberAction by lazy {
        GuidedAction.Builder(context)
            .editable(false)
            .id(ID_ACCOUNT_NUMBER)
            .editInputType(InputType.TYPE_CLASS_NUMBER)
            .description(getString(R.string.account_number))
            .build()
    }

    internal val getCodeAction by lazy {
        // Starts disabled until a number is picked.
        GuidedAction.Builder(context).id(ID_NEXT).title(R.string.next).build().apply {
            isEnabled = false
        }
    }

    companion object {
        const val ID_ACCOUNT_NUMBER = 111L
        const val ID_NEXT = -2L
    }
}
