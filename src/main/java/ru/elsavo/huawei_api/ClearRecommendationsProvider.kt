/*
 * Looks up ClearRecommendations in Koin's root scope each time it is invoked, passing the stored
 * qualifier and optional parameters. Whether the same instance comes back depends on its Koin
 * definition.
 */
package ru.elsavo.huawei_api

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.huawei.api.domain.model.ClearRecommendations

internal class ClearRecommendationsProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ClearRecommendations {

    override fun invoke(): ClearRecommendations {
        return component.getKoin().scopeRegistry.rootScope.get<ClearRecommendations>(qualifier, parameters)
    }
}
