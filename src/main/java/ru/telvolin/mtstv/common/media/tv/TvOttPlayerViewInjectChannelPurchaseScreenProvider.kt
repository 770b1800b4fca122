/*
 * Supplies a ChannelPurchaseScreenProvider on demand by asking Koin at call time rather than at
 * construction.
 */
package ru.telvolin.mtstv.common.media.tv

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.purchase.channel.ChannelPurchaseScreenProvider

class TvOttPlayerViewInjectChannelPurchaseScreenProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ChannelPurchaseScreenProvider? {

    override fun invoke(): ChannelPurchaseScreenProvider? {
        // Every call resolves the provider again, so whether callers share one instance depends on
        // how the Koin definition is declared.
        return component.getKoin().scopeRegistry.rootScope.get<ChannelPurchaseScreenProvider>(ChannelPurchaseScreenProvider::class, qualifier, parameters)
    }
}
