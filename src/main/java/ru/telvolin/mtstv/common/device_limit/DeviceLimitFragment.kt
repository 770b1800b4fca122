/*
 * Shows the list of authorised devices, hidden at first behind a dialog that asks whether to
 * delete one. "Yes" reveals and focuses the list. "Cancel" logs in as guest, and the login state
 * change that follows finishes the activity. After a device is deleted, the fragment waits for the
 * first login status from huaweiApi and then logs in as guest, which also ends in finish().
 * Login-state observers tied to the view lifecycle are dropped in onPause.
 */
package ru.telvolin.mtstv.common.device_limit

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import atv.version.mts.R
import ru.telvolin.mtstv.common.databinding.FragmentDevicesLimitBinding
import ru.telvolin.mtstv.common.ui.StyledGradientDialogFragment
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.telvolin.mtstv.huawei.api.isLoginStatusObservable
import ru.telvolin.mtstv.huawei.api.isLoginStatusObservable

class DeviceLimitFragment : DeviceListFragment(R.layout.fragment_devices_limit) {
    private val binding: FragmentDevicesLimitBinding by KionViewBindingWrapperProperty(viewBinding(FragmentDevicesLimitBinding::bind))
    private lateinit var dialogFragment: StyledGradientDialogFragment

    override val deviceRecyclerView get() = binding.deviceLimitRecyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list stays hidden until the user picks "Yes" in the dialog.
        view.isGone = true
        dialogFragment = StyledGradientDialogFragment.Builder(requireContext())
            .notificationTitle(getString(R.string.alert_device_limit_title))
            .notificationDescription(getString(R.string.alert_device_limit_like_to_delete))
            .leftButton(getString(R.string.yes)) {
                // Focus moves to the list so the user can pick a device without navigating to it
                // first.
                this@DeviceLimitFragment.view?.isVisible = true
                binding.deviceLimitRecyclerView.requestFocus()
            }
            .rightButton(getString(R.string.alert_device_cancel)) {
                vm.liveLoginStateChanged.observe(viewLifecycleOwner, ::loginAsGuest)
                vm.loginGuest()
            }
            .dialog
        dialogFragment.show()
    }

    override fun onPause() {
        super.onPause()
        // Removes every observer tied to viewLifecycleOwner, so a later login-state emission does
        // not finish the activity unless an observer is registered again.
        vm.liveLoginStateChanged.removeObservers(viewLifecycleOwner)
    }

    override fun onDeviceDeleted() {
        vm.liveLoginStateChanged.observe(viewLifecycleOwner, ::loginAsGuest)
        val huaweiApi = vm.huaweiApi
        // take(1) reacts only to the first status. The success and error branches both log in as
        // guest, so deletion always ends in a guest login. The subscription is held in the view
        // model's disposables.
        vm.disposables.add(
            huaweiApi.isLoginStatusObservable.take(1).subscribe({ vm.loginGuest() }, { vm.loginGuest() })
        )
        // The subscription is set up before start() is called.
        huaweiApi.start()
    }

    private fun loginAsGuest(unit: Unit) {
        // Finishing the activity closes the device-limit flow; the Unit argument is ignored.
        requireActivity().finish()
    }

    /**
     * The row layout used for each device in the list.
     */
    override val adapterItemLayoutId = R.layout.item_device_authorized

    companion object {}
}
