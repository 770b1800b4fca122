/*
 * Resolves a ChannelSearchActivityProvider from the Koin scope of the given Android component, so
 * this object can act as the initializer of a lazy delegate; the qualifier and parameter producer
 * go straight to that lookup.
 */
package ru.telvolin.mtstv.common.settings

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks


import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import ru.elsavo.common_api.dependency_invesrion.ChannelSearchActivityProvider

class ChannelSearchActivityProviderFactory(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ChannelSearchActivityProvider> {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): ChannelSearchActivityProvider {
        // Each invoke does a new scope lookup, so any caching comes from the lazy delegate that
        // holds this factory.
        return thisInject.getKoinScope().get(ChannelSearchActivityProvider::class, qualifier, parameters)
    }
}
