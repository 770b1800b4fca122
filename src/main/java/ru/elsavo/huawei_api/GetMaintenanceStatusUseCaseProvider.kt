/*
 * Turns a Koin root-scope lookup of GetMaintenanceStatusUseCase into a plain no-argument function,
 * so the dependency is fetched only when invoke runs.
 */
package ru.elsavo.huawei_api

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetMaintenanceStatusUseCase

class GetMaintenanceStatusUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> GetMaintenanceStatusUseCase {

    override fun invoke(): GetMaintenanceStatusUseCase {
        // The type argument and the explicit class argument name the same type, and the qualifier
        // picks among separately qualified definitions of it.
        return component.getKoin().scopeRegistry.rootScope.get<ru.telvolin.mtstv.huawei.api.domain.usecase.GetMaintenanceStatusUseCase>(
            parameters,
            ru.telvolin.mtstv.huawei.api.domain.usecase.GetMaintenanceStatusUseCase::class,
            qualifier
        )
    }
}
