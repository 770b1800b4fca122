/*
 * Resolves GetAllChannelInfoFromDbUseCase from Koin's root scope on every invoke, so holders of
 * this object obtain the use case after construction rather than during it.
 */
package ru.elsavo.huawei_api

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.epg_domain.usecase.GetAllChannelInfoFromDbUseCase

class GetAllChannelInfoFromDbUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> GetAllChannelInfoFromDbUseCase {

    override fun invoke(): GetAllChannelInfoFromDbUseCase {
        // If a parameter supplier is given, it is passed to Koin unchanged together with the
        // qualifier.
        return component.getKoin().scopeRegistry.rootScope.get<ru.telvolin.epg_domain.usecase.GetAllChannelInfoFromDbUseCase>(
            parameters,
            ru.telvolin.epg_domain.usecase.GetAllChannelInfoFromDbUseCase::class,
            qualifier
        )
    }
}
