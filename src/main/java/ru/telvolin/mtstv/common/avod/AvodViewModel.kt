/*
 * Holds AVOD screen state and decides whether a movie is ad-supported. isMovieAvod returns true
 * only for a user who is not a guest and whose details report AVOD, and avodState starts as
 * NoAvod.
 */
package ru.telvolin.mtstv.common.avod

import androidx.lifecycle.ViewModel
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.series.model.AvodState
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isAvod
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase

class AvodViewModel(
    val useCase: HuaweiGuestUseCase,
    val configParameterProvider: ConfigParameterProvider
) : ViewModel() {
    var avodState: AvodState = AvodState.NoAvod
    var seasons: List<VodDetails.Season> = listOf()

    fun isMovieAvod(vodDetails: VodDetails) = useCase.isNotGuest() && vodDetails.isAvod()
}
