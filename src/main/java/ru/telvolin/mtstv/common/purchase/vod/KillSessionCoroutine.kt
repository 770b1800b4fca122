package ru.telvolin.mtstv.common.purchase.vod

import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.repositories.TvhMoneyAdapterRepositoryImpl

class KillSessionCoroutine(private val model: VodPurchaseViewModel) {

    suspend fun execute() {
        with (model.sessionKiller) {
            // Runs only with MTS money enabled. The cast throws for any other repository
            // implementation.
            if (isMtsMoneyEnabled) {
                val token = tokenRepo.getTvhToken()
                (tvhMoneyAdapterApi as TvhMoneyAdapterRepositoryImpl).api.deleteSession(token)
            }
        }
    }
}
