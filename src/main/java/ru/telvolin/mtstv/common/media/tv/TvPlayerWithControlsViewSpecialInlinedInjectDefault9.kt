/*
 * Resolves ChannelPurchaseScreenProvider from Koin's root scope at each invoke and returns it
 * under a nullable type.
 */
package ru.telvolin.mtstv.common.media.tv

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.purchase.channel.ChannelPurchaseScreenProvider

class TvPlayerWithControlsViewSpecialInlinedInjectDefault9(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?,
) : Function0<ChannelPurchaseScreenProvider?> {
    override fun invoke(): ChannelPurchaseScreenProvider? {
        // Nothing is cached here: calling invoke twice performs two lookups, and any reuse comes
        // from the Koin definition itself.
        val rootScope = koinComponent.getKoin().scopeRegistry.rootScope
        val clazz = ChannelPurchaseScreenProvider::class
        return rootScope.get<ChannelPurchaseScreenProvider?>(clazz, qualifier, parameters)
    }
}
