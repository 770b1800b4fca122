package ru.telvolin.music.extensions

import java.util.Date
import ru.telvolin.music.api.account.Contract
import ru.telvolin.music.network.cache.TimeManager
import ru.telvolin.music.profile.domain.ProductStatus

/**
 * Fills [contract] as one for the product [contentId] in state [statusId] whose real dates are
 * unknown: it is stamped as paid till now.
 */
fun subscriptionWithoutDates(contract: Contract, contentId: Int, statusId: Int, timeManager: TimeManager): Contract =
    contract.apply {
        unitIdActiveData = listOf(contentId)
        status = statusId
        isActive = statusId == ProductStatus.ACTIVE.id
        paidTill = listOf(Date(timeManager.getCurrentTime()))
    }
