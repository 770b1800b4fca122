/*
 * Completable use case that sends feedback built from a TvhFeedbackData root check result.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase.feedback

import ru.elsavo.common_api.dom.CompletableUseCase
import ru.telvolin.mtstv.huawei.api.data.entity.TvhFeedbackData

abstract class SendDetailedFeedbackUseCase : CompletableUseCase<TvhFeedbackData.RootCheckResult>()
