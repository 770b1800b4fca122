package ru.telvolin.mtstv.common.banners

import ru.elsavo.common_api.entity.MainPageType
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetPlayUrlForMediaIdUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ShelvesUseCaseFactory

/** The banners of the film page. */
class VodBannersViewModel(
    shelvesUseCaseFactory: ShelvesUseCaseFactory,
    getPlayUrlForMediaIdUseCase: GetPlayUrlForMediaIdUseCase,
) : BannersViewModel(shelvesUseCaseFactory, getPlayUrlForMediaIdUseCase, MainPageType.FILM)
