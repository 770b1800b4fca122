/*
 * Defers resolution of AdsKionHitConfigsUseCase to call time, fetching it from Koin's root scope
 * with the stored qualifier and parameters.
 */
package ru.telvolin.mtstv.common.media.tv

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.media.tv.controls.usecase.AdsKionHitConfigsUseCase

class TvPlayerWithControlsViewSpecialInlinedInjectDefault5(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?,
) : Function0<AdsKionHitConfigsUseCase> {
    override fun invoke(): AdsKionHitConfigsUseCase {
        // The Koin instance comes from the component passed in, so the lookup uses whichever
        // container that component is bound to.
        val rootScope = koinComponent.getKoin().scopeRegistry.rootScope
        val clazz = AdsKionHitConfigsUseCase::class
        return rootScope.get<AdsKionHitConfigsUseCase>(clazz, qualifier, parameters)
    }
}
