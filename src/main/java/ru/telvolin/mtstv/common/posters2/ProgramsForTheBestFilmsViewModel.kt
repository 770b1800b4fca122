package ru.telvolin.mtstv.common.posters2

import androidx.lifecycle.MutableLiveData
import ru.telvolin.mtstv.huawei.api.data.entity.tv.BestFilmOnTvModel
import ru.telvolin.mtstv.common.posters2.usecase.GetProgramsCatchupUseCase
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase

/**
 * Programs of the "best films on TV" catch-up shelf of the main page: the page asks
 * [getProgramsUseCase] for a shelf and posts the result to [_programsForShelf].
 */
class ProgramsForTheBestFilmsViewModel(
    val parentControlUseCase: ParentControlUseCase,
    getProgramsCatchupUseCase: GetProgramsCatchupUseCase,
) : RxViewModel() {
    val getProgramsUseCase = getProgramsCatchupUseCase
    val _programsForShelf = MutableLiveData<List<BestFilmOnTvModel>>()
}
