/*
 * A function object taking no arguments that resolves GetDeviceType from the given component's
 * Koin scope, forwarding the optional qualifier and parameters supplier.
 */
package ru.telvolin.mtstv.common.ui

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType

class DeviceTypeInject(
    val thisInject: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?
) : Lambda<GetDeviceType>(0), () -> GetDeviceType {
    override fun invoke(): GetDeviceType {
        // The lookup runs on every invoke, not when this object is constructed.
        return thisInject.getKoinScope().get(GetDeviceType::class, qualifier, parameters)
    }
}
