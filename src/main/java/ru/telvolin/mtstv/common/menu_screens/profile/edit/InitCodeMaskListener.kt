/*
 * Copies input-mask values into the fragment it was built with and then moves focus to that
 * screen's next button; fragments of any other type are ignored.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.edit

import com.redmadrobot.inputmask.MaskedTextChangedListener

import ru.telvolin.feature_navigation.BaseFragment

// Mask listener shared by the SMS code input and the phone number input screens
class InitCodeMaskListener(private val fragment: BaseFragment) : MaskedTextChangedListener.ValueListener {
    override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {

        if (fragment is InputSmsCodeFragment) {

            fun InputSmsCodeFragment.handleOnTextChanged() {
                // Needs six or more characters; an unchanged value skips both the update and the
                // refocusing.
                if (code != formattedValue && formattedValue.length >= 6) {
                    code = formattedValue
                    binding.nextBtn.requestFocus()
                }
            }

            fragment.handleOnTextChanged()
        } else if (fragment is EditPhoneNumberFragment) {
            fun EditPhoneNumberFragment.handleOnTextChanged() {
                // The phone number is taken only once the mask is completely filled.
                if (maskFilled && phoneNumber != formattedValue) {
                    phoneNumber = formattedValue
                    binding.nextButton.requestFocus()
                }
            }

            fragment.handleOnTextChanged()
        }
    }
}
