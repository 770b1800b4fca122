/*
 * Hosts the device-limit screen, built from the entity passed in the launching Intent. A back
 * press does not close the screen at once: it starts a guest login first, and only when the view
 * model reports a login state change does the normal back handling run.
 */
package ru.telvolin.mtstv.common.device_limit

import android.content.Intent
import android.os.Bundle
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.DevicesLimitErrorScreen
import ru.telvolin.mtstv.common.utils.intent.PrsIntentDelegate
import ru.telvolin.mtstv.huawei.api.data.entity.DeviceLimitEntity

class DeviceLimitActivity : BaseCiceroneActivity() {

    private val vm: DeviceLimitViewModel by viewModel()

    companion object {
        // The entity must be put on the Intent with this property before launch, because onCreate
        // reads it with !! and throws if it is absent.
        var Intent.devices by PrsIntentDelegate<DeviceLimitEntity>()
    }

    override fun getFragmentContainerId() = android.R.id.content
    override fun getScreenName() = "/login/device-limit"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router.newRootScreen(DevicesLimitErrorScreen(deviceLimitEntity = intent.devices!!))
    }

    override fun onBackPressed() {
        // The observer must be registered before loginGuest() runs so that the resulting state
        // change reaches loginComplete.
        vm.liveLoginStateChanged.observe(this, ::loginComplete) //логинимся как гость
        vm.loginGuest()
    }

    /**
     * The Unit argument only matches the observer signature; it carries no data.
     */
    private fun loginComplete(unit: Unit) {
        super.onBackPressed()
    }
}
