/*
 * Provides GetCustomCategoryUseCase lazily by resolving it from the Koin root scope on each
 * invoke, keyed by class and the optional qualifier.
 */
package ru.telvolin.mtstv.common.media.tv

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.epg_domain.usecase.GetCustomCategoryUseCase

class TvPlayerWithControlsViewSpecialInlinedInjectDefault6(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?,
) : Function0<GetCustomCategoryUseCase> {
    override fun invoke(): GetCustomCategoryUseCase {
        val rootScope = koinComponent.getKoin().scopeRegistry.rootScope
        val clazz = GetCustomCategoryUseCase::class
        // The parameters function, if given, is handed on for Koin to call when it builds the
        // instance.
        return rootScope.get<GetCustomCategoryUseCase>(clazz, qualifier, parameters)
    }
}
