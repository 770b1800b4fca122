package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.pages

import io.reactivex.Single
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiVodRepoImpl
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetPlayUrlForMediaIdUseCase

/** Authorizes playing the media on the platform and gives its play URL (banner trailers). */
class GetPlayUrlForMediaIdUseCaseImpl(
    private val vodRepo: HuaweiVodRepoImpl,
) : GetPlayUrlForMediaIdUseCase() {

    override fun buildUseCaseObservable(param: Params): Single<String> =
        vodRepo.authPlayVod(param.mediaId, param.vodId, 0).map { it.playURL }
}
