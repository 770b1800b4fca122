/*
 * Maps each view-model stage onto the login fragment: it picks the visible input layout through
 * the fragment's set*Stage methods and decides which error text, if any, to show. The fragment
 * calls it for every value collected from liveStage, and some stages also lead to navigation.
 */
package ru.telvolin.mtstv.common.login.activation.websso

import atv.version.mts.R
import ru.telvolin.mtstv.common.WelcomeAnimationScreen
import ru.telvolin.mtstv.common.login.OttAuthWebSSOViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.auth.LoginResult
import ru.telvolin.mtstv.common.utils.showSnackbar

internal fun WebSSOLoginFragment.handleStage(stage: OttAuthWebSSOViewModel.ViewModelStage) {
    when (stage) {
        is OttAuthWebSSOViewModel.ViewModelStage.SendPhoneNumber -> {
            setPhoneStage()
            // The first matching branch wins. fatalError brings up a snackbar only when error is
            // false.
            when {
                stage.error && vm.isOnline -> {
                    showPhoneError(R.string.web_sso_invalid_number)
                }

                stage.error && !vm.isOnline -> {
                    showPhoneError(R.string.web_sso_check_connection)
                }

                stage.fatalError -> {
                    view?.let {
                        it.showSnackbar(
                            requireContext().getString(R.string.error_auth_message)
                        )
                    }
                }
            }
        }

        is OttAuthWebSSOViewModel.ViewModelStage.SendSms -> {
            if (stage.error) {
                // While online, the first SMS error after the stage opens is suppressed; later
                // errors pass null, which shows the invalid-code text.
                if (vm.isOnline) {
                    // The first SMS error while online is not shown
                    val isFirst = isFirstTrySMS
                    isFirstTrySMS = false
                    if (isFirst.not()) showSmsError(getCheckConnectionStringRes())
                } else
                    showSmsError(getCheckConnectionStringRes())
            } else {
                // The countdown restarts at 60 unless the stage follows a captcha, in which case
                // the remaining time is kept.
                if (!stage.fromCaptcha) timeToSMSRepeat = 60
                setSmsStage()
            }
        }

        is OttAuthWebSSOViewModel.ViewModelStage.AuthSuccess -> {
            // With the new welcome experiment enabled, nothing happens here; navigation comes from
            // the WelcomeScreen stage or from onResume.
            if (!vm.isNewWelcomeScreenExp()) {
                if (stage.type == LoginResult.LoginStatus.UserType.USER) showWelcomeScreen() else finish()
            }
        }

        is OttAuthWebSSOViewModel.ViewModelStage.WelcomeScreen ->
            router.addFragmentInFront(WelcomeAnimationScreen())

        is OttAuthWebSSOViewModel.ViewModelStage.SendCaptcha -> {
            setCaptchaStage(stage.captcha)
            if (stage.error) showCaptchaError(getCheckConnectionStringRes())
            else hideCaptchaError()
        }

        is OttAuthWebSSOViewModel.ViewModelStage.AutoDetect -> {
            val autoDetectedNumber = stage.phoneNumber
            // Only a smart-lock number is stored for sending; otherwise the number is only
            // displayed.
            if (stage.isSmartLock) {
                phoneNumber = autoDetectedNumber
            }
            if (stage.error) {
                setNumberDetectAuthError()
            } else {
                setNumberDetected(autoDetectedNumber)
            }
        }

        // IDLE and any other stage leave the screen unchanged.
        OttAuthWebSSOViewModel.ViewModelStage.IDLE -> Unit

        else -> {}
    }
}
