/*
 * Looks up HuaweiLocalStorage in Koin's root scope on every invocation, using the stored qualifier
 * and optional parameters. Whether the same instance comes back depends on its Koin definition.
 */
package ru.elsavo.huawei_api

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

internal class HuaweiLocalStorageProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> HuaweiLocalStorage {

    override fun invoke(): HuaweiLocalStorage {
        return component.koin.scopeRegistry.rootScope.get<HuaweiLocalStorage>(qualifier, parameters)
    }
}
