/*
 * Receives the answers of the Google credentials flow that supplies a phone number for login. The
 * credentials request completes in onComplete: a single saved credential is read straight away,
 * while several need a picker launched through the view model's launcher, whose result can arrive
 * in onActivityResult. Both paths end in model.readCredential, which shows either the found number
 * or the phone-entry screen. Most steps also send a popup show or close event.
 */
package ru.telvolin.mtstv.common.login

import android.app.Activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.IntentSenderRequest

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import ru.telvolin.mtstv.common.login.OttAuthWebSSOViewModel.Companion.ANSWER_EXIT
import ru.telvolin.mtstv.common.login.OttAuthWebSSOViewModel.Companion.ANSWER_NUMBER
import ru.telvolin.mtstv.common.login.OttAuthWebSSOViewModel.Companion.QUESTION_GOOGLE_ACCOUNT_SMART_LOCK
import ru.telvolin.mtstv.common.login.OttAuthWebSSOViewModel.Companion.QUESTION_GOOGLE_ACCOUNT_SMART_LOCK_FEW_NUMS
import ru.telvolin.mtstv.common.login.OttAuthWebSSOViewModel.Companion.QUESTION_NUMBER
import ru.telvolin.mtstv.common.login.OttAuthWebSSOViewModel.ViewModelStage

import timber.log.Timber
import ru.telvolin.mtstv.analytics.service.sendPopupClose
import ru.telvolin.mtstv.analytics.service.sendPopupShow

class GoogleCredentialCallback(private val model: OttAuthWebSSOViewModel)  : ActivityResultCallback<ActivityResult>,
    OnCompleteListener<CredentialRequestResponse> {
    override fun onActivityResult(result: ActivityResult) {
        // Any result other than RESULT_OK, a cancel included, counts as leaving the picker and
        // returns to manual phone entry.
        if (result.resultCode == Activity.RESULT_OK) {
            val credential: Credential? =
                result.data?.getParcelableExtra(Credential.EXTRA_KEY)
            // A missing extra gives a null credential, which readCredential turns into the
            // phone-entry stage.
            model.readCredential(credential)
            model.analyticService.sendPopupClose(
                QUESTION_GOOGLE_ACCOUNT_SMART_LOCK_FEW_NUMS,
                QUESTION_NUMBER,
                buttonId = "number",
                answer = ANSWER_NUMBER
            )
        } else {
            model.analyticService.sendPopupClose(
                QUESTION_GOOGLE_ACCOUNT_SMART_LOCK_FEW_NUMS,
                ANSWER_EXIT,
                buttonId = "exit",
                answer = ANSWER_EXIT
            )
            Timber.e("Credential Read: NOT OK");
            model.liveStage.value = ViewModelStage.SendPhoneNumber()
        }
    }

    override fun onComplete(task: Task<CredentialRequestResponse>) {
        if (task.isSuccessful) {
            // Получение номера телефона одним из сохраненных пользователем
            val credentialRequestResponse = task.result
            model.readCredential(credentialRequestResponse.credential)
            model.analyticService.sendPopupShow(question = QUESTION_GOOGLE_ACCOUNT_SMART_LOCK)
            return
        }
        val exception = task.exception
        if (exception is ResolvableApiException) {
            if (exception.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                // Мы можем решить эту проблему и сделать запрос снова.
                Timber.d(
                    exception,
                    "User has multiple saved credentials and needs to pick one"
                )
                // If no launcher is set, nothing is shown, yet the popup-show event below is still
                // sent.
                model.mActivityResultLauncher?.launch(
                    IntentSenderRequest.Builder(
                        exception.resolution.intentSender
                    ).build()
                )
                model.analyticService.sendPopupShow(
                    question = QUESTION_GOOGLE_ACCOUNT_SMART_LOCK_FEW_NUMS
                )
                return
            }
        }
        // Any other failure is only logged and leaves the stage unchanged; the code is -1 when the
        // exception is null or not an ApiException.
        Timber.d(
            exception, "Unsuccessful credential request. Code=" + if (exception is ApiException) {
                exception.statusCode
            } else -1
        )
    }
}
