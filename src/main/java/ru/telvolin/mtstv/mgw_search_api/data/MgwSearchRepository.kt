package ru.telvolin.mtstv.mgw_search_api.data

import ru.elsavo.huawei_api.domain.usecase.GetCurrentTimezoneUseCaseImpl

/** What the search use case reads: the API and the user's time zone. */
class MgwSearchRepository(
    val mgwSearchApi: MgwSearchApi,
    val getCurrentTimezoneUseCase: GetCurrentTimezoneUseCaseImpl,
)
