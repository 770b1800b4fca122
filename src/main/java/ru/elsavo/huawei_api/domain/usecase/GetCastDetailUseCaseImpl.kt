package ru.elsavo.huawei_api.domain.usecase

import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiVodRepoImpl
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetCastDetailUseCase

/** A cast member's card; callers read it through [huaweiVodRepo]. */
class GetCastDetailUseCaseImpl(val huaweiVodRepo: HuaweiVodRepoImpl) : GetCastDetailUseCase
