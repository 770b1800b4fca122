package ru.telvolin.mtstv.common.login

import ru.telvolin.mtstv.huawei.api.data.entity.auth.LoginResult

// Repeat: OttAuthWebSSOViewModel.2.kt holds the class with these members moved in; renamed so that it
// cannot clash with it.
class OttAuthWebSSOViewModelRepeat {


    companion object {
        const val QUESTION_GOOGLE_ACCOUNT_SMART_LOCK = "google_account_smart_lock"
        const val QUESTION_GOOGLE_ACCOUNT_SMART_LOCK_FEW_NUMS = "google_account_smart_lock_few_nums"

        const val ANSWER_EXIT = "выход"
        const val ANSWER_NUMBER = "номер"

        /**
         * Same text as ANSWER_NUMBER, but passed as the second argument of sendPopupClose when a
         * number is chosen.
         */
        const val QUESTION_NUMBER = "номер"
    }

    /**
     * Each value posted to liveStage selects the screen state; error keeps the user on that step,
     * fatalError returns to phone entry.
     */
    sealed class ViewModelStage {
        object IDLE : ViewModelStage()

        class SendPhoneNumber(
            val error: Boolean = false,
            val fatalError: Boolean =  false,
        ) : ViewModelStage()

        class SendCaptcha(val captcha: String, val error: Boolean = false) : ViewModelStage()

        /**
         * phoneNumber is a plain constructor parameter, not a property, so it cannot be read back
         * from the stage.
         */
        class SendSms(
            phoneNumber: String = "",
            val error: Boolean = false,
            val fromCaptcha: Boolean = false
        ) :
            ViewModelStage()

        class AutoDetect(val phoneNumber: String = "", val isSmartLock: Boolean = false, val error: Boolean = false) : ViewModelStage()

        class AuthSuccess(val type: LoginResult.LoginStatus.UserType) : ViewModelStage()
        object WelcomeScreen : ViewModelStage()
    }
}
