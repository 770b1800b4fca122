/*
 * Wraps resolution of the concrete PartnerPromoLocalStorageImpl in a no-argument function that
 * reads the Koin root scope when called.
 */
package ru.elsavo.huawei_api

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.elsavo.huawei_api.data.storage.partner_promo.PartnerPromoLocalStorageImpl

@OptIn(KoinInternalApi::class)
class InjectPartnerPromoLocalStorageImpl(
    val thisInject: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?
) : () -> PartnerPromoLocalStorageImpl {
    /**
     * Lookup is by the implementation class, so a definition bound only under an interface type
     * would not match.
     */
    override fun invoke(): PartnerPromoLocalStorageImpl =
        thisInject.getKoin().scopeRegistry.rootScope.get(qualifier, parameters)
}
