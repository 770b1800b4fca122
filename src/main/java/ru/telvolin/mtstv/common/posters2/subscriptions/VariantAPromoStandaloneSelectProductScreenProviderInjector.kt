/*
 * Each call resolves a SelectProductScreenProvider from the Koin scope of the given component,
 * with the optional qualifier and parameters. The fragment wraps it in lazy, so the provider is
 * fetched once, the first time promo products arrive and the new flow is chosen.
 */
package ru.telvolin.mtstv.common.posters2.subscriptions

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import ru.telvolin.feature_purchases_api.select_product.SelectProductScreenProvider

@OptIn(KoinInternalApi::class)
class VariantAPromoStandaloneSelectProductScreenProviderInjector(
    val thisInject: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?,
) : Function0<SelectProductScreenProvider> {

    override fun invoke(): SelectProductScreenProvider =
        thisInject.getKoinScope().get(SelectProductScreenProvider::class, qualifier, parameters)
}
