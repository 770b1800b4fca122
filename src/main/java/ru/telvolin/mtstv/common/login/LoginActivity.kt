/*
 * Chooses the sign-in screen from the device type string in the launching intent: it adds an IPTV
 * or DVB-C fragment, starts a DVB-S chain on the router, or closes for any other value. It then
 * watches the activation view model. When leaving without sign-in is barred, a true result closes
 * the screen, and a true first-step event sets the base class's first-step flag.
 */
package ru.telvolin.mtstv.common.login

import android.content.Intent
import android.os.Bundle
import atv.version.mts.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.mtstv.common.login.activation.ActivationResultViewModel
import ru.telvolin.mtstv.common.login.activation.dvb.fragment.DvbZeroTouchFragment
import ru.telvolin.mtstv.common.login.activation.dvb_s.fragment.DvbsRegisterScreen
import ru.telvolin.mtstv.common.login.activation.iptv.fragment.IptvRegisterFragment
import ru.telvolin.mtstv.common.utils.intent.BoolIntentDelegate
import ru.telvolin.mtstv.common.utils.intent.StrIntentDelegate

class LoginActivity : BaseLoginActivity() {

    /**
     * Same container id that the IPTV and DVB-C fragments are added to below.
     */
    override fun getFragmentContainerId() = ru.valvonex.adv.R.id.content
    override fun getScreenName() = "/login"
    override fun isNeedRunScreensaver() = false

    /**
     * Lazy, so the intent is read on first use in onCreate; a null type becomes an empty string,
     * which matches no branch below.
     */
    private val deviceTypeLazy = lazy { intent.deviceType.orEmpty() }

    private val vm: ActivationResultViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reg_ott)
        // Exact, case-sensitive match. Any other value calls finish(), but the code after the when
        // block still runs and registers the observers.
        when (deviceTypeLazy.value) {
            "IPTV" -> supportFragmentManager.beginTransaction()
                .add(ru.valvonex.adv.R.id.content, IptvRegisterFragment())
                .commit()
            "DVB-C" -> supportFragmentManager.beginTransaction()
                .add(ru.valvonex.adv.R.id.content, DvbZeroTouchFragment())
                .commit()
            "DVB-S" -> router.newRootChain(DvbsRegisterScreen())
            else -> {
                finish()
            }
        }

        intent.let {
            // Only when the intent flag is false are the base-class exit flag cleared and the
            // activation result watched.
            if (!it.isExitAllowed) {
                canExitWithoutLogin = false
                // Only true closes the screen; false or null results are ignored.
                vm.resultEvent.observe(this, { if (it == true) forceLogin() })
            }
            // Watched whatever the exit flag, so reaching the first step is always tracked.
            vm.isFirstStageEvent.observe(this, { if (it == true) openGetStartedFragment() })
        }
    }

    /** The box is activated while leaving without sign-in was barred: sign-in is done, so the screen closes. */
    private fun forceLogin() {
        canExitWithoutLogin = true
        finish()
    }

    /** The flow is back on its first step: back again follows the first-step rules of [BaseLoginActivity]. */
    private fun openGetStartedFragment() {
        isFirstStage = true
    }

    companion object {
        /**
         * Extension properties whose delegates read and write these values on an Intent; the
         * isExitAllowed delegate is constructed with true.
         */
        var Intent.deviceType by StrIntentDelegate()
        var Intent.isExitAllowed by BoolIntentDelegate(true)
    }
}
