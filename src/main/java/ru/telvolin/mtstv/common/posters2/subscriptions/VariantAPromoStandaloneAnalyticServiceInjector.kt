/*
 * Supplies the fragment's AnalyticService. Each call looks it up in the Koin scope of the given
 * component, using the optional qualifier and parameters. Because it is wrapped in lazy, the
 * lookup happens once, on first use.
 */
package ru.telvolin.mtstv.common.posters2.subscriptions

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import ru.telvolin.mtstv.analytics.service.AnalyticService

@OptIn(KoinInternalApi::class)
class VariantAPromoStandaloneAnalyticServiceInjector(
    val thisInject: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?,
) : Function0<AnalyticService> {

    override fun invoke(): AnalyticService =
        thisInject.getKoinScope().get(AnalyticService::class, qualifier, parameters)
}
