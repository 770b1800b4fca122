/*
 * Wraps GetDeviceType resolution in a callable that queries the Koin root scope of the given
 * component.
 */
package ru.elsavo.huawei_api

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType

@OptIn(KoinInternalApi::class)
class InjectGetDeviceType(
    val thisInject: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?
) : () -> GetDeviceType {
    /**
     * Looks up again on each call, so call it after the Koin module defining GetDeviceType is
     * loaded.
     */
    override fun invoke(): GetDeviceType =
        thisInject.getKoin().scopeRegistry.rootScope.get(qualifier, parameters)
}
