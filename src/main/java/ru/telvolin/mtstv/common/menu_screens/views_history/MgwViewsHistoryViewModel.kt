/*
 * Keeps the user's bookmark shelves in a replayed flow and deletes bookmarks on request. init
 * loads the list once and then reloads it each time the update use case emits. deleteBookmark does
 * not reload the list itself, so the shown list changes only through those loads. All coroutines
 * run on the IO dispatcher, and a handler logs their uncaught exceptions.
 */
package ru.telvolin.mtstv.common.menu_screens.views_history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwBookmarksUpdateUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwDeleteBookmarkUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwGetBookmarksUseCase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.MgwLink
import ru.telvolin.mtstv.huawei.api.domain.model.Shelf
import ru.elsavo.common_api.DispatcherIo
import kotlin.coroutines.CoroutineContext
import ru.telvolin.mtstv.huawei.api.domain.model.toBookmarkableContent

internal class MgwViewsHistoryViewModel(
    private val mgwDeleteBookmarkUseCase: MgwDeleteBookmarkUseCase,
    private val mgwGetBookmarksUseCase: MgwGetBookmarksUseCase,
    private val mgwBookmarksUpdateUseCase: MgwBookmarksUpdateUseCase,
    dispatcherIo: DispatcherIo,
) : ViewModel() {

    /**
     * Shared by every launch here, so work leaves the main thread and uncaught exceptions from
     * these coroutines go to the logging handler.
     */
    val coroutineContext: CoroutineContext =
        ViewsHistoryExceptionHandler(CoroutineExceptionHandler.Key) + dispatcherIo

    /**
     * replay = 1 gives a late collector the latest list at once; nothing is emitted before the
     * first successful load.
     */
    private val _bookmarksFlow = MutableSharedFlow<List<Shelf>>(replay = 1)
    val bookmarksFlow = _bookmarksFlow.asSharedFlow()

    /** Loads the bookmarks, and loads them again on each bookmark change (a watch or a delete). */
    fun init() {
        // The first load is launched on its own so the list appears without waiting for an update
        // event.
        viewModelScope.launch(coroutineContext) { updateBookmarks() }
        mgwBookmarksUpdateUseCase()
            .onEach { updateBookmarks() }
            .launchIn(viewModelScope + coroutineContext)
    }

    fun deleteBookmark(contentLink: MgwLink) {
        viewModelScope.launch(coroutineContext) {
            // Links that can't be turned into bookmarkable content are skipped
            contentLink.toBookmarkableContent()?.let { mgwDeleteBookmarkUseCase(it) }
        }
    }

    // Publishes the loaded bookmarks; a failed load leaves the flow untouched
    private suspend fun updateBookmarks() {
        mgwGetBookmarksUseCase().onSuccess { _bookmarksFlow.emit(it) }
    }
}
