package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.elsavo.common_api.dom.BaseCoroutineUseCase

/** The base URL that poster label image paths are relative to. */
abstract class GetBaseUrlForLabelUseCase : BaseCoroutineUseCase<Unit, String>()
