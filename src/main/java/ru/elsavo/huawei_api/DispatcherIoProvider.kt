/*
 * Exposes DispatcherIo as a callable that looks it up in Koin's root scope whenever it runs.
 */
package ru.elsavo.huawei_api

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.elsavo.common_api.DispatcherIo

class DispatcherIoProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> DispatcherIo {

    override fun invoke(): DispatcherIo {
        // Koin throws if the root scope holds no matching definition for this type and qualifier.
        return component.getKoin().scopeRegistry.rootScope.get<ru.elsavo.common_api.DispatcherIo>(
            parameters,
            ru.elsavo.common_api.DispatcherIo::class,
            qualifier
        )
    }
}
