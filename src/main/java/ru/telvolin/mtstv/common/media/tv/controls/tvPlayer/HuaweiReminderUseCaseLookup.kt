/*
 * Resolves a HuaweiReminderUseCase from the Koin root scope as a zero-argument function, using the
 * qualifier and parameters it was given.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiReminderUseCase

class HuaweiReminderUseCaseLookup(component: KoinComponent, qualifier: Qualifier?, parameters: ParametersDefinition?) :
        Function0<Any?> {
    private val component: KoinComponent = component

    private val qualifier: Qualifier? = qualifier

    private val parameters: ParametersDefinition? = parameters

    /**
     * Each call looks the instance up again, and this class keeps no copy of the result.
     */
    public override operator fun invoke(): HuaweiReminderUseCase = component.getKoin().scopeRegistry.rootScope.get(HuaweiReminderUseCase::class, qualifier, parameters)
}
