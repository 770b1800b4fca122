package ru.telvolin.mtstv.common.posters2.usecase

import ru.telvolin.mtstv.huawei.api.data.HuaweiBillingRepo
import ru.telvolin.mtstv.huawei.api.data.TvhBillingRepo

/** The billing sources the series details screen is built with (Huawei and TVH). */
class SeriesUseCase(
    val huaweiBillingRepo: HuaweiBillingRepo,
    val tvhBillingRepo: TvhBillingRepo,
)
