package ru.telvolin.mtstv.common.purchase.channel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.telvolin.epg_domain.model.ProgramCardModel
import ru.telvolin.epg_domain.usecase.GetLocalPlaybillsByIdUseCase

/** The programme cards of the channel on its purchase screen, from the local programme cache ([fetchPrograms]). */
class ProgramCardViewModel(
    val getLocalPlaybillsByIdUseCase: GetLocalPlaybillsByIdUseCase,
) : ViewModel() {

    val programCardsLiveData = MutableLiveData<List<ProgramCardModel>>()
}
