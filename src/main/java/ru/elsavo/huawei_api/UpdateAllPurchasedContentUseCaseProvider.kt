/*
 * Supplies UpdateAllPurchasedContentUseCase through a function-typed object, and each invoke asks
 * Koin's root scope for it using the qualifier and parameter supplier stored at construction.
 */
package ru.elsavo.huawei_api

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.elsavo.huawei_api.dom.interaction.subscribers.UpdateAllPurchasedContentUseCase

class UpdateAllPurchasedContentUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> UpdateAllPurchasedContentUseCase {

    override fun invoke(): UpdateAllPurchasedContentUseCase {
        // Only the root scope is searched, and Koin throws if nothing there matches.
        return component.getKoin().scopeRegistry.rootScope.get<ru.elsavo.huawei_api.dom.interaction.subscribers.UpdateAllPurchasedContentUseCase>(
            parameters,
            ru.elsavo.huawei_api.dom.interaction.subscribers.UpdateAllPurchasedContentUseCase::class,
            qualifier
        )
    }
}
