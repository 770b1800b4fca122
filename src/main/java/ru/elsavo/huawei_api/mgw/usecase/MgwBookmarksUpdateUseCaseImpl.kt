/*
 * Exposes the repository's stream of bookmark updates, running it upstream on the I/O dispatcher.
 */
package ru.elsavo.huawei_api.mgw.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwBookmarksUpdateUseCase
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.huawei_api.mgw.data.MgwBookmarksRepository
import ru.telvolin.mtstv.huawei.api.domain.model.BookmarkableContentLink
import timber.log.Timber

class MgwBookmarksUpdateUseCaseImpl(
    private val mgwBookmarksRepository: MgwBookmarksRepository,
    private val dispatcherIo: CoroutineDispatcher
) : MgwBookmarksUpdateUseCase {

    override operator fun invoke(): Flow<BookmarkableContentLink> = mgwBookmarksRepository.bookmarkUpdateFlow
        .catch { Timber.e(it) }
        .flowOn(DispatcherIo(dispatcherIo))
}
