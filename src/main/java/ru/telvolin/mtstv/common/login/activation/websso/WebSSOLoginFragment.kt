/*
 * Runs a TV login screen that takes the user through phone-number sign-in (a detected number,
 * manual phone entry, an SMS code, a captcha) while showing a QR code for signing in from another
 * device. The activity-scoped view model drives it: its liveStage flow is collected and passed to
 * handleStage, which calls the set*Stage and show*Error methods here, and clicks and masked inputs
 * call back into the view model. A one-second Timer kept on the view model counts down
 * timeToSMSRepeat, which gates the resend button. showNext switches between the four input layouts
 * with slide animations. Device-limit events arrive over EventBus between onCreate and onDestroy.
 */
package ru.telvolin.mtstv.common.login.activation.websso

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ImageSpan
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.text.toSpanned
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import atv.version.mts.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.redmadrobot.inputmask.MaskedTextChangedListener
import ru.telvolin.mtstv.core.view_utils.qr.QrWrapper
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.atv_keyboard.enums.LockFocusDirection
import ru.telvolin.mtstv.common.DeviceLimitScreen
import ru.telvolin.mtstv.common.WelcomeAnimationScreen
import ru.telvolin.mtstv.common.cards.LambdaTextWatcher
import ru.telvolin.mtstv.common.databinding.FragmentWebssoLoginBinding
import ru.telvolin.mtstv.common.login.OttAuthWebSSOViewModel
import ru.telvolin.mtstv.common.login.OttAuthWebSSOViewModel.ViewModelStage
import ru.telvolin.mtstv.common.login.OttAuthWebSSOViewModel.ViewModelStage.AuthSuccess
import ru.telvolin.mtstv.common.login.OttAuthWebSSOViewModel.ViewModelStage.SendSms
import ru.telvolin.mtstv.common.register_ott.WelcomeNoProfileFragment
import ru.telvolin.mtstv.common.utils.ClickableFocusedSpan
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate
import ru.telvolin.mtstv.common.utils.animate
import okio.bundleArgs
import ru.telvolin.mtstv.common.utils.dp
import ru.telvolin.mtstv.common.utils.getCopyrightText
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show
import ru.telvolin.mtstv.huawei.api.data.entity.auth.LoginResult
import ru.telvolin.mtstv.huawei.api.data.interceptor.DevicesLimitEvent
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty

import timber.log.Timber

class WebSSOLoginFragment : BaseFragment(R.layout.fragment_websso_login) {

    internal val binding by KionViewBindingWrapperProperty(viewBinding(FragmentWebssoLoginBinding::bind))
    internal val vm: OttAuthWebSSOViewModel by activityViewModel()
    /**
     * Set to true each time the SMS stage opens. It is cleared by the first keyboard press or by
     * the first online SMS error, and handleStage suppresses that first error.
     */
    internal var isFirstTrySMS = false
    /**
     * Seconds left before an SMS may be resent. handleStage resets it to 60 unless the stage came
     * from a captcha, and the timer task lowers it by one a second, stopping at 0.
     */
    internal var timeToSMSRepeat = 60

    internal val resourcesDelegate: ResourcesDelegate by inject()

    /**
     * Passed as affine formats only when CIS authorization is enabled, so the mask listener can
     * choose among these and PHONE_FULL_MASK by how well the input fits; otherwise only the RU
     * mask applies.
     */
    private val phoneMasks = listOf(
        "+7 [000] [000] [00] [00]", //RU
        "+380 [00] [000] [0000]", //UA
        "+375 [00] [000] [00] [00]", //BY
        "+374 [00] [000] [000]", //AM
        "+[000]",
    )
    /**
     * Digits taken from the phone mask without formatting, or the smart-lock number from
     * handleStage. Going back to the phone stage clears it, and webSsoPhoneNext sends it.
     */
    internal var phoneNumber: String = ""
    /**
     * Logs exceptions thrown inside the timer's coroutines rather than letting them propagate.
     */
    private val handler = CoroutineExceptionHandler { _, throwable -> Timber.e(throwable.message) }
    /**
     * Lets the timer rewrite the SMS info text. It is turned off on the phone stage and after an
     * SMS error so that the error message is not overwritten.
     */
    private var showTimer: Boolean = false
    /**
     * Lets the timer count down, and is switched on once the SMS stage is shown.
     */
    private var countTimer: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers for DevicesLimitEvent; onDestroy pairs this with unregister.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread and replaces the navigation chain with the device-limit screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DevicesLimitEvent) {
        router.newChain(DeviceLimitScreen(event.authLimit))
    }

    /**
     * If login already succeeded while the user was away, this repeats the post-login navigation:
     * a USER goes to a welcome screen, and every other type finishes.
     */
    override fun onResume() {
        super.onResume()
        (vm.liveStage.value as? AuthSuccess)?.let {
            if (it.type == LoginResult.LoginStatus.UserType.USER) {
                if (vm.isNewWelcomeScreenExp()) router.addFragmentInFront(WelcomeAnimationScreen())
                else showWelcomeScreen()
            } else finish()
        }
    }

    internal fun finish() = vm.navigatePopupScreenOrFinish(this, false, true, true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // ticks once a second to count down the SMS resend delay
        val task = object : TimerTask() {
            // TimerTask runs on the Timer's own thread, so the work is launched on lifecycleScope
            // to touch views on the main thread.
            override fun run() {
                lifecycleScope.launch(handler) {
                    if (countTimer && timeToSMSRepeat > 0) timeToSMSRepeat--
                    if (showTimer) printSmsInfo()
                    binding.webSsoSendSmsAgain.isEnabled = timeToSMSRepeat == 0
                }
            }
        }
        // The timer lives on the activity-scoped view model and so outlives the view. Cancelling
        // the old one stops a second timer from also decrementing the counter when the view is
        // recreated.
        vm.timer?.cancel()
        vm.timer = Timer().apply {
            schedule(task, 1000L, 1000L)
        }

        binding.webSsoQrDescription2.text = SpannableStringBuilder().apply {
            // Splitting on ">" removes the character, so each gap gets ">" back under an arrow
            // ImageSpan. For example, "A > B" becomes "A ", then an arrow, then " B".
            val text = getString(R.string.web_sso_qr_description_2).split(">")
            text.forEachIndexed { index, string ->
                append(string)
                if (index != text.lastIndex) {
                    append(
                        ">",
                        ImageSpan(requireContext(), R.drawable.ic_websso_arrow_right),
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }.toSpanned()

        // Resending does not call the SMS request directly; it returns to phone entry with the
        // number cleared.
        binding.webSsoSendSmsAgain.setOnClickListener {
            phoneNumber = ""
            vm.gotoSendPhone()
        }

        // Leaves the detected number and switches to manual phone entry with an empty number.
        binding.webSsoAutoEnter.setOnClickListener {
            showNext(binding.webSsoSmsInputLayout)
            phoneNumber = ""
            setPhoneStage()
        }

        binding.webSsoAutoSendNumber.setOnClickListener {
            setPhoneStage()
        }

        binding.webSsoCopyright.text = SpannableStringBuilder().apply {
            append(getString(R.string.web_sso_copyright, getCopyrightText()))
            append(" ")
            append(getString(R.string.web_sso_copyright_span), ClickableFocusedSpan(), SPAN_EXCLUSIVE_EXCLUSIVE)
            append(".")
        }.toSpanned()
        binding.webSsoCopyright.setOnClickListener { showNext(binding.webSsoCaptchaLayout) }

        binding.webSsoCaptchaBack.setOnClickListener { vm.gotoSendPhone() }
        binding.webSsoCaptchaNext.setOnClickListener { vm.tryAuthWithCaptcha(binding.webSsoCaptchaInput.text.toString()) }
        binding.webSsoSendCaptchaAgain.setOnClickListener { vm.requestCaptcha() }

        // Six-character captcha mask; Next is enabled only when all six are entered.
        MaskedTextChangedListener.installOn(
            binding.webSsoCaptchaInput,
            "[______]",
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                    binding.webSsoCaptchaNext.isEnabled = maskFilled
                }
            }
        )
        // Focusing the captcha field clears any error marking.
        binding.webSsoCaptchaInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) hideCaptchaError()
        }
        // Any edit clears the error marking. The value listener keeps the extracted digits and
        // enables Next only once the chosen mask is complete.
        MaskedTextChangedListener.installOn(
            binding.webSsoPhoneInput,
            PHONE_FULL_MASK,
            affineFormats = if (vm.isEnableCisAuthorization()) phoneMasks else emptyList(),
            autoskip = true,
            listener = LambdaTextWatcher().apply {
                after = {
                    binding.webSsoPhoneInput.isSelected = false
                    binding.webSsoPhoneInfo.isSelected = false
                }
            },
            valueListener = object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                    phoneNumber = extractedValue
                    binding.webSsoPhoneNext.isEnabled = maskFilled
                }
            }
        )

        // Four-digit SMS mask with no submit button: verification starts as soon as the mask
        // fills.
        MaskedTextChangedListener.installOn(
            binding.webSsoSmsInput,
            SMS_MASK,
            autoskip = true,
            valueListener = object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                    if (maskFilled) vm.verifySms(extractedValue)
                }
            }
        )

        // Collected for the view's lifetime. Because it is a StateFlow, the current stage is
        // replayed to handleStage on every view creation.
        vm.liveStage.asStateFlow()
            .onEach { state -> handleStage(state) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // The current stage decides which layout gets the error. When offline, the
        // check-connection text is shown; when online, null is passed, so SMS and captcha show
        // their default messages and the phone stage shows nothing.
        vm.errors.observe(viewLifecycleOwner) {
            when (vm.liveStage.value) {
                is SendSms -> showSmsError(getCheckConnectionStringRes())
                is ViewModelStage.SendCaptcha -> showCaptchaError(getCheckConnectionStringRes())
                else -> getCheckConnectionStringRes()?.let { showPhoneError(it) }
            }
        }
        // Skips the initial null until the first QR code response arrives.
        vm.onNewQrLiveData.asStateFlow()
            .filterNotNull()
            .onEach {
                // The code opens the verification page; the user code is shown beside it.
                binding.webSsoQrCode.text = it.userCode
                // The QR code encodes the verification URL; the bitmap is then loaded through
                // Glide by showQr.
                showQr(QrWrapper.generateDefaultCompatibleQrAsBitmap(it.verificationUrl))
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        vm.detectNumber()
        // Manual phone entry is the starting layout until the view model emits AutoDetect.
        setPhoneStage()
    }

    /**
     * Returns null when online so that callers fall back to their own default message.
     */
    internal fun getCheckConnectionStringRes(): Int? =
        if (!vm.isOnline) R.string.web_sso_check_connection else null

    internal fun setCaptchaStage(captcha: String) {
        showNext(binding.webSsoCaptchaLayout)
        // the captcha comes as a data URI, the image data follows the comma
        val bytes = Base64.decode(captcha.substring(captcha.indexOf(",") + 1), Base64.DEFAULT)
        val drawable = RoundedBitmapDrawableFactory.create(
            resources,
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        )
        // Applies 4 dp rounded corners only while the fragment has a context.
        context?.let { drawable.cornerRadius = 4.dp(it) }
        drawable.setAntiAlias(true)
        binding.webSsoCaptcha.setImageDrawable(drawable)
        binding.webSsoCaptchaInput.requestFocus()
        // Clears the previous attempt. The field already has focus, so the soft keyboard can be
        // shown for it.
        binding.webSsoCaptchaInput.setText("")
        binding.webSsoCopyright.nextFocusDownId = R.id.web_sso_captcha_input
        val captchaInput = binding.webSsoCaptchaInput
        ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)
            ?.showSoftInput(captchaInput, 0)
    }

    internal fun setNumberDetectAuthError() {
        binding.webSsoAutoTitle.setText(R.string.web_sso_auto_error)
        binding.webSsoAutoPhoneInfo.setText(R.string.web_sso_auto_auth_error)
        binding.webSsoAutoPhoneInfo.isSelected = true
        binding.webSsoAutoEnter.show()
        binding.webSsoAutoEnter.setText(R.string.web_sso_auto_enter_repeat)
        binding.webSsoAutoEnter.requestFocus()
    }

    internal fun setNumberDetected(phone: String) {
        showNext(binding.webSsoAutoInputLayout)
        binding.webSsoAutoTitle.setText(R.string.login)
        binding.webSsoAutoPhoneInfo.isSelected = false
        // Formats the number with the RU mask for display. For example, "9991234567" becomes "+7
        // 999 123 45 67".
        val formattedPhone = Mask.getOrCreate(PHONE_FULL_MASK, emptyList())
            .apply(CaretString(phone, phone.length, CaretString.CaretGravity.FORWARD(false)))
            .formattedText
            .string
        binding.webSsoAutoPhoneInfo.text = getString(R.string.web_sso_auto_phone_detected, formattedPhone)
        binding.webSsoAutoEnter.show()
        binding.webSsoAutoEnter.setText(R.string.sign_in_action)
        binding.webSsoAutoEnter.requestFocus()
        binding.webSsoCopyright.nextFocusDownId = R.id.web_sso_auto_enter
    }

    /**
     * Arms isFirstTrySMS and starts the countdown and its display. The Next button is turned into
     * a Back button for this stage.
     */
    internal fun setSmsStage() {
        showNext(binding.webSsoSmsInputLayout)
        binding.webSsoSmsInput.isSelected = false
        binding.webSsoSmsInfo.isSelected = false
        printSmsInfo()
        isFirstTrySMS = true
        initKeyboard(binding.webSsoSmsInput)
        binding.webSsoSmsInput.setText(" ")
        binding.webSsoSmsInput.requestFocus()
        // The resend button stays disabled until the countdown reaches 0.
        binding.webSsoSendSmsAgain.isEnabled = timeToSMSRepeat == 0
        countTimer = true
        showTimer = true
        binding.webSsoSmsNext.isEnabled = true
        binding.webSsoCopyright.nextFocusDownId = R.id.web_sso_sms_input
        binding.webSsoSmsNext.apply {
            setText(R.string.back)
            setOnClickListener {
                phoneNumber = ""
                vm.gotoSendPhone()
            }
        }
    }

    /**
     * Passing null shows the default new-captcha error text.
     */
    internal fun showCaptchaError(errorMessage: Int?) {
        binding.webSsoCaptchaInput.isSelected = true
        binding.webSsoCaptchaInfo.isSelected = true
        binding.webSsoCaptchaInfo.setText(errorMessage ?: R.string.web_sso_new_captcha_error)
    }

    /**
     * Does nothing when the target is already visible, so repeated stage calls do not replay
     * animations. Otherwise the target slides in, and each other visible layout slides out and is
     * hidden when its animation ends.
     */
    private fun showNext(layout: ConstraintLayout) {
        if (layout.isGone) {
            val list = arrayOf(
                binding.webSsoCaptchaLayout,
                binding.webSsoAutoInputLayout,
                binding.webSsoPhoneInputLayout,
                binding.webSsoSmsInputLayout
            )
            list.forEach {
                if (layout.id == it.id) {
                    it.show()
                    it.animate(R.anim.push_left_in_left)
                } else {
                    if (it.isVisible)
                        it.animate(R.anim.push_left_out_right) { it.hide() }
                }

            }
        }
    }

    /**
     * Stops the timer text so the error stays visible. Passing null shows the invalid-code
     * message.
     */
    internal fun showSmsError(errorMessage: Int?) {
        binding.webSsoSmsInput.isSelected = true
        binding.webSsoSmsInfo.isSelected = true
        binding.webSsoSmsInput.requestFocus()
        binding.webSsoSmsInfo.show()
        showTimer = false
        binding.webSsoSmsInfo.setText(errorMessage ?: R.string.web_sso_invalid_code)
        binding.webSsoSmsNext.apply {
            text = getString(R.string.back)
            setOnClickListener {
                phoneNumber = ""
                vm.gotoSendPhone()
            }
        }
    }

    /**
     * Resets phone entry. Next stays disabled until the mask listener reports a complete number.
     */
    internal fun setPhoneStage() {
        binding.run {
            showNext(webSsoPhoneInputLayout)
            webSsoPhoneInput.isSelected = false
            webSsoPhoneInfo.isSelected = false
            showTimer = false
            webSsoPhoneInfo.setText(R.string.web_sso_phone_info)
            webSsoPhoneInput.setText(" ")
            initKeyboard(webSsoPhoneInput)
            webSsoCopyright.nextFocusDownId = webSsoPhoneInput.id
            webSsoPhoneInput.requestFocus()
            webSsoPhoneNext.isEnabled = false
            webSsoPhoneNext.setText(R.string.next)
            webSsoPhoneNext.setOnClickListener {
                vm.gotoSendSms(phoneNumber)
            }
        }
    }

    /**
     * The selected state marks the error; the next edit of the phone field clears it.
     */
    internal fun showPhoneError(errorMessage: Int) {
        binding.webSsoPhoneInput.isSelected = true
        binding.webSsoPhoneInfo.isSelected = true
        binding.webSsoPhoneInfo.setText(errorMessage)
    }

    internal fun hideCaptchaError() {
        binding.webSsoCaptchaInput.isSelected = false
        binding.webSsoCaptchaInfo.isSelected = false
        binding.webSsoCaptchaInfo.setText(R.string.web_sso_captcha_info)

    }

    /**
     * Shows the expired text at 0 or below; otherwise the seconds left, for example 42, are put
     * into the template.
     */
    private fun printSmsInfo() {
        binding.webSsoSmsInfo.text = if (timeToSMSRepeat <= 0) {
            getString(R.string.web_sso_send_sms_info_expired)
        } else {
            getString(R.string.web_sso_send_sms_info, timeToSMSRepeat)
        }
    }

    internal fun showWelcomeScreen() {
        // Hides the activity's animation view, then puts WelcomeNoProfileFragment in the content
        // container with a timeout of 3 and transparency on.
        val view = requireActivity().findViewById<View>(R.id.web_sso_mtsa_anim)
        view.hide(gone = true)
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.pop_fragment_show_down, R.anim.nothing)
            .replace(
                R.id.content,
                WelcomeNoProfileFragment().apply { bundleArgs(Pair("timeout", 3), Pair("transparent", true)) }
            )
            .commit()
    }

    /**
     * Attaches the on-screen keyboard to the given field. The first key press after the SMS stage
     * opens clears the error marking, and the finish key submits the phone number when Next is
     * enabled outside the SMS stage.
     */
    private fun initKeyboard(text: EditText) {
        binding.webSsoKeyboard.apply {
            lockFocusByDirections(LockFocusDirection.HORIZONTAL)
            addEditText(text)
            setOnKeyPressedCallback {
                if (isFirstTrySMS) {
                    isFirstTrySMS = false
                    binding.webSsoSmsInput.isSelected = false
                    binding.webSsoSmsInfo.isSelected = false
                }
            }
            setOnFinishCallback {
                if (vm.liveStage.value !is SendSms && binding.webSsoPhoneNext.isEnabled) {
                    binding.webSsoPhoneNext.performClick()
                }
            }
        }
    }

    private fun showQr(qr: Bitmap) {
        Glide.with(requireContext())
            .load(qr)
            .addListener(object : RequestListener<Drawable?> {

                // Returning true stops Glide from passing the failure on to the target, so the
                // image view stays hidden.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // The image view is made visible only after a successful load; returning false
                    // lets Glide set the drawable.
                    binding.webSsoQrImage.isVisible = true
                    return false
                }

            })
            .transition(withCrossFade())
            .into(binding.webSsoQrImage)
    }

    /**
     * The fragment always consumes Back itself.
     */
    override fun shouldConsumeBackPress(): Boolean {
        return true
    }

    /**
     * From the SMS stage, Back returns to phone entry; from any other stage, it finishes.
     */
    override fun onBackPressed() {
        if (vm.liveStage.value is SendSms) vm.gotoSendPhone()
        else finish()
    }

    companion object {
        /**
         * Used both as the phone input mask and to format detected numbers.
         */
        const val PHONE_FULL_MASK = "+7 [000] [000] [00] [00]"
        const val SMS_MASK = "[00] [00]"
    }
}
