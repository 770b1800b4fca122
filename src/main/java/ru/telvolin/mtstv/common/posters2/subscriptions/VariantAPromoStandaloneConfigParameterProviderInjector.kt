/*
 * Looks up a ConfigParameterProvider in the Koin scope of the given component whenever invoked,
 * applying the optional qualifier and parameters. The fragment wraps it in lazy, so the lookup
 * runs once when the config flag is first read.
 */
package ru.telvolin.mtstv.common.posters2.subscriptions

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

@OptIn(KoinInternalApi::class)
class VariantAPromoStandaloneConfigParameterProviderInjector(
    val thisInject: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?,
) : Function0<ConfigParameterProvider> {

    override fun invoke(): ConfigParameterProvider =
        thisInject.getKoinScope().get(ConfigParameterProvider::class, qualifier, parameters)
}
