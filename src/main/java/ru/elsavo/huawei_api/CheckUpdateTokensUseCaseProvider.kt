/*
 * Acts as a no-argument function that fetches CheckUpdateTokensUseCase from Koin's root scope each
 * time it is invoked, not when it is constructed.
 */
package ru.elsavo.huawei_api

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.elsavo.huawei_api.dom.interaction.token.CheckUpdateTokensUseCase

class CheckUpdateTokensUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> CheckUpdateTokensUseCase {

    override fun invoke(): CheckUpdateTokensUseCase {
        // A null qualifier means the unqualified definition, and a null supplier passes no
        // parameters.
        return component.getKoin().scopeRegistry.rootScope.get<ru.elsavo.huawei_api.dom.interaction.token.CheckUpdateTokensUseCase>(
            parameters,
            ru.elsavo.huawei_api.dom.interaction.token.CheckUpdateTokensUseCase::class,
            qualifier
        )
    }
}
