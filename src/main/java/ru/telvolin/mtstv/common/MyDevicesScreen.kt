/*
 * Describes a Cicerone screen that opens MyDevicesFragment with the given device-limit entity
 * stored in the fragment's arguments.
 */
package ru.telvolin.mtstv.common

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.device_limit.MyDevicesFragment
import ru.telvolin.mtstv.huawei.api.data.entity.DeviceLimitEntity
import ru.terrakok.cicerone.android.support.SupportAppScreen

class MyDevicesScreen(val deviceLimitEntity: DeviceLimitEntity) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        return MyDevicesFragment().apply {
            // bundleOf accepts only certain value types, such as Parcelable or Serializable.
            // DeviceLimitEntity must be one of them, or this call throws IllegalArgumentException
            // at runtime.
            arguments = bundleOf("deviceLimitEntity" to deviceLimitEntity)
        }
    }
}
