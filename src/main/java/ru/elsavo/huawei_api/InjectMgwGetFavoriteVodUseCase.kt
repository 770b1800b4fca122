/*
 * Wraps MgwGetFavoriteVodUseCase resolution in a no-argument function that queries the Koin root
 * scope at call time.
 */
package ru.elsavo.huawei_api

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwGetFavoriteVodUseCase

@OptIn(KoinInternalApi::class)
class InjectMgwGetFavoriteVodUseCase(
    val thisInject: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?
) : () -> MgwGetFavoriteVodUseCase {
    /**
     * Passes the stored qualifier and optional parameter supplier straight to Koin's scope lookup
     * on each invocation.
     */
    override fun invoke(): MgwGetFavoriteVodUseCase =
        thisInject.getKoin().scopeRegistry.rootScope.get(qualifier, parameters)
}
