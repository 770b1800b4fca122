package ru.telvolin.mtstv.huawei.api.domain.usecase

class GetPlayUrlForMediaIdUseCase {

    /**
     * Both ids are required, and the data class makes equal ids compare equal.
     */
    data class Params(val mediaId: String, val vodId: String)
}
