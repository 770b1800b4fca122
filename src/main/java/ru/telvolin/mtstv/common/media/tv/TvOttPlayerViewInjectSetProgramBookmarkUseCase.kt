/*
 * Resolves a SetProgramBookmarkUseCase from Koin on demand; this is the type that the
 * bookmark-saving coroutine body in this package invokes.
 */
package ru.telvolin.mtstv.common.media.tv

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain.SetProgramBookmarkUseCase

class TvOttPlayerViewInjectSetProgramBookmarkUseCase(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> SetProgramBookmarkUseCase? {

    override fun invoke(): SetProgramBookmarkUseCase? {
        // Passing parameters lets Koin give constructor arguments to a factory-style definition at
        // lookup time.
        return component.getKoin().scopeRegistry.rootScope.get<SetProgramBookmarkUseCase>(SetProgramBookmarkUseCase::class, qualifier, parameters)
    }
}
