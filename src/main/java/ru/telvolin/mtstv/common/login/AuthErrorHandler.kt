/*
 * Turns the result of one login request into the next screen stage of the shared view model, and
 * reports failures to analytics. Each instance is bound to one Step and is passed as a plain
 * callback. invoke sorts each value by its runtime type into onSuccess, onError or onComplete. The
 * branches write model.liveStage. The SMS and autodetect auth steps also clear model.pendingAuth,
 * so later login-status events no longer count as a success.
 */
package ru.telvolin.mtstv.common.login

import ru.telvolin.mtstv.analytics.AuthCaseType
import ru.telvolin.mtstv.analytics.AuthType
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.login.OttAuthWebSSOViewModel.ViewModelStage
import ru.telvolin.mtstv.websso.domain.exception.AuthErrorException

import timber.log.Timber
import ru.telvolin.mtstv.common.utils.toBooleanByOneOrDefault

class AuthErrorHandler(private val model:OttAuthWebSSOViewModel, private val step: Step) : (Any?) -> Unit {

    // The request whose result this handler receives
    enum class Step {
        SMS_AUTH,
        AUTODETECT_AUTH,
        NUMBER_DETECTION,
        SMS_REQUEST,
        CAPTCHA_REQUEST,
        CAPTCHA_AUTH,
        NETWORK_STATE
    }

    /**
     * Values of any other type, null included, fall through the when and are ignored.
     */
    override fun invoke(vision: Any?) {
        when (vision) {
            is String -> onSuccess(vision)
            is Throwable -> onError(vision)
            is Boolean -> onComplete(vision)
        }
    }

    fun onComplete(it:Boolean){
        // Only the flag is stored; the SMS_AUTH error branch reads it to decide whether a failure
        // is shown as fatal.
        model.isOnline = it
    }

    fun onSuccess(phoneNumber:String){
        // Only number detection yields a phone number; for every other step a String is taken as a
        // captcha, and the captcha stage is shown.
        if(step == Step.NUMBER_DETECTION){
            Timber.d("Detected number  $phoneNumber")
            model.liveStage.value = ViewModelStage.AutoDetect(phoneNumber)
        } else model.liveStage.value = ViewModelStage.SendCaptcha(phoneNumber)
    }
    fun onError(throwable:Throwable){
        when (step) {
            // Server errors may carry a captcha: with one, the user must solve it; without one,
            // the code was rejected and the SMS screen shows an error. Other exceptions end the
            // attempt while online, but offline they only mark the SMS screen, so the same code
            // can be retried. Every branch reports the case as SMS.
            Step.SMS_AUTH -> {
                model.pendingAuth = false
                if(throwable is AuthErrorException){
                    val captcha = throwable.captcha
                    if(captcha != null){
                        model.liveStage.value = ViewModelStage.SendCaptcha(captcha)
                        model.analyticService.sendAuthError(throwable, AuthType.WEBSSO,AuthCaseType.SMS)
                    } else{
                        model.liveStage.value = ViewModelStage.SendSms(error = true)
                        model.analyticService.sendAuthError(throwable, AuthType.WEBSSO,AuthCaseType.SMS)
                    }
                } else{
                    if(model.isOnline){
                        model.liveStage.value = ViewModelStage.SendPhoneNumber(fatalError = true)
                        model.analyticService.sendAuthError(throwable, AuthType.WEBSSO,AuthCaseType.SMS)
                    } else
                    {
                        model.liveStage.value = ViewModelStage.SendSms(error = true)
                        model.analyticService.sendAuthError(throwable, AuthType.WEBSSO,AuthCaseType.SMS)
                    }
                }
            }
            // AutoDetect(error = true) keeps the default empty phone number.
            Step.AUTODETECT_AUTH -> {
                model.pendingAuth = false
                model.analyticService.sendAuthError(throwable, AuthType.WEBSSO,AuthCaseType.AUTODETECT)
                model.liveStage.value = ViewModelStage.AutoDetect(error = true)
            }
            Step.NUMBER_DETECTION -> {
                // Without a detected number, fall back to the numbers saved in the Google account
                val configParameterProvider = model.configParameterProvider as ConfigParameterProviderImpl
                // The Google account lookup runs only when the config flag reads as enabled and a
                // credentials client is set, and mCredentialRequest must then be set too. Its
                // result goes to GoogleCredentialCallback.onComplete; otherwise the stage is left
                // as it is.
                if(configParameterProvider.getConfigParameter("Auth_google_account_data_enabled", "0").toBooleanByOneOrDefault(false) && model.mCredentialsClient != null){
                    model.mCredentialsClient!!.request(model.mCredentialRequest!!).addOnCompleteListener(GoogleCredentialCallback(model))
                }
            }
            Step.SMS_REQUEST -> {
                model.analyticService.sendAuthError(throwable, AuthType.WEBSSO,AuthCaseType.SMS)
                model.liveStage.value = ViewModelStage.SendPhoneNumber(error = true)
            }
            // Unlike the other failures, this one is not reported to analytics.
            Step.CAPTCHA_REQUEST -> model.liveStage.value = ViewModelStage.SendPhoneNumber(fatalError = true)
            Step.CAPTCHA_AUTH -> {
                if(throwable is AuthErrorException){
                    val captcha = throwable.captcha
                    if(captcha != null){
                        // A fresh captcha after a wrong answer is shown with its error flag set.
                        model.liveStage.value = ViewModelStage.SendCaptcha(captcha, true)
                    } else{
                        model.liveStage.value = ViewModelStage.SendPhoneNumber(fatalError = true)
                    }
                } else{
                    model.liveStage.value = ViewModelStage.SendPhoneNumber(fatalError = true)
                }
                model.analyticService.sendAuthError(throwable, AuthType.WEBSSO,AuthCaseType.SMS)
            }
            // Network-state errors change nothing.
            Step.NETWORK_STATE -> {}
        }
    }
}
