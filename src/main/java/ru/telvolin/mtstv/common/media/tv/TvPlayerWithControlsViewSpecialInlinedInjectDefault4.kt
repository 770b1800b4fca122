/*
 * Looks up InternetCheckerUseCase in the Koin root scope whenever invoked, passing through the
 * qualifier and the lazily built parameters given at construction.
 */
package ru.telvolin.mtstv.common.media.tv

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase

class TvPlayerWithControlsViewSpecialInlinedInjectDefault4(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?,
) : Function0<InternetCheckerUseCase> {
    override fun invoke(): InternetCheckerUseCase {
        val rootScope = koinComponent.getKoin().scopeRegistry.rootScope
        val clazz = InternetCheckerUseCase::class
        // Koin throws if no matching definition is registered, so that failure surfaces when
        // invoke runs, not at construction.
        return rootScope.get<InternetCheckerUseCase>(clazz, qualifier, parameters)
    }
}
