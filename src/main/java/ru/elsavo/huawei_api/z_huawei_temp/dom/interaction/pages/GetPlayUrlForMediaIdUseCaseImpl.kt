package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.pages

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetPlayUrlForMediaIdUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiVodRepoImpl

/** The play URL of media [Params.mediaId] of VOD [Params.vodId], as the platform authorizes it (banner trailers). */
class GetPlayUrlForMediaIdUseCaseImpl(
    private val vodRepo: HuaweiVodRepoImpl,
) : GetPlayUrlForMediaIdUseCase() {

    override fun buildUseCaseObservable(param: Params): Single<String> =
        vodRepo.authPlayVod(param.mediaId, param.vodId, 0).map { it.playURL }
}
