/*
 * Looks up HuaweiFavoritesUseCase in Koin's root scope each time it is invoked, so resolution
 * waits until the use case is actually needed.
 */
package ru.elsavo.huawei_api

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiFavoritesUseCase

class HuaweiFavoritesUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> HuaweiFavoritesUseCase {

    override fun invoke(): HuaweiFavoritesUseCase {
        // Whether repeated calls return one shared instance depends on the root scope's
        // definition.
        return component.getKoin().scopeRegistry.rootScope.get<ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiFavoritesUseCase>(
            parameters,
            ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiFavoritesUseCase::class,
            qualifier
        )
    }
}
