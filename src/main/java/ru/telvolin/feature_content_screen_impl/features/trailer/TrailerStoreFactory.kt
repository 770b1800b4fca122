package ru.telvolin.feature_content_screen_impl.features.trailer

import com.arkivanov.mvikotlin.core.store.StoreFactory
import kotlinx.coroutines.CoroutineDispatcher
import ru.telvolin.feature_content_screen_impl.domain.GetTrailerUrlUseCase

/**
 * Builds the inline-trailer store of the title page; the trailer URL is resolved on the IO
 * dispatcher.
 */
internal class TrailerStoreFactory(
    val getTrailerUrlUseCase: GetTrailerUrlUseCase,
    val dispatcherMain: CoroutineDispatcher,
    val dispatcherIo: CoroutineDispatcher,
    val storeFactory: StoreFactory,
) {
    fun createStore(): TrailerStoreImpl = TrailerStoreImpl(this)
}
