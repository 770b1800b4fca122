package ru.telvolin.mtstv.common.device_limit

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.huawei.api.data.entity.DeviceLimitEntity

/**
 * The subscriber's registered devices: a click on another device removes it from the account,
 * after which [onDeviceDeleted] runs (by default the list is loaded again).
 */
abstract class DeviceListFragment(@LayoutRes layoutId: Int) : BaseFragment(layoutId) {

    protected val vm: DeviceLimitViewModel by viewModel()

    abstract val deviceRecyclerView: RecyclerView

    @get:LayoutRes
    abstract val adapterItemLayoutId: Int

    val adapter: DevicesLimitAdapter by lazy {
        DevicesLimitAdapter(adapterItemLayoutId) { item ->
            if (!item.isCurrentDevice) vm.removeDevice(item.device)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deviceRecyclerView.adapter = adapter
        vm.deviceLimitEntity.observe(viewLifecycleOwner) { entity ->
            adapter.submitList(entity.devices.map { DeviceItem(it, vm.isCurrentDevice(it)) })
        }
        vm.liveDeviceIsDeleted.observe(viewLifecycleOwner) { onDeviceDeleted() }
        // The device-limit screen gets the list it was opened with; otherwise it is loaded.
        @Suppress("DEPRECATION")
        arguments?.getParcelable<DeviceLimitEntity>("deviceLimitEntity")
            ?.let { vm.deviceLimitEntity.value = it }
            ?: vm.loadDevices()
    }

    open fun onDeviceDeleted() {
        vm.loadDevices()
    }
}
