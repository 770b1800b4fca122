/*
 * Provides ParentControlUseCase on demand: invoking this object performs a Koin root-scope lookup
 * with the qualifier and parameter supplier given to the constructor.
 */
package ru.elsavo.huawei_api

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase

class ParentControlUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ParentControlUseCase {

    override fun invoke(): ParentControlUseCase {
        // A null qualifier selects the unqualified definition of this type.
        return component.getKoin().scopeRegistry.rootScope.get<ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase>(
            parameters,
            ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase::class,
            qualifier
        )
    }
}
