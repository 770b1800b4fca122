/*
 * Shows the devices from a DeviceLimitEntity passed in the fragment arguments and lets the user
 * remove one after confirming in a dialog. The entity's devices become DeviceItem rows for
 * DevicesLimitAdapter. A row click opens the dialog, and its confirm button calls the view model's
 * delete and posts the deleted id to liveDeleteSuccess. onViewCreated observes that live data and
 * leaves the screen when a value arrives.
 */
package ru.telvolin.mtstv.common.device_limit

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import atv.version.mts.R
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.databinding.FragmentDevicesLimitBinding
import ru.telvolin.mtstv.common.login.StbDeviceLimitViewModel
import ru.telvolin.mtstv.common.ui.StyledGradientDialogFragment
import ru.telvolin.mtstv.huawei.api.data.entity.DeviceLimitEntity
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import timber.log.Timber

class StbDeviceLimitFragment : BaseFragment(R.layout.fragment_devices_limit) {

    private val binding by KionViewBindingWrapperProperty(viewBinding(FragmentDevicesLimitBinding::bind))

    private val vm: StbDeviceLimitViewModel by viewModel()
    /**
     * Read on first use, after the screen has set the arguments; null if the argument is missing.
     */
    private val deviceLimitEntity by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getParcelable<DeviceLimitEntity>(ARGS_DEVICE_LIMIT_ENTITY)
    }

    /**
     * Each row click builds a new confirmation dialog; the cancel button only closes it.
     */
    val adapter = DevicesLimitAdapter(R.layout.item_device_authorized) { deviceItem ->
        val device = deviceItem.device

        StyledGradientDialogFragment.Builder(requireContext()).apply {
            notificationTitle(getString(R.string.alert_delete_device_title))
            notificationDescription(getString(R.string.alert_delete_device, device.deviceName))
            leftButton(getString(R.string.alert_confirm)) {
                val id = device.id
                // Delete the device and keep the subscription with the view model's disposables
                val disposable = vm.deleteStbDevice(id).subscribe(
                    { vm.liveDeleteSuccess.postValue(id) },
                    { Timber.e(it) }
                )
                vm.disposables.add(disposable)
            }
            rightButton(getString(R.string.cancel_back))
        }.dialog.show()
    }

    private val devices by lazy(LazyThreadSafetyMode.NONE) {
        // Every row starts with its flag false; a missing entity or device list gives an empty
        // list, so no rows are shown.
        deviceLimitEntity?.devices?.map { DeviceItem(it, false) }?.toMutableList() ?: mutableListOf()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.deviceLimitRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.deviceLimitRecyclerView.adapter = adapter
        adapter.submitList(devices)
        // Row 0 is redrawn after the focus position is set so that the focus takes effect on the
        // first device.
        adapter.focusOnPosition = 0
        adapter.notifyItemChanged(0)
        // postValue from the delete callback reaches this observer on the main thread, and any
        // deleted id closes the screen.
        vm.liveDeleteSuccess.observe(viewLifecycleOwner) {
            requireActivity().onBackPressed()
        }
    }

    companion object {
        const val ARGS_DEVICE_LIMIT_ENTITY = "deviceLimitEntity"
    }
}
