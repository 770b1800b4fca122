/*
 * Looks up HuaweiProfilesUseCase in Koin's root scope each time it is invoked, passing the stored
 * qualifier and optional parameters. Whether the same instance comes back depends on its Koin
 * definition.
 */
package ru.elsavo.huawei_api

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase

internal class HuaweiProfilesUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> HuaweiProfilesUseCase {

    override fun invoke(): HuaweiProfilesUseCase {
        return component.koin.scopeRegistry.rootScope.get<HuaweiProfilesUseCase>(qualifier, parameters)
    }
}
