package ru.telvolin.mtstv.common.series.categories.details

import ru.telvolin.mtstv.common.vod.category.VodCategoryViewModel
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo

/** The series category screen; series are VODs of a series category, paged like films. */
class SeriesCategoryDetailViewModel(
    huaweiApi: HuaweiApi,
    repository: LocalAvailableContentRepo,
) : VodCategoryViewModel(huaweiApi, repository)
