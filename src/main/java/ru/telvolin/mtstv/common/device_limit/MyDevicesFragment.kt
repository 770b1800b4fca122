/*
 * Settings variant of the device list. It supplies the recycler view from view binding and the row
 * layout to the base fragment. It turns error handling on through an EventBus event while the view
 * exists and turns it off in onDestroy.
 */
package ru.telvolin.mtstv.common.device_limit

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R
import org.greenrobot.eventbus.EventBus
import ru.telvolin.mtstv.common.databinding.FragmentMyDevicesLimitBinding
import ru.telvolin.mtstv.huawei.api.data.interceptor.EventBusErrorHandlingEvent
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty

class MyDevicesFragment : DeviceListFragment(R.layout.fragment_my_devices_limit) {

    private val binding: FragmentMyDevicesLimitBinding by KionViewBindingWrapperProperty(
        viewBinding(FragmentMyDevicesLimitBinding::bind)
    )

    override val deviceRecyclerView: RecyclerView get() = binding.deviceLimitRecyclerView

    override val adapterItemLayoutId: Int = R.layout.item_device_authorized_from_settings

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().post(EventBusErrorHandlingEvent(true))
        // This asks the adapter to focus the first row. notifyItemChanged forces a rebind of row 0
        // so the request takes effect even when that row is already bound.
        adapter.focusOnPosition = 0
        adapter.notifyItemChanged(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().post(EventBusErrorHandlingEvent(false))
    }

    companion object

}
