package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.elsavo.common_api.dom.SingleUseCase

/** The play address of the media [Params.mediaId] of the content [Params.vodId]. */
abstract class GetPlayUrlForMediaIdUseCase : SingleUseCase<GetPlayUrlForMediaIdUseCase.Params, String>() {

    /**
     * Both ids are required, and the data class makes equal ids compare equal.
     */
    data class Params(val mediaId: String, val vodId: String)
}
