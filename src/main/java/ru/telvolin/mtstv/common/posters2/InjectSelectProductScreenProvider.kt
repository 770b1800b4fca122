/*
 * Supplies a SelectProductScreenProvider on demand: every invoke asks Okio__OkioKt.getKoinScope
 * for the scope of thisInject and gets the provider there by type, with the optional qualifier and
 * parameter supplier passed unchanged.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import okio.Okio__OkioKt
import org.koin.core.qualifier.Qualifier
import ru.telvolin.feature_purchases_api.select_product.SelectProductScreenProvider

class InjectSelectProductScreenProvider(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: Function0<Any>?) : Function0<SelectProductScreenProvider> {
    override fun invoke(): SelectProductScreenProvider {
        return Okio__OkioKt.getKoinScope(thisInject).get(parameters, SelectProductScreenProvider::class, qualifier)
    }
}
