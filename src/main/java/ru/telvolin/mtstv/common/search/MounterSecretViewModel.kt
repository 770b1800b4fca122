package ru.telvolin.mtstv.common.search

import androidx.lifecycle.ViewModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.TvhSubscribersUseCase

/** Gives the search screen the subscriber data it compares a query with (the installer's code). */
class MounterSecretViewModel(val subscribersUseCase: TvhSubscribersUseCase) : ViewModel()
