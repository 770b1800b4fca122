package ru.telvolin.mtstv.mtsmoney.interaction

import ru.telvolin.mtstv.mtsmoney.WebSsoTvhTokensRepo
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.repositories.TvhMoneyAdapterRepository

/**
 * Holds what a sign-out has to end at the payments side: the money adapter session and, when
 * [shouldKillSharedTokensOnLogout], the WebSSO tokens shared with the payments backend.
 */
class SessionKiller(
    val tvhMoneyAdapterRepository: TvhMoneyAdapterRepository,
    val tvhTokensRepo: WebSsoTvhTokensRepo,
    val shouldKillSharedTokensOnLogout: Boolean,
)
