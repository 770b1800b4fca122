/*
 * Resolves ChannelSearchActivityProvider from the Koin root scope on each invoke. Unlike the
 * Router or EpgFacade providers, its declared result type is nullable.
 */
package ru.telvolin.mtstv.common.media.tv

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.elsavo.common_api.dependency_invesrion.ChannelSearchActivityProvider

class TvPlayerWithControlsViewSpecialInlinedInjectDefault7(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?,
) : Function0<ChannelSearchActivityProvider?> {
    override fun invoke(): ChannelSearchActivityProvider? {
        val rootScope = koinComponent.getKoin().scopeRegistry.rootScope
        val clazz = ChannelSearchActivityProvider::class
        // The lookup key is the non-null class plus the optional qualifier, and the stored
        // parameters function is passed through unchanged.
        return rootScope.get<ChannelSearchActivityProvider?>(clazz, qualifier, parameters)
    }
}
