/*
 * Keeps a single current session id in the session storage's preferences under "current_session".
 * createSession first deletes any stored session, then creates a new one through the repository
 * and stores its id. deleteSession reads the stored id, asks the API to delete that session and
 * then removes the key.
 */
package ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.providers

import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.SessionProductParams
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.providers.SessionInteractor
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.repositories.TvhMoneyAdapterRepository
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.repositories.TvhMoneyAdapterRepositoryImpl
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.storages.SessionStorage

class SessionInteractorImpl(
    private val sessionStorage: SessionStorage,
    private val tvhMoneyAdapterRepository: TvhMoneyAdapterRepository,
) : SessionInteractor {

    override suspend fun createSession(params: SessionProductParams): String {
        // Deleting first means that if the create call throws, no stale id is left stored.
        deleteSession()
        // A missing programId is sent as an empty string.
        val sessionId = tvhMoneyAdapterRepository.createSession(
            price = params.price,
            discountPrice = params.discountPrice,
            productId = params.productId,
            programId = params.programId.orEmpty(),
            promocode = params.promocode,
            support3ds = params.support3ds,
        )
        sessionStorage.prefs.edit().putString("current_session", sessionId).apply()
        return sessionId
    }

    override suspend fun deleteSession() {
        // With no stored id there is nothing to delete, so no API call is made.
        val sessionId = sessionStorage.prefs.getString("current_session", null) ?: return
        // A failed remote delete still clears the locally stored session
        runCatching {
            (tvhMoneyAdapterRepository as TvhMoneyAdapterRepositoryImpl).api.deleteSession(sessionId)
        }
        sessionStorage.prefs.edit().remove("current_session").apply()
    }
}
