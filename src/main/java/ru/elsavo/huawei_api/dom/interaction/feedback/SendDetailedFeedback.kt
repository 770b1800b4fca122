/*
 * Sends a detailed feedback report for a root-check result. Inside a coroutine-backed Single, the
 * repo builds the feedback data and turns it into a request. The request is then sent as a
 * Completable. Success is reported to analytics and any error is logged.
 */
package ru.elsavo.huawei_api.dom.interaction.feedback

import io.reactivex.Completable
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.rx2.rxSingle
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.huawei.api.data.entity.TvhFeedbackData
import ru.telvolin.mtstv.huawei.api.domain.usecase.feedback.SendDetailedFeedbackUseCase
import ru.elsavo.huawei_api.data.repo.feedback.FeedbackRepo
import timber.log.Timber

internal class SendDetailedFeedback(
    private val repo: FeedbackRepo,
    private val analyticService: AnalyticService
) : SendDetailedFeedbackUseCase() {
    override fun buildUseCaseObservable(params: TvhFeedbackData.RootCheckResult): Completable {
        // An exception from either repo call becomes an error of this Single, so sending and the
        // analytics call are skipped.
        return rxSingle(EmptyCoroutineContext) {
            val request = repo.getFeedbackData(params)
            repo.createFeedbackRequest(request)
        }.flatMapCompletable {
            repo.sendFeedback(it)
        }.doOnComplete {
            analyticService.onFeedbackSent()
        }.doOnError {
            Timber.tag("zip_log_tag").e(it)
        }
    }
}
