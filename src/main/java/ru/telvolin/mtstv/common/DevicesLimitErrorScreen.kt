/*
 * Shows the device-limit error as a DeviceLimitFragment instead of an activity, and reports a
 * fixed screen path for analytics through GaScreenNameOwner.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf

import ru.telvolin.feature_navigation_api.GaScreenNameOwner
import ru.telvolin.mtstv.common.device_limit.DeviceLimitFragment
import ru.telvolin.mtstv.huawei.api.data.entity.DeviceLimitEntity
import ru.terrakok.cicerone.android.support.SupportAppScreen

public class DevicesLimitErrorScreen(
    @JvmField val deviceLimitEntity: DeviceLimitEntity,
) : SupportAppScreen(), GaScreenNameOwner {
    override fun getFragment(): Fragment {
        // The entity is stored under "deviceLimitEntity". bundleOf throws at runtime if the value
        // is not a type a Bundle can hold, such as Parcelable or Serializable.
        return DeviceLimitFragment().apply { arguments = bundleOf("deviceLimitEntity" to deviceLimitEntity) }
    }

    override fun getScreenNameParams(): Map<String, String> = mapOf(
        "screen" to "/login/device-limit"
    )
}
