/*
 * Lazily resolves the TvStateListener, which is the type that the play/pause callback in this
 * package notifies.
 */
package ru.telvolin.mtstv.common.media.tv

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.media.tv.analytics.TvStateListener

class TvOttPlayerViewInjectTvStateListener(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> TvStateListener? {

    override fun invoke(): TvStateListener? {
        // Each call goes back to Koin's root scope with the same qualifier and parameters.
        return component.getKoin().scopeRegistry.rootScope.get<TvStateListener>(TvStateListener::class, qualifier, parameters)
    }
}
