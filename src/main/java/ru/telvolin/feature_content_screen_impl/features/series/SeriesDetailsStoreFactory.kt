/*
 * Holds the dependencies that the series details store needs. createStore passes the factory
 * itself, and the delegate reads these fields to build the executor and the store.
 */
package ru.telvolin.feature_content_screen_impl.features.series

import com.arkivanov.mvikotlin.core.store.StoreFactory
import kotlinx.coroutines.CoroutineDispatcher
import ru.telvolin.mgw_content_api.data.MgwContentRepository
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwBookmarksUpdateUseCase

class SeriesDetailsStoreFactory(
    val mgwContentRepository: MgwContentRepository,
    val mgwBookmarksUpdateUseCase: MgwBookmarksUpdateUseCase,
    val dispatcherMain: CoroutineDispatcher,
    val dispatcherIo: CoroutineDispatcher,
    val analyticService: AnalyticService,
    val storeFactory: StoreFactory
) {
    /**
     * Each call builds a separate store with its own state and runs its own bootstrap.
     */
    fun createStore(): SeriesDetailsStoreDelegate = SeriesDetailsStoreDelegate(this)

    companion object
}
