/*
 * Resolves GetSubscriberPaymentConfig from the Koin scope of the given ComponentCallbacks with the
 * optional qualifier and parameters; each invoke asks the scope again.
 */
package androidx.leanback.app

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetSubscriberPaymentConfig

class SubscriptionsFragmentInjectDefault1(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?
) : Function0<Any> {
  override fun invoke(): Any = getKoinScope(thisInject).get(parameters, GetSubscriberPaymentConfig::class, qualifier)
}
