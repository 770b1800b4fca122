/*
 * Resolves UpdateChannelsAndEpgUseCase from Koin's root scope whenever it is invoked, deferring
 * the lookup from construction to the moment of use.
 */
package ru.elsavo.huawei_api

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.epg_domain.usecase.UpdateChannelsAndEpgUseCase

class UpdateChannelsAndEpgUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> UpdateChannelsAndEpgUseCase {

    override fun invoke(): UpdateChannelsAndEpgUseCase {
        // A null parameter supplier means no parameters, and a null qualifier means the
        // unqualified definition.
        return component.getKoin().scopeRegistry.rootScope.get<ru.telvolin.epg_domain.usecase.UpdateChannelsAndEpgUseCase>(
            parameters,
            ru.telvolin.epg_domain.usecase.UpdateChannelsAndEpgUseCase::class,
            qualifier
        )
    }
}
