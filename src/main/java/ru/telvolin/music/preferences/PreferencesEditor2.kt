/*
 * Packs callbacks for unrelated objects behind one function type. The constructor pairs a receiver
 * with a case number, and each invoke casts the receiver to the class that case expects before
 * doing that case's work. A mismatched pairing fails with ClassCastException at call time, not at
 * construction.
 */
package ru.telvolin.music.preferences

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.ViewModelProvider
import ru.drateza.drateza_player.PlayerCore
import ru.drateza.drateza_player.UserInteractionsController
import ru.drateza.drateza_player.base.LifecycleAwarePlayerViewController
import ru.drateza.drateza_player.base.LifecycleAwarePlayerViewControllerViewModel
import ru.drateza.drateza_player.base.state.PlayerStateManagerImpl
import ru.drateza.drateza_player.info.PlayerInfoViewController
import ru.drateza.drateza_player.mvi.BufferingState
import ru.evlatix.services.published.deviceinfo.PublicDeviceInfoDto
import ru.elsavo.amediateka_api.api.AmediatekaApiRequests
import ru.elsavo.amediateka_api.api.RealAmediatekaApiRequests
import ru.elsavo.huawei_api.cinema.megogo.MegogoNetworkClient
import ru.elsavo.huawei_api.cinema.megogo.MegogoWebService

/** Several lambda bodies in one class; [id] selects which one runs on [target]. */
internal class PreferencesEditor2(
    private val target: Any,
    private val id: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (id) {
            0 -> (target as Preferences).preferences.edit()
            // Cases 1 to 3 run only for their side effect, so invoke returns Unit for them.
            1 -> invokeOther()
            2 -> invokeOther()
            3 -> invokeOther()
            // Returns the view model scoped to the controller's store owner, creating it on first
            // request.
            4 -> ViewModelProvider((target as LifecycleAwarePlayerViewController).viewModelStoreOwner).get(LifecycleAwarePlayerViewControllerViewModel::class.java)
            5 -> (target as PlayerInfoViewController).requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            6 -> "on device info, id ${(target as PublicDeviceInfoDto).deviceId}"
            // Builds a Retrofit service proxy; any id outside 0 to 7, negatives included, reaches
            // the final branch.
            7 -> (target as RealAmediatekaApiRequests).retrofit.create(AmediatekaApiRequests::class.java)
            else -> (target as MegogoNetworkClient).retrofit.create(MegogoWebService::class.java)
        }
    fun invokeOther() {
        when (id) {
            1 -> { val sm = target as PlayerStateManagerImpl; sm.setState(BufferingState(false)) }
            2 -> { (target as PlayerCore).pause() }
            else -> { val uc = target as UserInteractionsController
                // Hides the current control, makes the last stacked control current and resumes
                // it; an empty stack leaves nothing current and skips the resume.
                uc.hidePlayerControl(uc.currentDisplayedPlayerControl, false)
                uc.currentDisplayedPlayerControl = uc.displayedPlayerControlStack.lastOrNull()
                uc.currentDisplayedPlayerControl?.onResume() } }
    }

}
