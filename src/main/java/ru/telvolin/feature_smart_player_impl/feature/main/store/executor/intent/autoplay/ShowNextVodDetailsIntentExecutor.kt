/*
 * Shows the details of the next recommended movie while the player keeps running. When the
 * similar-movies playlist has a next item, its details are fetched and the bookmark for that Vod
 * is removed in a separate coroutine. The PlayPlayer label and the ShowNextVodDetails message
 * follow; otherwise only PlayPlayer is published.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.autoplay

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

import ru.telvolin.feature_smart_player_impl.domain.SimilarMoviesPlaylist
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg
import ru.telvolin.feature_smart_player_impl.utils.SimpleExceptionHandler
import ru.telvolin.mtstv.huawei.api.domain.usecase.DeleteBookmarkUseCase
import ru.telvolin.mtstv.huawei.api.domain.model.BookmarkableContentLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.MovieLink
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiVodDetailsUseCase

class ShowNextVodDetailsIntentExecutor(
    private val vodDetailsUseCase: HuaweiVodDetailsUseCase,
    private val deleteBookmarkUseCase: DeleteBookmarkUseCase,
    private val scope: CoroutineScope,
    private val dispatcher: (PlayerMsg) -> Unit,
    private val publisher: (PlayerLabel) -> Unit,
) {

    /**
     * Both launches use its logOnErrorHandler. Unlike in the series executor, no error callback is
     * supplied here.
     */
    private val exceptionHandler = SimpleExceptionHandler()

    operator fun invoke(playlist: SimilarMoviesPlaylist, isPlayerPip: Boolean) {
        if (playlist.hasNextMovie()) {
            // Only reached when hasNextMovie() is true; the first item of the list is taken as the
            // next movie.
            val nextMovieId = playlist.itemsList.first().id
            scope.launch(exceptionHandler.logOnErrorHandler) {
                val vodDetails = vodDetailsUseCase.getVodDetails(nextMovieId, null).await()
                val vodId = vodDetails.vodID
                // A separate launch, so the label and message below go out without waiting for the
                // bookmark removal.
                scope.launch(exceptionHandler.logOnErrorHandler) {
                    // The bookmark removal must finish even if the scope gets cancelled
                    withContext(NonCancellable) {
                        deleteBookmarkUseCase(BookmarkableContentLink.Movie(MovieLink(vodId)))
                    }
                }
                // If getVodDetails fails, neither this label nor the details message is sent.
                publisher.invoke(PlayerLabel.PlayPlayer)
                dispatcher.invoke(PlayerMsg.ShowNextVodDetails(vodDetails, isPlayerPip))
            }
        } else {
            publisher.invoke(PlayerLabel.PlayPlayer)
        }
    }

}
