/*
 * Serves as a deferred source of HuaweiSearchUseCase: each invoke asks Koin's root scope for it
 * with the stored qualifier and parameters.
 */
package ru.elsavo.huawei_api

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiSearchUseCase

class HuaweiSearchUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> HuaweiSearchUseCase {

    override fun invoke(): HuaweiSearchUseCase {
        // The parameter supplier is forwarded to Koin as given, and a null supplier resolves
        // without parameters.
        return component.getKoin().scopeRegistry.rootScope.get<ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiSearchUseCase>(
            parameters,
            ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiSearchUseCase::class,
            qualifier
        )
    }
}
