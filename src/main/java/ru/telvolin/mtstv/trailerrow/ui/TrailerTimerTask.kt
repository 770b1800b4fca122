package ru.telvolin.mtstv.trailerrow.ui

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import java.util.TimerTask
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetPlayUrlForMediaIdUseCase
import timber.log.Timber

internal class TrailerTimerTask(
    private val model: TrailerRowViewModel
) : TimerTask() {
    override fun run() {
        val mediaId: String = model.currentCard.mediaId
        val vodId: String = model.currentCard.promoVodId
        // Cancels any pending request, even when the new card lacks ids, so a late URL for an
        // earlier card never shows. A task replaced or stopped meanwhile requests nothing.
        synchronized(model) {
            if (model.trailerTimerTask !== this) return
            model.getTrailerUrlDisposable?.dispose()

            if (mediaId.isNotEmpty() && vodId.isNotEmpty()) {
                model.getTrailerUrlDisposable = model.getPlayUrlForMediaIdUseCase(
                    GetPlayUrlForMediaIdUseCase.Params(mediaId, vodId)
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = { Timber.e(it) },
                        onSuccess = { url -> model.showTrailer(url) }
                    )
            }
        }
    }
}
