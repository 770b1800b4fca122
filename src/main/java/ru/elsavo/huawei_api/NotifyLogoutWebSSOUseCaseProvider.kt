/*
 * Gets NotifyLogoutWebSSOUseCase from Koin's root scope whenever this function object is invoked,
 * rather than once when it is built.
 */
package ru.elsavo.huawei_api

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.elsavo.huawei_api.dom.interaction.token.NotifyLogoutWebSSOUseCase

class NotifyLogoutWebSSOUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> NotifyLogoutWebSSOUseCase {

    override fun invoke(): NotifyLogoutWebSSOUseCase {
        // A missing definition surfaces as a Koin exception from this call, so construction alone
        // never fails on resolution.
        return component.getKoin().scopeRegistry.rootScope.get<ru.elsavo.huawei_api.dom.interaction.token.NotifyLogoutWebSSOUseCase>(
            parameters,
            ru.elsavo.huawei_api.dom.interaction.token.NotifyLogoutWebSSOUseCase::class,
            qualifier
        )
    }
}
