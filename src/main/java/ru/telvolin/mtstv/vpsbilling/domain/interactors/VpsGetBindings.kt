/*
 * Loads the subscriber's saved card bindings from the network API using the msisdn. The response
 * is error-checked, retried through a token refresh on error and converted to VpsBinding items.
 */
package ru.telvolin.mtstv.vpsbilling.domain.interactors

import kotlinx.coroutines.rx2.await
import ru.telvolin.mtstv.billing_interface.GetBindings
import ru.telvolin.mtstv.vpsbilling.domain.VpsRepo
import ru.telvolin.mtstv.vpsbilling.network.VpsNetworkRepo
import ru.telvolin.mtstv.vpsbilling.network.models.GetBindingsRequest

class VpsGetBindings(val repo: VpsRepo) : GetBindings() {
    override suspend fun run(params: Void?): List<VpsBinding> {
        return try {
            val networkRepo = repo as VpsNetworkRepo
            val request = GetBindingsRequest(networkRepo.msisdnProvider.provide())
            networkRepo.refreshTokenOnError(VpsNetworkRepo.checkForErrors(networkRepo.api.getBindings(request)))
                .map { response -> response.toBindings() }
                .await()
        } catch (ex: Throwable) {
            // Any failure yields an empty list, whether from the cast, the network, an API error
            // or the conversion. Callers therefore cannot tell a failure from having no bindings.
            emptyList()
        }
    }
}
