package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.elsavo.common_api.dom.BaseCoroutineUseCase

/** The URL the internet check requests (a small pixel). */
abstract class GetInternetCheckUrlUseCase : BaseCoroutineUseCase<Unit, String>()
