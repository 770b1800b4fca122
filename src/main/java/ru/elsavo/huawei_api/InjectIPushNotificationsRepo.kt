/*
 * Wraps IPushNotificationsRepo resolution in a no-argument function that queries the Koin root
 * scope each call.
 */
package ru.elsavo.huawei_api

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.huawei.api.data.IPushNotificationsRepo

@OptIn(KoinInternalApi::class)
class InjectIPushNotificationsRepo(
    val thisInject: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?
) : () -> IPushNotificationsRepo {
    /**
     * Null qualifier means the default definition; an unregistered type makes Koin throw here, not
     * at construction.
     */
    override fun invoke(): IPushNotificationsRepo =
        thisInject.getKoin().scopeRegistry.rootScope.get(qualifier, parameters)
}
