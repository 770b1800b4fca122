package ru.telvolin.mtstv.common.banners

import ru.elsavo.common_api.entity.MainPageType
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetPlayUrlForMediaIdUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ShelvesUseCaseFactory

/** The banners of the tv page. */
class TvBannersViewModel(
    shelvesUseCaseFactory: ShelvesUseCaseFactory,
    getPlayUrlForMediaIdUseCase: GetPlayUrlForMediaIdUseCase,
) : BannersViewModel(shelvesUseCaseFactory, getPlayUrlForMediaIdUseCase, MainPageType.TV)
