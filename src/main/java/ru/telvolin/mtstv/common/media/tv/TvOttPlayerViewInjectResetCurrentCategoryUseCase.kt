/*
 * Lazily obtains the ResetCurrentCategoryUseCase from Koin, so constructing this holder does not
 * need a registered definition yet.
 */
package ru.telvolin.mtstv.common.media.tv

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.telvolin.epg_domain.usecase.ResetCurrentCategoryUseCase

class TvOttPlayerViewInjectResetCurrentCategoryUseCase(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ResetCurrentCategoryUseCase? {

    override fun invoke(): ResetCurrentCategoryUseCase? {
        // The qualifier chooses between several bindings of the same type; null means the default
        // binding.
        return component.getKoin().scopeRegistry.rootScope.get<ResetCurrentCategoryUseCase>(ResetCurrentCategoryUseCase::class, qualifier, parameters)
    }
}
