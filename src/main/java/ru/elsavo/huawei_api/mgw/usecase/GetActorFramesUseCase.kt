/*
 * Fetches actor frames for a request by passing its gid and timestamp to the repository and
 * returning the repository's Single unchanged.
 */
package ru.elsavo.huawei_api.mgw.usecase

import io.reactivex.Single
import ru.elsavo.common_api.dom.SingleUseCase
import ru.elsavo.huawei_api.mgw.data.ActorFramesRepository
import ru.telvolin.mtstv.huawei.api.domain.model.ActorFrames

class GetActorFramesUseCase(
    private val repository: ActorFramesRepository,
) : SingleUseCase<ActorFramesRequestParams, ActorFrames>() {

    override fun buildUseCaseObservable(params: ActorFramesRequestParams): Single<ActorFrames> {
        val requestParams = params!!
        // No mapping or error handling is added here, so the caller sees the repository's result
        // and errors directly.
        return repository.getActorFrames(requestParams.gid, requestParams.timestamp)
    }
}
