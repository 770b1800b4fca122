/*
 * Runs the web-SSO login screen as a sequence of stages published in liveStage, which the screen
 * observes and the helper handlers also write. Three paths lead to registration through
 * ottRegister: a QR code that is fetched again until one is confirmed, a phone number with an SMS
 * code and possibly a captcha, and a detected or saved-account number. pendingAuth is the shared
 * switch: only while it is set does a login-status event from the api become AuthSuccess. Each new
 * phone or detection request clears disposables first, cancelling requests still running.
 */
package ru.telvolin.mtstv.common.login

import ru.telvolin.mtstv.huawei.api.data.entity.auth.LoginResult
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialsClient
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.Timer
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import retrofit2.HttpException
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.AuthCaseType
import ru.telvolin.mtstv.analytics.AuthType
import ru.telvolin.mtstv.analytics.builders.appmetrica.AuthButtonTapEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.AuthCancelEventBuilder
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.domain.model.OttWebSSORegisterModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiAuthUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.OttWebSSORegisterUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.PopupBannerChainBuilderUseCase
import ru.telvolin.mtstv.websso.domain.interactors.AuthWebSSOUseCase
import ru.telvolin.mtstv.websso.domain.interactors.CheckCaptchaUseCase
import ru.telvolin.mtstv.websso.domain.interactors.CheckQRCodeAuthUseCase
import ru.telvolin.mtstv.websso.domain.interactors.DetectNumberUseCase
import ru.telvolin.mtstv.websso.domain.interactors.GetQRCodeUseCase
import ru.telvolin.mtstv.websso.domain.interactors.NewCaptchaUseCase
import ru.telvolin.mtstv.websso.domain.interactors.SendPhoneUseCase
import ru.telvolin.mtstv.websso.network.models.WebSSOQRCodeResponse
import ru.telvolin.mtstv.websso.network.web.WebSSOResponseManager
import ru.elsavo.common_api.dependency_invesrion.LauncherStartIntentProvider
import ru.elsavo.huawei_api.HuaweiApiImpl
import timber.log.Timber
import ru.telvolin.mtstv.common.utils.toBooleanByOneOrDefault
import ru.elsavo.common_api.applyIoToIoSchedulers
import ru.telvolin.mtstv.huawei.api.isLoginStatusObservable

class OttAuthWebSSOViewModel(
    private val api: HuaweiApi,
    guestUseCase: HuaweiGuestUseCase,
    private val huaweiAuthUseCase: HuaweiAuthUseCase,
    private val ottRegisterUseCase: OttWebSSORegisterUseCase,
    private val getCode: SendPhoneUseCase,
    private val authUseCase: AuthWebSSOUseCase,
    private val qrCodeUseCase: GetQRCodeUseCase,
    private val qrCodeAuthUseCase: CheckQRCodeAuthUseCase,
    private val checkCaptchaUseCase: CheckCaptchaUseCase,
    private val newCaptchaUseCase: NewCaptchaUseCase,
    private val detectNumberUseCase: DetectNumberUseCase,
    private val webSSOManager: WebSSOResponseManager,
    private val profilesUseCase: HuaweiProfilesUseCase,
    internal val configParameterProvider: ConfigParameterProvider,
    private val launcherStartIntentProvider: LauncherStartIntentProvider,
    internetCheckerUseCase: InternetCheckerUseCase,
    private val popupBannersUseCase: PopupBannerChainBuilderUseCase,
) : RxViewModel() {

    /**
     * Not started here; it is cancelled when AuthSuccess is reached and when the view model is
     * cleared.
     */
    var timer: Timer? = null

    /**
     * The case type of the last registration that completed; it stays AUTODETECT until one does.
     */
    private var successAuthCaseType = AuthCaseType.AUTODETECT

    /**
     * Starts on phone entry, so the screen has a stage before any request answers.
     */
    val liveStage = MutableStateFlow<ViewModelStage>(ViewModelStage.SendPhoneNumber())

    /**
     * Holds the latest QR code; null until the first fetch succeeds.
     */
    val onNewQrLiveData = MutableStateFlow<WebSSOQRCodeResponse?>(null)

    /**
     * Starts true and follows the internet checker; AuthErrorHandler reads it to tell a network
     * failure from a fatal one.
     */
    internal var isOnline: Boolean = true

    private val loginDisposable: Disposable?

    private var internetDisposable: Disposable? = null

    /**
     * The stage observer is started before the subscriptions that can set AuthSuccess.
     */
    init {
        initStageObserver()
        getNewQrCode()
        loginDisposable = subscribeIsLoginStatusObservable()

        // internetDisposable is still null at this point, so this dispose does nothing.
        internetDisposable?.dispose()
        internetDisposable = internetCheckerUseCase.getStateObservable()
            .subscribeBy(onNext = {
                if (it) {
                    // Only a change from offline to online resets the screen, and only when no
                    // auth is pending; isOnline is still false when this check runs. Example:
                    // offline, then online with pendingAuth false, gives SendPhoneNumber.
                    if (!isOnline && !pendingAuth) gotoSendPhone()
                    isOnline = true
                } else {
                    isOnline = false
                }
            }, onError = { Timber.e(it) })
    }

    private fun initStageObserver() {
        liveStage
            .onEach { stage ->
                if (stage is ViewModelStage.AuthSuccess) timer?.cancel()
            }
            .launchIn(viewModelScope)
    }

    private fun getNewQrCode() {
        viewModelScope.launch(cHandler) {
            // getOrThrow rethrows a failed fetch inside the coroutine, where it goes to cHandler
            // instead of onQrCodeFetched.
            onQrCodeFetched(qrCodeUseCase().getOrThrow())
        }
    }

    private fun subscribeIsLoginStatusObservable(): Disposable {
        // The status stream is read from the concrete api class, so the cast fails for any other
        // HuaweiApi.
        return (api as HuaweiApiImpl).isLoginStatusObservable
            .ofType(LoginResult.LoginStatus::class.java) // the subject carries LoginResult values
            .subscribeBy(onError = {
                Timber.e(it)
            }, onNext = { isLoggedIn ->
                if (pendingAuth) {
                    // While no auth is pending, login-status events are ignored.
                    liveStage.value = ViewModelStage.AuthSuccess(isLoggedIn.userType)
                }
            })
    }

    private var exitFlowStarted = false

    /**
     * Runs at most once per view model; later calls return at once. The block given to checkPopups
     * starts the launcher for kid profiles and then finishes the host activity.
     */
    fun navigatePopupScreenOrFinish(fragment: Fragment, isKid: Boolean, isLogged: Boolean, isNavig: Boolean) {
        if (exitFlowStarted) return
        else exitFlowStarted = true

        checkPopups(popupBannersUseCase, viewModelScope, isLogged, isNavig) {
            val activity = fragment.requireActivity()
            if (isKid) activity.startActivity(getLauncherIntent(activity))
            activity.finish()
        }
    }

    private var isExceptionLoop: Boolean = false

    var isStartup: Boolean = false

    var pendingLauncherIntent: Intent? = null
    /**
     * Set while a token is being checked or registered; gotoSendPhone and the auth error branches
     * clear it.
     */
    internal var pendingAuth = false

    override fun onCleared() {
        timer?.cancel()
        loginDisposable?.dispose()
        internetDisposable?.dispose()

        // Leaving before success counts as a cancelled login, unless the stage is IDLE. The case
        // is AUTODETECT only for the AutoDetect stage; SendCaptcha or WelcomeScreen, for example,
        // are reported as SMS.
        if (liveStage.value !is ViewModelStage.AuthSuccess && liveStage.value != ViewModelStage.IDLE) {
            val authCaseType = if (liveStage.value is ViewModelStage.AutoDetect) {
                AuthCaseType.AUTODETECT
            } else {
                AuthCaseType.SMS
            }
            analyticService.maybeSendEvent(
                analyticService.getEventBuilder(
                    "authorization_cancel",
                    AuthCancelEventBuilder(
                        authCaseType.name,
                        AuthType.WEBSSO.name,
                        analyticService.googleAnalyticsLocalInfoRepo.loginScreenReferer
                    )
                )
            )
        }

        super.onCleared()
    }

    fun detectNumber() {
        // Clearing disposables cancels every tracked request, including ones started by other
        // methods.
        disposables.clear()
        // Any failure falls back to manual phone entry; a success without a message gives an empty
        // number.
        detectNumberUseCase()
            .subscribeBy(onError = {
                liveStage.value = ViewModelStage.SendPhoneNumber()
            }, onSuccess = { phone ->
                // The detection answers the found number as its first info message.
                liveStage.value = ViewModelStage.AutoDetect(phone.findMessageTypeValue().firstOrNull()?.toString().orEmpty(), false)
            })
            .let { disposables.add(it) }
    }

    fun auth(code: String, phone: String) {
        disposables.clear()
        // pendingAuth is set before the request, so the login-status event that follows
        // registration becomes AuthSuccess.
        pendingAuth = true
        authUseCase(code)
            .subscribeBy(onError = AuthErrorHandler(this, AuthErrorHandler.Step.SMS_AUTH), onSuccess = AuthStepHandler(phone, this))
            .let { disposables.add(it) }
    }

    /** The phone the last code was sent to: the SMS code and the captcha answer are for it. */
    private var lastPhone = ""

    fun gotoSendSms(phoneNumber: String) = getSmsCode(phoneNumber)

    /**
     * Sends the code for lastPhone, which is empty if getSmsCode was never called.
     */
    fun verifySms(code: String) = auth(code, lastPhone)

    /** Fetches a new captcha image and shows it (marked as a wrong answer when error is set). */
    fun requestCaptcha(error: Boolean = false) {
        // A failed fetch is only logged and leaves the stage as it was. Unlike the phone requests,
        // this does not clear disposables.
        newCaptchaUseCase(Unit)
            .subscribeBy(onError = {
                Timber.e(it)
            }, onSuccess = { captcha ->
                liveStage.value = ViewModelStage.SendCaptcha(captcha, error)
            }).let { disposables.add(it) }
    }

    /** Answers the captcha; a right answer goes on to the SMS code, a wrong one gets a new captcha. */
    fun tryAuthWithCaptcha(captcha: String) {
        checkCaptchaUseCase(captcha)
            .subscribeBy(onError = {
                Timber.e(it)
                requestCaptcha(error = true)
            }, onSuccess = {
                liveStage.value = ViewModelStage.SendSms(lastPhone, fromCaptcha = true)
            }).let { disposables.add(it) }
    }

    fun getSmsCode(phoneNumber: String) {
        disposables.clear()
        lastPhone = phoneNumber
        // lastPhone is stored before the request, so it is kept even when sending fails; failures
        // go to AuthErrorHandler for SMS_REQUEST, which shows the phone screen with an error.
        getCode(phoneNumber)
            .subscribeBy(onError = AuthErrorHandler(this, AuthErrorHandler.Step.SMS_REQUEST), onSuccess = {
                liveStage.value = ViewModelStage.SendSms(phoneNumber)
            }).let { disposables.add(it) }
    }

    private suspend fun onQrCodeFetched(newCode: WebSSOQRCodeResponse) {
        // The new code is published before its confirmation is requested, so the screen can show
        // it meanwhile.
        onNewQrLiveData.value = newCode
        qrCodeAuthUseCase(newCode)
            .fold(onSuccess = {
                if (isNewWelcomeScreenExp()) {
                    liveStage.value = ViewModelStage.WelcomeScreen
                }
                pendingAuth = true
                ottRegister(OttWebSSORegisterModel(webSSORefreshTokenId = it), AuthCaseType.QR)
            }, onFailure = {
                sendQRError(it)
                delay(5.seconds)
                getNewQrCode()
            })
    }

    fun sendKeyPressed(text: CharSequence) {
        // Stages without a screen path, such as AuthSuccess and WelcomeScreen, are reported with
        // an empty screen name.
        val currentScreen = getCurrentScreen(liveStage.value) ?: ""
        analyticService.maybeSendEvent(
            analyticService.getEventBuilder(
                "authorization_button_tap",
                AuthButtonTapEventBuilder(text.toString(), AuthType.WEBSSO.name, currentScreen)
            )
        )
    }

    /**
     * The success stage is not set here; it comes from the login-status observer. A failure is
     * reported under the given case and returns to phone entry, which also clears pendingAuth.
     * Completion only records the case in successAuthCaseType.
     */
    fun ottRegister(requestModel: OttWebSSORegisterModel, authType: AuthCaseType) {
        ottRegisterUseCase(requestModel)
            .applyIoToIoSchedulers()
            .subscribeBy(
                onError = {
                    analyticService.sendAuthError(it, AuthType.WEBSSO, authType)
                    gotoSendPhone()
                },
                onComplete = {
                    successAuthCaseType = authType
                }
            )
            .let { disposables.add(it) }
    }

    fun isEnableCisAuthorization(): Boolean {
        // toBooleanStrictOrNull accepts only exactly "true" or "false"; any other value, such as
        // "1" or "TRUE", gives false.
        return configParameterProvider.getConfigParameter("CIS_authorization_enabled").toBooleanStrictOrNull() ?: false
    }

    fun isNewWelcomeScreenExp(): Boolean {
        return configParameterProvider.getConfigParameter("Auth_animation_suc").toBooleanByOneOrDefault(true)
    }

    fun readCredential(credential: Credential?) {
        val id = credential?.id
        // A null credential and a blank id both go back to phone entry; a usable id is shown as an
        // account-sourced number, which getCurrentScreen maps to its own screen path.
        if (id.isNullOrBlank()) {
            liveStage.value = ViewModelStage.SendPhoneNumber()
        } else {
            liveStage.value = ViewModelStage.AutoDetect(id, true)
        }
    }

    fun sendQRError(it: Throwable) {
        // 400 and 401 responses are not reported as auth errors
        if (it is HttpException && arrayOf(401, 400).contains(it.code())) {
            return
        }
        analyticService.sendAuthError(it, AuthType.WEBSSO, AuthCaseType.QR)
    }

    /**
     * These three are set from outside; AuthErrorHandler starts the account lookup only when the
     * client is set, and then requires the request to be set too.
     */
    var mCredentialRequest: CredentialRequest? = null
    var mActivityResultLauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    var mCredentialsClient: CredentialsClient? = null

    fun gotoSendPhone() {
        // Clearing pendingAuth here means a late login-status event no longer produces
        // AuthSuccess.
        pendingAuth = false
        liveStage.value = ViewModelStage.SendPhoneNumber()
    }

    fun getLauncherIntent(context: Context): Intent {
        // A pending intent set by the caller takes precedence over the provider's default launcher
        // intent.
        return pendingLauncherIntent ?: launcherStartIntentProvider.getIntent(context)
    }

    /**
     * Popup question and answer keys that GoogleCredentialCallback sends with analytics.
     */
    companion object {
        const val QUESTION_GOOGLE_ACCOUNT_SMART_LOCK = "google_account_smart_lock"
        const val QUESTION_GOOGLE_ACCOUNT_SMART_LOCK_FEW_NUMS = "google_account_smart_lock_few_nums"

        const val ANSWER_EXIT = "выход"
        const val ANSWER_NUMBER = "номер"

        const val QUESTION_NUMBER = "номер"

        fun getCurrentScreen(stage: ViewModelStage): String? {
            // Maps a stage to the screen path sent with analytics; AuthSuccess and WelcomeScreen
            // have none and give null.
            return when (stage) {
                is ViewModelStage.IDLE -> "/login/detect-phone"
                is ViewModelStage.AutoDetect -> if (stage.isSmartLock) "/login/google_account_num_use" else "/login/continue"
                is ViewModelStage.SendPhoneNumber -> "/login/by-phone"
                is ViewModelStage.SendSms -> "/login/enter-code"
                is ViewModelStage.SendCaptcha -> "/login/enter-captcha"
                else -> null
            }
        }
    }

    sealed class ViewModelStage {
        object IDLE : ViewModelStage()

        /**
         * error is set after a failed SMS request; fatalError is set after a failed captcha
         * request, a captcha answer with no new captcha, or a failed code check while online.
         */
        class SendPhoneNumber(
            val error: Boolean = false,
            val fatalError: Boolean =  false,
        ) : ViewModelStage()

        class SendCaptcha(val captcha: String, val error: Boolean = false) : ViewModelStage()

        class SendSms(
            phoneNumber: String = "",
            val error: Boolean = false,
            val fromCaptcha: Boolean = false
        ) :
            ViewModelStage()

        /**
         * isSmartLock marks a number taken from a saved account credential; error marks a failed
         * autodetect login.
         */
        class AutoDetect(val phoneNumber: String = "", val isSmartLock: Boolean = false, val error: Boolean = false) : ViewModelStage()

        /**
         * Carries the user type from the login-status event.
         */
        class AuthSuccess(val type: LoginResult.LoginStatus.UserType) : ViewModelStage()
        object WelcomeScreen : ViewModelStage()
    }
}
