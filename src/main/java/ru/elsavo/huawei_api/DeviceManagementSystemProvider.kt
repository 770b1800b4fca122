/*
 * Defers resolution of DeviceManagementSystem until invoke, then reads it from Koin's root scope
 * using the stored qualifier and optional parameter supplier.
 */
package ru.elsavo.huawei_api

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.huawei.api.domain.DeviceManagementSystem

class DeviceManagementSystemProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> DeviceManagementSystem {

    override fun invoke(): DeviceManagementSystem {
        // Only the root scope is searched, so any scope the given component might own is bypassed.
        return component.getKoin().scopeRegistry.rootScope.get<ru.telvolin.mtstv.huawei.api.domain.DeviceManagementSystem>(
            parameters,
            ru.telvolin.mtstv.huawei.api.domain.DeviceManagementSystem::class,
            qualifier
        )
    }
}
