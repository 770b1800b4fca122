/*
 * Looks up HuaweiVodListUseCase in Koin's root scope each time it is invoked, passing the stored
 * qualifier and optional parameters. Whether the same instance comes back depends on its Koin
 * definition.
 */
package ru.elsavo.huawei_api

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiVodListUseCase

internal class HuaweiVodListUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> HuaweiVodListUseCase {

    override fun invoke(): HuaweiVodListUseCase {
        return component.koin.scopeRegistry.rootScope.get<HuaweiVodListUseCase>(qualifier, parameters)
    }
}
