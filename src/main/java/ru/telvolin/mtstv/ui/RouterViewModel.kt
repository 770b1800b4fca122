/*
 * Decides where the app goes at start-up: it checks for an app update, reports whether a start
 * popup chain exists, and routes either to the WebSSO login screen or to the caller's fallback
 * intent. The update and popup checks run in viewModelScope coroutines and report through
 * callbacks. Auth routing waits on the remote config update stream and reads the launching
 * activity's intent data. The isUpdateChecked flag is shared by both needGoToUpdate forms, so a
 * later start-up check reports NoneUpdateState without calling the use case again.
 */
package ru.telvolin.mtstv.ui

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.abtests.interaction.UpdateRemoteConfigUseCase
import ru.telvolin.mtstv.common.login.activation.websso.WebSSOLoginActivity
import ru.telvolin.mtstv.common.navigator.deeplink.DeepLinkHandler
import ru.telvolin.mtstv.common.utils.toBooleanByOneOrDefault
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.popup.PopupChainNode
import ru.telvolin.mtstv.huawei.api.domain.popup.PopupUpdateModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.PopupBannerChainBuilderUseCase
import ru.telvolin.mtstv.ui.deeplinks.DeepLinkController
import ru.elsavo.common_api.dom.GetAppUpdateInfoUseCase
import ru.elsavo.common_api.dom.getting_device_type.AppUpdateState
import timber.log.Timber

class RouterViewModel : RxViewModel(), KoinComponent {

    val profiles: HuaweiProfilesUseCase by inject()
    val updateRemoteConfigUseCase: UpdateRemoteConfigUseCase by inject()
    private val deepLinkController: DeepLinkController by inject()
    val configParameterProvider: ConfigParameterProvider by inject()
    private val getAppUpdateInfoUseCase: GetAppUpdateInfoUseCase by inject()
    private val popupBannersUseCase: PopupBannerChainBuilderUseCase by inject()

    /**
     * The callback form sets this only when a state was obtained; the activity form sets it after
     * every check, including failed ones.
     */
    var isUpdateChecked = false

    // A guest opening a link with the app's own scheme is not treated as a "not auth" link
    fun isNotAuthLink(context: Activity): Boolean {
        // A logged-in profile always gets true, and so does a guest with no intent data or another
        // scheme; only a guest opening an mtstvapp link gets false, which skips the config-driven
        // login branch in handleAuth.
        if (profiles.isGuest()) {
            val data = context.intent?.data
            if (data?.scheme == "mtstvapp") {
                return false
            }
        }
        return true
    }

    /**
     * This form ignores isUpdateChecked, and on a failed or null result it leaves block uncalled
     * and the flag unchanged.
     */
    fun needGoToUpdate(block: (AppUpdateState) -> Unit) {
        viewModelScope.launch {
            // The Java use case extends the raw NoArgBaseCoroutineUseCase, so its result is read back
            // as the state it holds.
            (getAppUpdateInfoUseCase.invoke().getOrNull() as AppUpdateState?)?.let {
                isUpdateChecked = true
                block(it)
            }
        }
    }

    /**
     * Start-up form: the update is offered once per launch, so after the user skipped it the chain
     * goes on with [AppUpdateState.NoneUpdateState]; a failed check counts as no update.
     */
    fun needGoToUpdate(activity: Activity, block: (AppUpdateState) -> Unit) {
        if (isUpdateChecked) {
            block(AppUpdateState.NoneUpdateState)
            return
        }
        viewModelScope.launch {
            val state = getAppUpdateInfoUseCase.invoke().getOrNull() as AppUpdateState? ?: AppUpdateState.NoneUpdateState
            isUpdateChecked = true
            // The flag is still set when the activity is finishing, so the next start-up call
            // reports NoneUpdateState.
            if (!activity.isFinishing) block(state)
        }
    }

    /** Builds the start popup chain; [onFinish] gets true when the chain has a popup to show. */
    fun checkPopups(isColdStartup: Boolean, onFinish: (Boolean) -> Unit) {
        viewModelScope.launch {
            val node = popupBannersUseCase(PopupUpdateModel(isLauncher = true, isReset = isColdStartup))
                .onFailure(Timber::e)
                .getOrNull()
            // A failure is logged and reported as false, the same as an Idle node.
            onFinish(node != null && node != PopupChainNode.Idle)
        }
    }

    fun navigateToAuthOnStartup(
        isFirstLaunch: Boolean,
        context: Activity,
        fallbackIntent: Intent,
    ) {
        // Authorization is handled whether the remote config update succeeded or not
        updateRemoteConfigUseCase.isUpdateCompleted()
            .subscribe(
                { _: Boolean ->
                    handleAuth(isFirstLaunch, context, fallbackIntent)
                },
                { throwable ->
                    Timber.e(throwable)
                    handleAuth(isFirstLaunch, context, fallbackIntent)
                }
            )
    }

    private fun handleAuth(isFirstLaunch: Boolean, context: Activity, fallbackIntent: Intent) {
        // On a first launch with must-auth enabled, the logged flag is cleared before the checks
        // below read wasLoggedOnce.
        if (isFirstLaunch && (configParameterProvider as ConfigParameterProviderImpl).isMustAuth()) {
            profiles.saveLogged(false)
        }
        val data = context.intent?.data
        // With no intent data there is no deep link, so authorization counts as not needed.
        val isAuthorizationNeeded = if (data != null) {
            DeepLinkHandler.checkIsAuthorizationNeeded(data.encodedPath)
        } else {
            false
        }
        if (isNotAuthLink(context)) {
            val provider = configParameterProvider as ConfigParameterProviderImpl
            Timber.e(
                " is websso = ${provider.isWebSSO()} is auth startup = " +
                    "${provider.getConfigParameter("must_auth").toBooleanByOneOrDefault(true)}"
            )
            // must_auth is read with true as its default, so WebSSO on a first launch opens login
            // unless that parameter says otherwise.
            val isWebSSOOnFirstLaunch = provider.isWebSSO() &&
                provider.getConfigParameter("must_auth").toBooleanByOneOrDefault(true) && isFirstLaunch
            val isMustAuthNotLogged = (configParameterProvider as ConfigParameterProviderImpl).isMustAuth() &&
                !profiles.wasLoggedOnce()
            val isGuestProfileChoose = (configParameterProvider as ConfigParameterProviderImpl).isAuthStartProfileChoose() &&
                profiles.getSelectProfileFlag(false) && profiles.isGuest()
            // Any one condition is enough; for example, a must-auth config with a profile never
            // logged in opens login even when WebSSO is off.
            if (isWebSSOOnFirstLaunch || isMustAuthNotLogged || isGuestProfileChoose) {
                profiles.notFirstLaunch()
                context.startActivity(
                    WebSSOLoginActivity.getIntent(context, !isAuthorizationNeeded, false, isAuthorizationNeeded, fallbackIntent)
                )
                return
            }
        }
        // Logged-in users, and guests whose link needs no authorization, go to the fallback
        // intent; only a guest whose deep link needs authorization reaches the login start below.
        if (!profiles.isGuest() || !isAuthorizationNeeded) {
            profiles.notFirstLaunch()
            context.startActivity(fallbackIntent)
            return
        }
        // notFirstLaunch is called on every path just before an activity starts, so the
        // first-launch state is consumed whichever screen opens.
        profiles.notFirstLaunch()
        context.startActivity(
            WebSSOLoginActivity.getIntent(context, !isAuthorizationNeeded, false, isAuthorizationNeeded, fallbackIntent)
        )
    }
}
