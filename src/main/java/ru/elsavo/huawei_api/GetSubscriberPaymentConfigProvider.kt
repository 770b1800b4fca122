/*
 * Fetches GetSubscriberPaymentConfig from Koin's root scope each time this function object is
 * invoked, using the qualifier and parameter supplier fixed at construction.
 */
package ru.elsavo.huawei_api

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetSubscriberPaymentConfig

class GetSubscriberPaymentConfigProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> GetSubscriberPaymentConfig {

    override fun invoke(): GetSubscriberPaymentConfig {
        // A null parameter supplier passes no parameters, and a null qualifier targets the
        // unqualified definition.
        return component.getKoin().scopeRegistry.rootScope.get<ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetSubscriberPaymentConfig>(
            parameters,
            ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetSubscriberPaymentConfig::class,
            qualifier
        )
    }
}
