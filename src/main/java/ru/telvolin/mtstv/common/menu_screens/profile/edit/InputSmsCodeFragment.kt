/*
 * Drives the SMS code step of changing the registration phone number. The phone comes from the
 * fragment arguments and is shown formatted in the title. Focus and click listeners go through
 * handleButtonState to switch between the display, focused and keyboard states. In the keyboard
 * state a six-digit mask feeds InitCodeMaskListener, which fills code and moves focus to the next
 * button, where vm.changeRegistrationNumber is called. A one-minute countdown gates resending the
 * code through editPhoneVm.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.edit

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.annotation.ColorRes
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope

import atv.version.mts.R

import com.redmadrobot.inputmask.MaskedTextChangedListener

import java.util.Formatter

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.atv_keyboard.enums.LockFocusDirection
import ru.telvolin.mtstv.common.databinding.FragmentInputSmsCodeBinding
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty

import timber.log.Timber
import ru.telvolin.mtstv.common.utils.showSnackbar

class InputSmsCodeFragment :
    BaseFragment(R.layout.fragment_input_sms_code) {

    /**
     * Public so that InitCodeMaskListener can move focus to nextBtn once a full code is typed.
     */
    val binding by KionViewBindingWrapperProperty(viewBinding(FragmentInputSmsCodeBinding::bind))
    private val vm by viewModel<InputSmsCodeViewModel>()
    /**
     * Used here only to request a new SMS when the resend timer is clicked.
     */
    private val editPhoneVm by viewModel<EditPhoneNumberViewModel>()
    var phone = ""
    /**
     * Set only by InitCodeMaskListener, and only to a formatted value of at least six characters,
     * so it is either empty or a full code.
     */
    var code = ""
    /**
     * Kept so the previous mask can be detached before a new one is installed on editCode.
     */
    private var codeMaskListener: MaskedTextChangedListener? = null

    @SuppressLint("SetTextI18n")
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        phone = arguments?.getString(KEY_PHONE_NUMBER).orEmpty()
        binding.inputCodeContainer.requestFocus()
        // Splits the phone as 1+3+3+2+2 characters, e.g. 71234567890 becomes +7 (123) 456-78-90;
        // phone must have at least 11 characters and start with a digit, or substring or toInt
        // throws.
        binding.titleDescription.text =
            resources.getString(
                R.string.iptv_approval_change_number,
                Formatter().format(
                    "+%d (%3s) %3s-%2s-%2s",
                    phone.substring(0, 1).toInt(),
                    phone.substring(1, 4),
                    phone.substring(4, 7),
                    phone.substring(7, 9),
                    phone.substring(9, 11)
                ).toString()
            )

        // Focus on the container and focus on any of the three buttons map to two different visual
        // states; losing focus changes nothing.
        binding.inputCodeContainer.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) handleButtonState(InputDataButtonState.FocusOnEditContainer)
            }
        val buttonsFocusListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) handleButtonState(InputDataButtonState.FocusOnNextBackButtons)
        }
        binding.nextBtn.onFocusChangeListener = buttonsFocusListener
        binding.backButton.onFocusChangeListener = buttonsFocusListener
        binding.timerTv.onFocusChangeListener = buttonsFocusListener

        // The resend link starts disabled and stays that way until the first countdown finishes.
        startCountDownTimer()
        binding.timerTv.isClickable = false

        // Clicking the container or editCode enters the keyboard state, which also reinstalls the
        // mask.
        binding.inputCodeContainer.setOnClickListener {
            handleButtonState(InputDataButtonState.FocusOnKeyboard)
        }

        binding.backButton.setOnClickListener { router.exit() }

        binding.editCode.setOnClickListener { handleButtonState(InputDataButtonState.FocusOnKeyboard) }

        binding.nextBtn.setOnClickListener {
            when {
                // Because code is only ever empty or full, this branch fires when no complete code
                // has been typed yet, and it shows the error on the underline.
                code.length < 6 -> {
                    setTextAndColorToUnderLineView(
                        R.color.error_input,
                        R.string.iptv_incorrect_code
                    )
                }
                else -> {
                    vm.changeRegistrationNumber(code, phone)
                }
            }
        }

        // Any edit turns the underline back from the error text to the SMS hint.
        binding.editCode.doAfterTextChanged {
            setTextAndColorToUnderLineView(R.color.MTS_TV_SLATE, R.string.iptv_code_from_sms)
        }

        vm.responseCode.observe(viewLifecycleOwner) {
            // Success closes the phone change and goes back to the profile edit screen. Failure
            // keeps the user here to retry.
            it.onSuccess { router.finishChain() }.onFailure { showSnackbar(R.string.iptv_incorrect_code) }
        }
        // Shown each time the view is created.
        showSnackbar(R.string.iptv_input_code_from_sms)
    }

    fun showSnackbar(@StringRes id: Int) {
        view?.showSnackbar(requireContext().getString(id))
    }

    /**
     * Focus is released before the fragment pauses and taken again after it resumes, so the two
     * calls stay paired.
     */
    override fun onPause() {
        freeFocus()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        lockFocus()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    @SuppressLint("UseCompatLoadingForDrawables")
    fun handleButtonState(state: InputDataButtonState) {
        when (state) {
            InputDataButtonState.FocusOnNextBackButtons -> {
                binding.codeDescription.isVisible = true
                binding.pencil.isVisible = true
                binding.editCode.isVisible = false
                binding.codeDescription.setTextColor(requireContext().getColor(R.color.MTS_TV_ELISE))
                binding.textUnderLine.setTextColor(requireContext().getColor(R.color.MTS_TV_SLATE))
                binding.pencil.setImageDrawable(resources.getDrawable(R.drawable.ic_pencil_white, null))
                // Shows the typed code, or the placeholder prompt while nothing has been entered.
                binding.codeDescription.text = if (code.isEmpty()) {
                    resources.getText(R.string.iptv_input_code)
                } else {
                    code
                }
            }
            InputDataButtonState.FocusOnEditContainer -> {
                binding.codeDescription.setTextColor(requireContext().getColor(R.color.MTS_TV_DEEP_BLUE))
                binding.textUnderLine.setTextColor(requireContext().getColor(R.color.MTS_TV_DEEP_BLUE))
                binding.pencil.setImageDrawable(resources.getDrawable(R.drawable.ic_pencil, null))
            }
            InputDataButtonState.FocusOnKeyboard -> {
                binding.webSsoKeyboard.setFocus(binding.editCode)
                binding.webSsoKeyboard.lockFocusByDirections(LockFocusDirection.HORIZONTAL)
                binding.webSsoKeyboard.requestFocus()
                binding.editCode.isVisible = true
                binding.codeDescription.isInvisible = true
                binding.pencil.isVisible = false
                // In the input-mask syntax each 0 is a required digit, so the field accepts
                // exactly six digits.
                val decodeSlotName = "[000000]"
                val listener: MaskedTextChangedListener.ValueListener = InitCodeMaskListener(this)
                // This runs every time the keyboard state is entered, replacing the previous mask.
                codeMaskListener?.let { binding.editCode.removeTextChangedListener(it) }
                // The new listener reports formatted values to InitCodeMaskListener, which writes
                // code once six characters are present.
                codeMaskListener = MaskedTextChangedListener.installOn(
                    editText = binding.editCode,
                    primaryFormat = decodeSlotName,
                    valueListener = listener
                )
                return
            }
        }

        setTextAndColorToUnderLineView(R.color.MTS_TV_SLATE, R.string.iptv_code_from_sms)
    }

    fun setTextAndColorToUnderLineView(@ColorRes colorId: Int, @StringRes textId: Int) {
        binding.textUnderLine.text = resources.getText(textId)
        binding.textUnderLine.setTextColor(requireContext().getColor(colorId))
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun startCountDownTimer() {
        binding.timerTv.isClickable = false

        // Failures in the countdown are logged instead of crashing. The job ends with the
        // fragment view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                Timber.e(throwable)
            }
        ) {
            // The label shows 60, 59 and so on down to 1, each for about one second, so the wait
            // is roughly a minute.
            for (timeSec in 60 downTo 1) {
                binding.timerTv.text = resources.getString(R.string.iptv_send_code_again, "$timeSec")
                delay(1000)
            }
            binding.timerTv.text = binding.timerTv.resources.getString(R.string.iptv_send_code_again_now)
            binding.timerTv.isClickable = true
            // Resending is offered only after the countdown has run out
            binding.timerTv.setOnClickListener {
                startCountDownTimer()
                editPhoneVm.getSmsCode(phone)
            }
        }
    }

    companion object {
        /**
         * Argument key read in onViewCreated for the phone number.
         */
        private const val KEY_PHONE_NUMBER = "phoneNumber"
    }
}
