/*
 * Drives the profile PIN reset screen, where a settings list offers requesting an SMS code,
 * entering it, or requesting it again. The view model's stage flow decides what happens next: the
 * list is rebuilt, a ResetProfilePickerDialog for the next step is shown, or the screen closes
 * after success. Each entered value goes to vm.validateCode with a SendCodeCallback, which shows
 * errors or advances the stage. Only one step dialog is held at a time, and showing a new one
 * dismisses the previous one. Leaving the screen re-shows the PIN picker held in pinPickerDialog,
 * if it is still reachable.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.resetpin

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import atv.version.mts.R

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.databinding.FragmentResetProfilePinBinding
import ru.telvolin.mtstv.common.settings.SettingsAdapter
import ru.telvolin.mtstv.common.settings.SettingsItem
import ru.telvolin.mtstv.common.ui.picker_dialogs.PinPickerDialog
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty

import timber.log.Timber

class ResetProfilePinFragment : BaseFragment(R.layout.fragment_reset_profile_pin) {

    val binding: FragmentResetProfilePinBinding by KionViewBindingWrapperProperty(
        viewBinding(this, FragmentResetProfilePinBinding::bind, null)
    )
    val vm: ResetProfilePinViewModel by viewModel()
    /**
     * Current step dialog. showCodeDialog replaces it, and it is dismissed on success and after an
     * accepted code.
     */
    var dialog: ResetProfilePickerDialog? = null
    /**
     * Shown again when the screen exits or a step dialog is cancelled. Being a weak reference, it
     * does not keep that dialog reachable.
     */
    var pinPickerDialog: WeakReference<PinPickerDialog>? = null
    var lastSelectedPosition = 0
    /**
     * Logs failures thrown inside validateCode coroutines instead of passing them to the default
     * handler.
     */
    private val cHandler = CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) }

    private val settingsAdapter: SettingsAdapter by lazy {
        SettingsAdapter({ settingsItem: SettingsItem, _: Boolean? ->
            when (settingsItem.action) {
                1 -> {
                    lifecycleScope.launch {
                        vm.sendCode()
                        vm.countDownToReSend()
                    }
                }

                2 -> {
                    showCodeDialog(ResetStage.DIALOG_CODE)
                }

                3 -> {
                    lifecycleScope.launch {
                        vm.sendCode()
                        vm.countDownToReSend()
                    }
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.menuRecycler.layoutManager = LinearLayoutManager(requireActivity())
        binding.menuRecycler.adapter = settingsAdapter
        updateList(ResetStage.INIT)

        binding.menuRecycler.scrollToPosition(0)
        binding.menuRecycler.requestFocus()
        binding.backBtn.setImageResource(R.drawable.back_btn_arrow_focus_selector)
        binding.backBtn.setOnClickListener { this.exit() }
        // Moving focus backward from the list goes to the back button. Any other direction returns
        // the focused view's parent.
        binding.browse.setOnFocusSearchListener { focused, direction ->
            when (direction) {
                View.FOCUS_BACKWARD -> {
                    binding.backBtn
                }

                else -> {
                    focused.parent as View
                }
            }
        }

        // Both collectors suspend while the fragment is below STARTED and end when its lifecycle
        // scope is cancelled.
        lifecycleScope.launchWhenStarted { vm.stage.collect { updateUi(it) } }
        lifecycleScope.launchWhenStarted { vm.error.collect { showError(it) } }
    }

    private fun updateUi(stage: ResetStage) {
        when (stage) {
            ResetStage.INIT, ResetStage.SENT, ResetStage.SENT_TIMEOUT -> updateList(stage)
            ResetStage.DIALOG_CODE, ResetStage.DIALOG_SET_PIN, ResetStage.DIALOG_REPEAT_PIN -> showCodeDialog(stage)
            ResetStage.SUCCESS -> {
                // Leave the screen shortly after the pin has been reset
                lifecycleScope.launch {
                    delay(1500)
                    dialog?.dismiss()
                    exit()
                }
            }
        }
    }

    private fun showError(@StringRes textResId: Int) {
        // A resource id of 0 means there is no error to show. Messages appear only as a toast on
        // the current dialog, so with no dialog open they are only logged.
        if (textResId != 0) {
            val message = getString(textResId).also { Timber.d("error $it") }
            dialog?.showCustomToast(message)
        }
    }

    fun showCodeDialog(stage: ResetStage) {
        dialog?.dismiss()
        dialog = ResetProfilePickerDialog(requireContext(), stage)
        // Each completed entry is validated in its own coroutine. Callback id 0 makes the result
        // be read as a code check rather than a PIN check.
        dialog?.showDialogNumberPicker("") { digit ->
            lifecycleScope.launch(cHandler) { vm.validateCode(digit, stage, SendCodeCallback(this@ResetProfilePinFragment, 0)) }
        }

        // Cancelling a step dialog brings back the PIN picker, if it is still reachable.
        dialog?.setOnCancelListener { pinPickerDialog?.get()?.show() }
    }

    override fun onBackPressed() {
        exit()
    }

    fun exit() {
        router.exit()
        pinPickerDialog?.get()?.show()
    }

    fun updateList(stage: ResetStage) {
        val listToDisplay = mutableListOf<SettingsItem>()
        when (stage) {
            ResetStage.INIT -> {
                listToDisplay.add(
                    SettingsItem(
                        icon = -1,
                        title = getString(R.string.reset_pin_get_code_main),
                        action = 1,
                        enabled = false,
                        description = getString(R.string.reset_pin_get_code_sub)
                    )
                )
            }

            ResetStage.SENT -> {
                listToDisplay.add(
                    SettingsItem(
                        icon = -1,
                        title = getString(R.string.reset_pin_enter_sms_main),
                        action = 2,
                        enabled = false
                    )
                )
            }

            ResetStage.SENT_TIMEOUT -> {
                listToDisplay.add(
                    SettingsItem(
                        icon = -1,
                        title = getString(R.string.reset_pin_enter_sms_main),
                        action = 2,
                        enabled = false
                    )
                )
                listToDisplay.add(
                    SettingsItem(
                        icon = -1,
                        title = getString(R.string.reset_pin_enter_sms_again),
                        action = 3,
                        enabled = false
                    )
                )
            }

            else -> {}
        }
        // Stages that produce no items, such as the dialog stages, leave the current list as it
        // is.
        if (listToDisplay.isNotEmpty()) settingsAdapter.submitList(listToDisplay)
    }

    override fun shouldConsumeBackPress(): Boolean {
        return true
    }

    // 0: result of the code check, 1: result of the pin check, otherwise: resend countdown tick in seconds
    private class SendCodeCallback(
        private val fragment: ResetProfilePinFragment,
        private val classId: Int
    ) : Function1<Any?, Unit> {
        override fun invoke(value: Any?) {
            when (classId) {
                0 -> {
                    // A null value means the code was accepted. The dialog then closes and the
                    // stage moves to DIALOG_SET_PIN, which makes updateUi open the set-PIN dialog.
                    val error = value as Throwable?
                    if (error != null) {
                        fragment.showError(R.string.reset_pin_dialog_toast_invalid_code)
                    } else {
                        fragment.dialog?.dismiss()
                        fragment.vm._stage.value = ResetStage.DIALOG_SET_PIN
                    }
                }

                1 -> {
                    val isReset = (value as Boolean)
                    if (isReset) {
                        fragment.vm.success()
                    } else {
                        fragment.showError(R.string.reset_pin_dialog_toast_invalid_pin)
                    }
                }

                else -> {
                    // Seconds are padded to two digits after a fixed zero-minute prefix. For
                    // example, 7 becomes 0:07 and 45 becomes 0:45.
                    val secondsValue = (value as Number).toLong()
                    val formattedTime =
                        String.format("%02d", secondsValue)
                    val time = "0:$formattedTime"
                    fragment.binding.resetPinTimer.text =
                        fragment.getString(R.string.reset_pin_enter_sms_timeout, time)
                }
            }
        }
    }
}
