/*
 * Keeps a list of channels with bookmarks and signals bookmark changes to the UI, but only when
 * the "hw_show_tv_bookmarks_tab" config value parses as true. On creation it starts a polling
 * stream that reloads the list every minute. It also starts a merged stream that sets
 * isChangeBookmarkLiveData whenever parental control state or a program bookmark changes. Rx
 * subscriptions go into the inherited disposables, while bookmark removal runs in a private
 * coroutine scope that onCleared cancels.
 */
package ru.telvolin.mtstv.common.posters2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain.GetChannelsWithBookmarkUseCase
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain.RemoveProgramBookmarkUseCase
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.core.rx_utils.applyIoToMainSchedulers
import ru.telvolin.mtstv.huawei.api.data.entity.tv.NowAtTvModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.elsavo.common_api.RxSchedulersProvider
import timber.log.Timber
import java.util.concurrent.TimeUnit

class ChannelsWithBookmarksViewModel(
    private val bookmarkUseCase: GetChannelsWithBookmarkUseCase,
    private val configParameterProvider: ConfigParameterProvider,
    private val removeProgramBookmarkUseCase: RemoveProgramBookmarkUseCase,
    private val parentControlUseCase: ParentControlUseCase,
) : RxViewModel() {

    private val _channelsWithBookmarks = MutableLiveData<List<NowAtTvModel>>()
    val channelsWithBookmarks: LiveData<List<NowAtTvModel>> get() = _channelsWithBookmarks

    /**
     * Only ever set to true, by the init stream or by a finished deletion, so each emission marks
     * an event rather than a toggled state.
     */
    val isChangeBookmarkLiveData = MutableLiveData<Boolean>()

    /**
     * SupervisorJob keeps one failed deletion from cancelling the scope, and the handler only logs
     * the exception. A failing removal therefore skips postValue and onSuccess.
     */
    private val scope = CoroutineScope(
        CoroutineExceptionHandler { _, exception ->
            Timber.tag("[ChannelsWithBookmarksViewModel]").e("exceptionHandler: $exception - ${exception.stackTraceToString()}")
        } + SupervisorJob()
    )

    private var job: Job? = null

    init {
        // When the flag is off, neither polling nor change listening starts, so
        // channelsWithBookmarks never emits.
        if (needToShowTVBookmarksTab()) {
            getChannelsWithBookmark()

            Observable.merge(
                parentControlUseCase.subscribeToParentControlChanged()
                    .distinctUntilChanged()
                    .map { true },
                bookmarkUseCase.bookmarkUseCase.isChangeProgramBookmark()
                    .map { true }
            )
                .applyIoToMainSchedulers()
                .subscribeBy(
                    onNext = {
                        isChangeBookmarkLiveData.value = it
                    },
                    onError = {
                        Timber.e(it)
                    }
                )
                .also { disposables.add(it) }
        }
    }

    /**
     * Первый запуск всегда с 0 минут, далее интервал обновления 1 минута.
     */
    fun getChannelsWithBookmark() {
        Observable.interval(0, 1, TimeUnit.MINUTES, RxSchedulersProvider.io)
            .flatMapMaybe {
                bookmarkUseCase.buildUseCaseObservable(null)
                    .doOnError { Timber.e(it) }
                    .toMaybe()
                    .onErrorComplete()
            }
            .applyIoToMainSchedulers()
            .subscribeBy(
                onNext = {
                    _channelsWithBookmarks.value = it
                },
                onError = {
                    Timber.e(it)
                }
            )
            .also { disposables.add(it) }
    }

    fun deleteBookmark(programId: String, onSuccess: () -> Unit) {
        job = scope.launch {
            removeProgramBookmarkUseCase(programId)
            // The scope has no main dispatcher, so the value is posted rather than set directly.
            isChangeBookmarkLiveData.postValue(true)
            onSuccess.invoke()
        }
    }

    fun stopRepeatGetBookmarks() {
    }

    fun needToShowTVBookmarksTab(): Boolean =
        configParameterProvider.getConfigParameter("hw_show_tv_bookmarks_tab").toBooleanStrictOrNull() ?: false

    override fun onCleared() {
        super.onCleared()
        // All deletion jobs are cancelled here along with the scope.
        job?.cancel()
        scope.cancel()
    }
}
