package ru.telvolin.mtstv.mgw_search_api.domain

import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.telvolin.mtstv.mgw_search_api.model.SearchParams
import ru.telvolin.mtstv.mgw_search_api.model.SearchResult

/** Searches the MGW catalogue: films and series, channels, programmes and catch-ups. */
abstract class MgwSearchUseCase : BaseCoroutineUseCase<SearchParams, SearchResult>()
