/*
 * Wraps HuaweiReminderUseCase resolution in a no-argument function that reads the Koin root scope
 * when called.
 */
package ru.elsavo.huawei_api

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiReminderUseCase

@OptIn(KoinInternalApi::class)
class InjectHuaweiReminderUseCase(
    val thisInject: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?
) : () -> HuaweiReminderUseCase {
    /**
     * The parameters lambda, when present, is handed to Koin and evaluated during the lookup.
     */
    override fun invoke(): HuaweiReminderUseCase =
        thisInject.getKoin().scopeRegistry.rootScope.get(qualifier, parameters)
}
