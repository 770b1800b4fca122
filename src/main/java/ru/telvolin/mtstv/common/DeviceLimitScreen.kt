/*
 * Opens DeviceLimitActivity for a device limit and stores the DeviceLimitEntity on the intent
 * through a setter the activity defines, not through a key written here.
 */
package ru.telvolin.mtstv.common

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import ru.telvolin.mtstv.common.device_limit.DeviceLimitActivity
import ru.telvolin.mtstv.huawei.api.data.entity.DeviceLimitEntity
import ru.terrakok.cicerone.android.support.SupportAppScreen

public class DeviceLimitScreen(
    @JvmField val deviceLimitEntity: DeviceLimitEntity,
) : SupportAppScreen() {
    override fun getActivityIntent(context: FragmentActivity): Intent {
        return Intent(context, DeviceLimitActivity::class.java).apply {
            // Intent extension property declared in the activity's companion
            with(DeviceLimitActivity) {
                // this@apply names the Intent as the receiver explicitly, because inside with the
                // implicit receiver is the activity's companion object.
                this@apply.devices = deviceLimitEntity
            }
        }
    }
}
