package ru.telvolin.mtstv.common.book

import kotlinx.coroutines.CoroutineDispatcher
import ru.telvolin.mtstv.analytics.service.AnalyticService

/**
 * Sends the book details popup's show and close events ("book_promo") through [analyticService]
 * (sendPopupShowEvent, sendPopupCloseEvent); [dispatcher] is the IO dispatcher the app module hands in.
 */
class BookDetailsMetricSender(
    val analyticService: AnalyticService,
    val dispatcher: CoroutineDispatcher,
)
