/*
 * Hosts the device-list screen. onCreate first registers an observer on the view model's device
 * entity and then starts loading the list. Results and errors reach that observer through
 * postValue. The router shows MyDevicesScreen as the new root only for a non-null entity with at
 * least one device. A failure posts null, so nothing is shown. The subscription is tied to the
 * view model's disposables.
 */
package ru.telvolin.mtstv.common.device_limit

import android.os.Bundle
import atv.version.mts.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.feature_navigation_api.AppendRouter
import ru.telvolin.mtstv.common.MyDevicesScreen
import ru.telvolin.mtstv.get

class MyDevicesActivity : BaseCiceroneActivity() {

    override fun getScreenName(): String? {
        return "/more/settings/devices"
    }

    override fun getFragmentContainerId(): Int =
        R.id.devicesContainer

    private val vm by viewModel<DeviceLimitViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_devices)
        vm.deviceLimitEntity.observe(this) {
            it?.let {
                if (it.devices.isNotEmpty()) {
                    val router = get(AppendRouter::class.java)
                    router.newRootScreen(MyDevicesScreen(deviceLimitEntity = it))
                }
            }
        }
        val disposable = vm.replaceDeviceUseCase.getDeviceList().subscribe(
            { vm.deviceLimitEntity.postValue(it) },
            { vm.deviceLimitEntity.postValue(null) }
        )
        vm.disposables.add(disposable)
    }

    companion object
}
