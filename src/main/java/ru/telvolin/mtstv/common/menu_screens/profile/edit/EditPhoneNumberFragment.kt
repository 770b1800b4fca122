/*
 * Lets the user change the phone number of a profile passed in the fragment arguments, then asks
 * the view model for an SMS code for the new number. Focus changes on the edit container, next and
 * back buttons all go through handleButtonState, which switches between a read-only text view and
 * a masked EditText driven by an on-screen keyboard. The phoneNumber field is shared state: the
 * mask listener keeps overwriting it with digits only, the next/back state displays it, and the
 * next button compares it with the number captured in onViewCreated. The view model's isSendSms
 * result decides between opening the SMS code screen and showing a snackbar.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.edit

import android.os.Bundle
import android.text.Selection
import android.view.View
import android.widget.EditText

import androidx.annotation.StringRes
import androidx.core.widget.addTextChangedListener

import atv.version.mts.R

import com.redmadrobot.inputmask.MaskedTextChangedListener

import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.InputSmsCodeScreen
import ru.telvolin.mtstv.common.cards.LambdaTextWatcher
import ru.telvolin.mtstv.common.databinding.FragmentEditPhoneNumberBinding
import ru.telvolin.mtstv.core.view_utils.heprers.getAvatarRequest
import ru.telvolin.mtstv.common.utils.showSnackbar
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty

class EditPhoneNumberFragment : BaseFragment(R.layout.fragment_edit_phone_number) {

    internal val binding by KionViewBindingWrapperProperty(viewBinding(FragmentEditPhoneNumberBinding::bind, null))
    private val vm by viewModel<EditPhoneNumberViewModel>()

    /**
     * Starts as the profile's number; once the mask is active it holds only the digits of the
     * formatted text, e.g. "+7 912 345 67 89" becomes "79123456789".
     */
    internal var phoneNumber = ""
    /**
     * Snapshot taken in onViewCreated; the next button rejects a number whose digits match it.
     */
    private var originalPhoneNumber = ""
    /**
     * Makes keyboard registration and mask installation happen once per view; onViewCreated resets
     * it because each new view has a fresh binding.
     */
    private var isNumberInputSetUp = false

    private fun setTextAndColorToNumberDescription(color: Int, @StringRes descriptionTitle: Int) {
        binding.phoneDescription.text = resources.getText(descriptionTitle)
        binding.phoneDescription.setTextColor(
            requireContext().getColor(color)
        )
    }

    /**
     * Reads the parcelable again on every call; it returns null when there are no arguments or no
     * value under ARGS_PROFILE.
     */
    private fun getProfile(): ProfileForUI? {
        return arguments?.getParcelable(ARGS_PROFILE)
    }

    /**
     * Applies one of three looks: the edit container highlighted, the read-only number shown, or
     * the editable field attached to the on-screen keyboard.
     */
    private fun handleButtonState(state: InputDataButtonState) {
        when (state) {
            InputDataButtonState.FocusOnEditContainer -> {
                binding.numberPhoneTV.setTextColor(
                    requireContext().getColor(R.color.MTS_TV_DEEP_BLUE)
                )
                binding.editNumberContainer.background = resources.getDrawable(
                    R.drawable.background_edit_number_button,
                    null
                )
                binding.underline.visibility = View.VISIBLE
                binding.pencil.setImageDrawable(
                    resources.getDrawable(R.drawable.ic_pencil, null)
                )
                binding.numberPhoneTV.visibility = View.VISIBLE
                setTextAndColorToNumberDescription(
                    R.color.MTS_TV_DEEP_BLUE,
                    R.string.phone_number
                )
            }
            InputDataButtonState.FocusOnNextBackButtons -> {
                binding.numberPhoneTV.setTextColor(
                    requireContext().getColor(R.color.MTS_TV_ELISE)
                )
                binding.numberPhone.visibility = View.GONE
                binding.numberPhoneTV.visibility = View.VISIBLE
                binding.underline.visibility = View.INVISIBLE
                binding.pencil.setImageDrawable(
                    resources.getDrawable(R.drawable.ic_pencil_white, null)
                )

                // Shows phoneNumber as stored, which means digits only once the mask listener has
                // run.
                binding.numberPhoneTV.text = phoneNumber
                setTextAndColorToNumberDescription(
                    R.color.MTS_TV_SLATE,
                    R.string.phone_number
                )
            }
            InputDataButtonState.FocusOnKeyboard -> {

                val keyboard = binding.webSsoKeyboard
                // The EditText is handed to the keyboard only the first time, so repeated clicks
                // do not register it again.
                if (!isNumberInputSetUp) {
                    keyboard.addEditText(binding.numberPhone)
                }
                keyboard.setFocus(binding.numberPhone)
                binding.webSsoKeyboard.requestFocus()
                binding.numberPhoneTV.visibility = View.INVISIBLE
                binding.numberPhone.visibility = View.VISIBLE
                binding.numberPhone.setText(phoneNumber)
                // Puts the cursor at the end of the restored number.
                binding.numberPhone.setSelection(phoneNumber.length)
                binding.phoneDescription.setTextColor(
                    requireContext().getColor(R.color.MTS_TV_SLATE)
                )
                binding.editNumberContainer.setBackgroundColor(
                    requireContext().getColor(R.color.transparent)
                )

                // The mask is installed after the first setText, and the flag is set here, after
                // addEditText above has already checked it.
                if (!isNumberInputSetUp) {
                    installMask(binding.numberPhone)
                    isNumberInputSetUp = true
                }

                // Moves the cursor to the end of whatever the field holds now, since the mask may
                // have changed the text's length.
                binding.numberPhone.run {
                    val textLength: Int = length()
                    Selection.setSelection(text, textLength)
                }
            }
        }
    }

    /**
     * The format gives a fixed "+7" followed by 10 digit slots, and autocomplete is off. The plain
     * text listener is empty, so all the work happens in the value listener.
     */
    @Suppress("NestedBlockDepth")
    private fun installMask(editText: EditText) {
        MaskedTextChangedListener.installOn(
            editText = editText,
            primaryFormat = PRIMARY_FORMAT,
            affineFormats = listOf(PRIMARY_FORMAT),
            autocomplete = false,
            listener = LambdaTextWatcher().apply {
                after { }
            },
            valueListener = object : MaskedTextChangedListener.ValueListener {

                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedValue: String
                ) {
                    // A filled mask yields 11 digits (7 plus the 10 entered), so a complete number
                    // switches the view to the read-only look. Focus itself does not move.
                    if (maskFilled && getNumberWithoutChars(formattedValue).length > 10) {
                        handleButtonState(InputDataButtonState.FocusOnNextBackButtons)
                    }
                    // Stored after the state switch on every change, with all non-digits removed.
                    phoneNumber = getNumberWithoutChars(formattedValue)
                }
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing this screen also finishes the router's current chain.
        router.finishChain()
    }

    @Suppress("ComplexMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // With no profile or no number, the screen starts with an empty number, and
        // originalPhoneNumber is empty too.
        phoneNumber = getProfile()?.phoneNumber ?: ""
        isNumberInputSetUp = false
        originalPhoneNumber = phoneNumber

        // Loads the avatar as a circle when the profile has one; otherwise shows the stub
        // drawable.
        getProfile()?.avatar?.let {
            requireContext().getAvatarRequest(it)
                .circleCrop()
                .optionalCircleCrop()
                .into(binding.userIcon)
        } ?: run {
            binding.userIcon.setImageDrawable(
                resources.getDrawable(R.drawable.select_avatar_stub, null)
            )
        }

        binding.userName.text = getProfile()?.name ?: ""
        binding.numberPhone.setText(phoneNumber)
        binding.numberPhoneTV.text = phoneNumber
        binding.editNumberContainer.requestFocus()

        binding.editNumberContainer.setOnClickListener {
            handleButtonState(InputDataButtonState.FocusOnKeyboard)
        }
        binding.numberPhone.setOnClickListener {
            handleButtonState(InputDataButtonState.FocusOnKeyboard)
        }

        binding.backBtn.setOnClickListener {
            router.exit()
        }

        // Checks are made in order on the digits only. Example: the original is "79123456789". The
        // same digits give the same-number snackbar. "79990001122" has 11 digits, so an SMS code
        // is requested. "7999" shows the error text. If both numbers are empty they count as the
        // same.
        binding.nextButton.setOnClickListener {
            when {
                getNumberWithoutChars(phoneNumber) == getNumberWithoutChars(originalPhoneNumber) -> {
                    showSnackbar(R.string.iptv_the_same_number)
                }
                getNumberWithoutChars(phoneNumber).length >= 11 -> {
                    // Without a profile argument a valid number does nothing.
                    if (getProfile() != null) {
                        vm.getSmsCode(getNumberWithoutChars(phoneNumber))
                    }
                }
                else -> {
                    setTextAndColorToNumberDescription(
                        R.color.error_input,
                        R.string.iptv_incorrect_phone
                    )
                }
            }
        }

        binding.editNumberContainer?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                handleButtonState(InputDataButtonState.FocusOnEditContainer)
            }
        }

        binding.nextButton?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                handleButtonState(InputDataButtonState.FocusOnNextBackButtons)
            }
        }

        binding.backBtn?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                handleButtonState(InputDataButtonState.FocusOnNextBackButtons)
            }
        }

        // true opens the SMS code screen with the digits-only number; false reports that the
        // request limit is used up.
        vm.isSendSms.observe(viewLifecycleOwner) {
            if (it) {
                router.addFragmentInFront(InputSmsCodeScreen(getNumberWithoutChars(phoneNumber)))
            } else {
                showSnackbar(R.string.iptv_requests_number_exhausted)
            }
        }

        // Any emission shows the service-unavailable snackbar, whatever its value.
        vm.isErrorCode.observe(viewLifecycleOwner) {
            showSnackbar(R.string.iptv_service_is_unavailable)
        }

        // Mirrors every change in the EditText, including the mask's formatted text, into the
        // read-only view.
        binding.numberPhone.addTextChangedListener {
            it?.let { binding.numberPhoneTV.text = it }
        }
    }

    /**
     * Does nothing when the fragment has no view.
     */
    private fun showSnackbar(@StringRes resStr: Int) {
        view?.let {
            it.showSnackbar(requireContext().getString(resStr))
        }
    }

    companion object {

        private const val PRIMARY_FORMAT = "+7 [000] [000] [00] [00]"
        private const val ARGS_PROFILE = "profile"
        /**
         * Matches any single non-digit character.
         */
        private val regexSymbol = "[\\D]".toRegex()

        /**
         * Removes every non-digit, e.g. "+7 (912) 345-67-89" becomes "79123456789"; an empty input
         * stays empty.
         */
        fun getNumberWithoutChars(string: String): String {
            return string.replace(EditPhoneNumberFragment.regexSymbol, "")
        }
    }
}
