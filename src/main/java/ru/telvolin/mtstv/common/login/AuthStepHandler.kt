/*
 * Handles a successful SMS-code check for one phone number, choosing the next step by the result's
 * type. A String is a token passed on to registration, after the welcome screen when that
 * experiment is on. A Boolean means a code was sent, and Unit means the captcha was passed. Other
 * values are ignored.
 */
package ru.telvolin.mtstv.common.login

import ru.telvolin.mtstv.analytics.AuthCaseType
import ru.telvolin.mtstv.common.login.OttAuthWebSSOViewModel.ViewModelStage
import ru.telvolin.mtstv.huawei.api.domain.model.OttWebSSORegisterModel

import timber.log.Timber

class AuthStepHandler(
    private val phone: String,
    private val model:OttAuthWebSSOViewModel,
) : (Any?)->Unit{
    override fun invoke(result: Any?) {
        when(result){
            is String-> {
                if(model.isNewWelcomeScreenExp()){
                    model.liveStage.value = ViewModelStage.WelcomeScreen
                }
                // The stage does not switch to success here; that comes from the login-status
                // observer while pendingAuth is set.
                model.ottRegister(OttWebSSORegisterModel(result, phone = phone),AuthCaseType.SMS)
            }
            is Boolean ->{
                Timber.d("Sms code sent to the phone number $phone")
                model.liveStage.value = ViewModelStage.SendSms(phone)
            }
            is Unit -> model.liveStage.value = ViewModelStage.SendSms(phone, fromCaptcha = true)
        }
    }
}
