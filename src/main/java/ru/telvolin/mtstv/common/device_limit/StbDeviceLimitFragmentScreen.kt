/*
 * Cicerone screen that creates StbDeviceLimitFragment with the entity stored under
 * ARGS_DEVICE_LIMIT_ENTITY, the key the fragment reads back.
 */
package ru.telvolin.mtstv.common.device_limit

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.huawei.api.data.entity.DeviceLimitEntity
import ru.terrakok.cicerone.android.support.SupportAppScreen

class StbDeviceLimitFragmentScreen(val deviceLimitEntity: DeviceLimitEntity) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        return StbDeviceLimitFragment().apply {
            arguments =
                bundleOf(StbDeviceLimitFragment.ARGS_DEVICE_LIMIT_ENTITY to deviceLimitEntity)
        }
    }
}
